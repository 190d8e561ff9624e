/*
 * Integer ids for binding variables; DataBinderMapperImpl maps them back to names.
 */
package com.evrilia.report;

public class BR {

    public static final int _all = 0;

    public static final int item = 1;

    public static final int vm = 2;
}
