package com.evrilia.wispower;

/** Reference this class in your proguard file when using include files in binding adapters. */
public class DataBindingTriggerClass {}
