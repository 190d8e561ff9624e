/*
 * Adds one account of the app's own type and turns on automatic and periodic sync for it under the
 * app's provider authority, so the sync framework invokes the app's SyncAdapter. init must run
 * after KeepAliveInterface.application is set and before the other two calls. Both of those calls
 * build the same Account from the fixed name and the current ACCOUNT_TYPE.
 */
package com.evrilia.keepalivecomponents.account.helper

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import com.evrilia.keepalivecomponents.KeepAliveInterface

object AccountHelper {

    private var ACCOUNT_TYPE = "com.evrilia.account"
    private var CONTENT_AUTHORITY = "com.evrilia.account.provider"

    fun init() {
        // Example: package com.example.app gives type com.example.app and authority
        // com.example.app.provider.
        ACCOUNT_TYPE = KeepAliveInterface.application.packageName
        CONTENT_AUTHORITY = KeepAliveInterface.application.packageName + ".provider"
    }

    fun addAccount(context: Context) {
        val accountManager = context.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
        val account = Account("示例账户", ACCOUNT_TYPE)
        // addAccountExplicitly returns false and changes nothing if the account already exists, so
        // repeated calls add no second account.
        accountManager.addAccountExplicitly(account, "PASSWORD_PLACEHOLDER", Bundle())
    }

    fun autoSyncAccount() {
        val account = Account("示例账户", ACCOUNT_TYPE)
        // 开启自动同步
        ContentResolver.setIsSyncable(account, CONTENT_AUTHORITY, 1)
        ContentResolver.setSyncAutomatically(account, CONTENT_AUTHORITY, true)
        // The last argument is the poll period in seconds.
        ContentResolver.addPeriodicSync(account, CONTENT_AUTHORITY, Bundle(), 1L)
    }
}
