/*
 * Supplies the account manager with an authenticator whose seven operations all return null. No
 * property screen, account creation, credential check or token comes from it.
 */
package com.evrilia.keepalivecomponents.account.service

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.content.Context
import android.os.Bundle

/** The authenticator of the keep-alive account: the account only exists so that sync runs, so it offers no operation. */
class AccountAuthenticator(context: Context) : AbstractAccountAuthenticator(context) {
    /**
     * Under the AbstractAccountAuthenticator contract, a null Bundle means the answer is to arrive
     * through response, and none of these methods uses response.
     */
    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null
    override fun addAccount(response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?, requiredFeatures: Array<out String>?, options: Bundle?): Bundle? = null
    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null
    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle? = null
    override fun getAuthTokenLabel(authTokenType: String?): String? = null
    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle? = null
    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle? = null
}
