/*
 * Callbacks through which an ad source reports that an ad arrived or failed to load, passing the
 * ad as an untyped object.
 */
package com.belvelio.essentials;

public interface AdListener {
  void vservAdReceived(Object ad);
  void vservAdFailed(Object ad);
}
