/*
 * Checks the default step handling of wisLaunch on TbsWebViewActivity's view model: the loading
 * dialog while a request runs, the error text passed to toastText, and the logout on an auth
 * failure. postEmptyRoute uploads an empty TrackUploadBean and throws
 * RequestControllerNotThroughException on any non-zero code, so defaultStepCatch receives it.
 * Logging out starts LoginScreen with a cleared task and blanks the stored token and user id.
 */
package com.evrilia.component

import android.content.Intent
import android.os.Looper
import com.evrilia.bfm.net.RequestControllerNotThroughException
import com.evrilia.component.activity.TbsWebViewActivity
import com.evrilia.component.bean.TrackUploadBean
import com.evrilia.component.net.ComponentApiService
import com.evrilia.component.utils.MKKVInstance
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BaseWisViewModelTest {
    /** Posts an empty route: the stand-in refuses it with code 1, or 401 without a valid token. */
    private fun TbsWebViewActivity.postEmptyRoute() = viewModel.wisLaunch(viewModel.defaultStepCatch()) {
        val bean = ComponentApiService.iComponentApiRepository.uploadHistoryTrack(TrackUploadBean())
        // A null code becomes -1 and a null message an empty string.
        if (bean.code != 0) throw RequestControllerNotThroughException(bean.code ?: -1, bean.msg ?: "")
    }

    @Test
    fun wisLaunchShowsTheDialogToastsErrorsAndLogsOutOnAuthCodes() {
        val app = startComponent()
        val activity = Robolectric.buildActivity(TbsWebViewActivity::class.java).setup().get()

        activity.postEmptyRoute()
        // One idle is enough for the launch to show the loading dialog.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.loadingDialog.isShowing)
        // "empty route" is the refusal message from the stub server, passed on to toastText.
        idleUntil { activity.viewModel.toastText.value == "empty route" }
        // Moves the looper clock forward 600 ms so that any delayed dismissal of the dialog runs.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS)
        assertFalse(activity.loadingDialog.isShowing)

        // With this token the stub answers 401, which takes the logout path.
        MKKVInstance.instance.putString("sp_key_token", "expired")
        activity.postEmptyRoute()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginScreen::class.java.name, login.component?.className)
        // The login screen replaces the whole task, so the user cannot go back into the signed-out
        // screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        assertEquals(app.getString(R.string.please_relogin), ShadowToast.getTextOfLatestToast())
        // Logout writes empty strings for the token and the user id.
        assertEquals("", MKKVInstance.instance.getSpString("sp_key_token"))
        assertEquals("", MKKVInstance.instance.getSpString("sp_user_id_key"))
    }
}
