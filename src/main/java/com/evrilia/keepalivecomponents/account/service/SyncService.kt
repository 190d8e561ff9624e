/*
 * Exposes the SyncAdapter binder to the sync framework. The adapter is created in onCreate, which
 * runs before onBind, with the application context and auto-initialization enabled.
 */
package com.evrilia.keepalivecomponents.account.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

class SyncService : Service() {

    private var mSyncAdapter : SyncAdapter? = null

    override fun onBind(intent: Intent?): IBinder {
        return mSyncAdapter!!.syncAdapterBinder
    }

    override fun onCreate() {
        super.onCreate()
        mSyncAdapter = SyncAdapter(applicationContext, true)
    }
}
