/*
 * Checks that PlatformManager tells a fusion server from a standard one using the stub server's
 * site settings, and that VersionManager gates features by the stored version. detect resets the
 * platform, waits on a latch for initPlatform's callback, and fails if it does not come within 10
 * seconds. The second half switches the site to a cloud 3.3.9 server and runs detection and
 * version loading again.
 */
package com.evrilia.component

import com.evrilia.component.manager.PlatformManager
import com.evrilia.component.manager.VersionManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.SystemRoutes

@RunWith(RobolectricTestRunner::class)
class PlatformVersionTest {
    private fun detect() {
        val done = CountDownLatch(1)
        PlatformManager.initPlatform(reset = true) { done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
    }

    @Test
    fun platformIsDetectedFromTheServerAndVersionsGateByTheStoredOne() {
        startComponent(loggedIn = false)
        detect()
        // The stub's default site settings make a fusion platform.
        assertTrue(PlatformManager.isFusionPlatform())
        VersionManager.setVersion(PlatformManager.getPlatform().version)
        assertTrue(VersionManager.isOverVersion(VersionManager.VERSION_SERVICE_VIDEO))
        // The stored version passes "4.4" but not "4.10.0".
        assertTrue(VersionManager.isOverVersion("4.4"))
        assertFalse(VersionManager.isOverVersion("4.10.0"))

        // a standard (cloud) server has no fusion gateway: the failed call means standard
        SystemRoutes.site().addProperty("platformFlag", "cloud")
        SystemRoutes.site().addProperty("version", "3.3.9")
        detect()
        assertFalse(PlatformManager.isFusionPlatform())
        VersionManager.initVersion()
        // initVersion finishes on another thread. Waiting until VERSION_TRACK no longer passes
        // shows that the new version has been stored.
        idleUntil { !VersionManager.isOverVersion(VersionManager.VERSION_TRACK) }
        // A standard platform leaves platformFlag null.
        assertEquals(null, PlatformManager.getPlatform().platformFlag)
        assertTrue(VersionManager.isOverVersion(VersionManager.VERSION_SERVICE_MENU_FROM_MOBILE_MAG))
    }
}
