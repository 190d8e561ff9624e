/*
 * Integer ids for the bindable properties that binding expressions refer to.
 */
package com.evrilia.wispower;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int vm = 2;
}
