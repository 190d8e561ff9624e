/*
 * Keeps one system LocationListener per key inside a foreground service. The companion's
 * callBackMap is the shared state: callers put a callback under a key before starting the service,
 * and each fix looks the key up again to deliver or unregister. Every start command goes to the
 * foreground first, then tries to register, then stops the service if nothing is registered.
 */
package com.evrilia.cetlocation.location.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.evrilia.cetlocation.R
import com.evrilia.cetlocation.location.bean.CETLocationConfigBean
import com.evrilia.cetlocation.location.utils.LocationUtils

/**
 * 前台定位服务：按 "bean" 的配置请求定位，每次定位结果交给 callBackMap[key]；
 * key 被移除（CETLocationInterface.stopLocation）后停止该定位，没有定位时停止服务
 */
class LocationService : Service() {

    companion object {
        val callBackMap: MutableMap<String, (Location) -> Unit> = HashMap()
        private const val CHANNEL_ID = "cet_location"
        private const val NOTIFICATION_ID = 201
    }

    /**
     * Listeners by key; touched only on the main thread, from onStartCommand and main-looper
     * location callbacks.
     */
    private val listeners = HashMap<String, LocationListener>()

    private val locationManager by lazy { getSystemService(LOCATION_SERVICE) as LocationManager }

    override fun onBind(intent: Intent?): IBinder? = null

    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Goes foreground before any check, so even a rejected request calls startForeground
        // before stopIfIdle stops the service.
        startForeground()
        val bean = intent?.getSerializableExtra("bean") as? CETLocationConfigBean
        val key = bean?.key
        val provider = bean?.let {
            locationManager.getBestProvider(LocationUtils.getCommonCriteria(it.locationMode), true)
        }
        // Registers only when the bean, its key, a provider enabled for the criteria and a stored
        // callback all exist; otherwise no listener is added.
        if (key != null && provider != null && callBackMap.containsKey(key)) {
            val listener = LocationListener { location -> onLocation(key, location) }
            listeners[key] = listener
            // A minimum distance of 0 means updates come by time alone, about every bean.interval
            // ms, on the main thread.
            locationManager.requestLocationUpdates(provider, bean.interval, 0f, listener, Looper.getMainLooper())
        }
        // A first request that was rejected leaves no listener, so the service stops right away.
        stopIfIdle()
        // Not sticky: if the process is killed, the service is not recreated, and callers must
        // start it again.
        return START_NOT_STICKY
    }

    private fun onLocation(key: String, location: Location) {
        // A missing callback is the stop signal, so a removed key is unregistered on its next fix
        // rather than at once.
        val callBack = callBackMap[key]
        if (callBack != null) {
            callBack(location)
            return
        }
        listeners.remove(key)?.let { locationManager.removeUpdates(it) }
        stopIfIdle()
    }

    private fun stopIfIdle() {
        if (listeners.isEmpty()) {
            // Passing true removes the ongoing notification along with the foreground state.
            stopForeground(true)
            stopSelf()
        }
    }

    private fun startForeground() {
        // The app label is both the channel name and the notification title.
        val name = applicationInfo.loadLabel(packageManager)
        // Channels exist from API 26; creating an existing id again only updates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW)
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.cet_icon)
            .setContentTitle(name)
            .setOngoing(true)
            .build()
        // From API 29 the location foreground type is passed explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    override fun onDestroy() {
        // Unregisters every remaining listener so no fixes reach a destroyed service.
        listeners.values.forEach { locationManager.removeUpdates(it) }
        listeners.clear()
        super.onDestroy()
    }
}
