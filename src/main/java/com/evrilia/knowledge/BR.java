/*
 * Integer ids for the bindable variables referenced by this module's layouts.
 */
package com.evrilia.knowledge;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int vm = 2;
}
