/*
 * Subclasses only build a numbered map and inherit the printing, so any change to a subclass's
 * toMap changes its payload string.
 */
package com.google.android.ads.device;

import java.util.HashMap;

/** Base of the payloads that the collectors fill and return as a string. */
public abstract class Payload {

  /** Returns the payload's values under the keys 0, 1, …; unset values are null. */
  protected abstract HashMap toMap();

  /** Returns the payload string, built from {@link #toMap()}. */
  @Override
  public String toString() {
    return toMap().toString();
  }
}
