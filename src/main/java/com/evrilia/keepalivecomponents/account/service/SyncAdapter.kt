/*
 * Runs when the sync framework triggers a sync for the app's account. Instead of syncing data, it
 * forwards the event to a listener class named in the application's manifest meta-data.
 */
package com.evrilia.keepalivecomponents.account.service

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.SyncResult
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import com.evrilia.keepalivecomponents.account.i.IPreservationListener

class SyncAdapter(context: Context, autoInitialize: Boolean) : AbstractThreadedSyncAdapter(context, autoInitialize) {

    /**
     * 当Sync被自动调起后会进入到这个方法当中
     */
    override fun onPerformSync(account: Account, extras: Bundle, authority: String, provider: ContentProviderClient, syncResult: SyncResult) {
        try {
            // The listener class name comes from the LISTENER_NAME meta-data entry; without that
            // entry nothing happens. The class needs a public no-argument constructor and is
            // instantiated fresh on every sync. A class that does not implement
            // IPreservationListener is created and then dropped.
            val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            applicationInfo.metaData?.let { metaData ->
                metaData.getString("LISTENER_NAME")?.let { listenerName ->
                    Class.forName(listenerName).newInstance().let {
                        if (it is IPreservationListener) {
                            it.onPreservation(context)
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            // Unknown classes and failed lookups or instantiation are logged and swallowed here
            // instead of reaching the sync framework.
            Log.e("SyncAdapter", exception.message ?: "")
        }
    }
}
