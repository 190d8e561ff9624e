/*
 * Gives the system the binder of an AccountAuthenticator built in onCreate; the platform calls
 * onCreate before onBind, so the non-null assertion holds.
 */
package com.evrilia.keepalivecomponents.account.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

class AuthenticationService : Service() {

    private var mAuthenticator: AccountAuthenticator? = null

    override fun onBind(intent: Intent?): IBinder {
        return mAuthenticator!!.iBinder
    }

    override fun onCreate() {
        super.onCreate()
        mAuthenticator = AccountAuthenticator(this)
    }
}
