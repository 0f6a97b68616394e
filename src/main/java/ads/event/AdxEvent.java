/*
 * Callback through which ad code hands an Adx to its listener.
 */
package ads.event;

import ads.obj.Adx;

  public interface AdxEvent {
      void event(Adx mAdx);
  }
