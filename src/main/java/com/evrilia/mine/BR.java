/*
 * Integer ids for bindable names, used by setVariable and change notifications.
 */
package com.evrilia.mine;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int vm = 2;
}
