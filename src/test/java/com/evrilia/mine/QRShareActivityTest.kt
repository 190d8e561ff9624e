/*
 * Checks that the QR share screen opens for a signed-in user and finishes when its back image is
 * clicked.
 */
package com.evrilia.mine

import com.evrilia.home.HomeSession
import com.evrilia.mine.activity.QRShareActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QRShareActivityTest {
    @Test
    fun opensAndClosesFromItsBackButton() {
        // Signs in a user before the activity is built, because the screen is created during
        // `setup()`.
        HomeSession.signIn("1001", 11, "0")
        val activity = Robolectric.buildActivity(QRShareActivity::class.java).setup().get()
        activity.binding.backImg.performClick()
        assertTrue(activity.isFinishing)
    }
}
