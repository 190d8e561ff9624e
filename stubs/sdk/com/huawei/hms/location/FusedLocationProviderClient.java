// Stand-in for HMS Location Kit's FusedLocationProviderClient (not served; the real one asks HMS
// Core). It hands on to Android's LocationManager: high accuracy listens to the GPS provider,
// anything else to the network provider; each fix becomes a LocationResult for the callback.
// Background location shows the given notification while it is on.
package com.huawei.hms.location;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.huawei.hmf.tasks.Task;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Each method returns a Task that is already complete, whereas the kit's tasks finish later and
 * are read through listeners.
 */
public class FusedLocationProviderClient {
  private final Context context;
  private final LocationManager manager;
  private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();
  private int backgroundNotificationId = -1;

  FusedLocationProviderClient(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
  }

  @SuppressLint("MissingPermission")
  public Task<Location> getLastLocation() {
    Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    return new Task<>(gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
  }

  @SuppressLint("MissingPermission")
  public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
    removeLocationUpdates(callback);
    String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
        ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    LocationListener listener = new LocationListener() {
      private int updates;

      @Override
      public void onLocationChanged(Location location) {
        if (++updates >= request.getNumUpdates()) removeLocationUpdates(callback);
        callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
      }
    };
    listeners.put(callback, listener);
    manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, looper);
    return new Task<>(null);
  }

  public Task<Void> removeLocationUpdates(LocationCallback callback) {
    LocationListener listener = listeners.remove(callback);
    if (listener != null) manager.removeUpdates(listener);
    return new Task<>(null);
  }

  /**
   * The kit ties this notification to a foreground service that keeps locating in the background.
   * Here the notification is only posted.
   */
  public Task<Void> enableBackgroundLocation(int notificationId, Notification notification) {
    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
    backgroundNotificationId = notificationId;
    return new Task<>(null);
  }

  public Task<Void> disableBackgroundLocation() {
    if (backgroundNotificationId != -1) {
      ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(backgroundNotificationId);
      backgroundNotificationId = -1;
    }
    return new Task<>(null);
  }
}
