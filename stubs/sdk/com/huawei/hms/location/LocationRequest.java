// Stand-in for HMS Location Kit's LocationRequest (not served).
package com.huawei.hms.location;

public class LocationRequest {
  public static final int PRIORITY_HIGH_ACCURACY = 100;
  public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

  private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
  private long interval = 3600000L;
  private int numUpdates = Integer.MAX_VALUE;

  public int getPriority() {
    return priority;
  }

  public LocationRequest setPriority(int priority) {
    this.priority = priority;
    return this;
  }

  public long getInterval() {
    return interval;
  }

  public LocationRequest setInterval(long interval) {
    this.interval = interval;
    return this;
  }

  public int getNumUpdates() {
    return numUpdates;
  }

  public LocationRequest setNumUpdates(int numUpdates) {
    this.numUpdates = numUpdates;
    return this;
  }
}
