// Stand-in for the Appnext SDK, which is not served here: the members this module calls.
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
