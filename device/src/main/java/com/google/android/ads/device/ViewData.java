/*
 * Holds a view's alpha, density and size as nullable longs under keys 0 to 3; density stays null
 * when it is not requested.
 */
package com.google.android.ads.device;

import java.util.HashMap;

/** Size, alpha and density of a view; fields left unset stay null. */
public class ViewData extends Payload {

  public Long alpha;
  public Long density;
  public Long height;
  public Long width;

  @Override
  protected HashMap toMap() {
    HashMap m = new HashMap();
    m.put(0, alpha);
    m.put(1, density);
    m.put(2, height);
    m.put(3, width);
    return m;
  }
}
