// Stand-in for the anjlab billing library, which binds Google Play billing and cannot run here.
// It answers unpaid: nothing is purchased unless a test marks it, and purchases fail.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
