/*
 * Integer indexes for binding variable names; DataBinderMapperImpl maps these same numbers back to
 * names.
 */
package com.evrilia.wrong;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int vm = 2;
}
