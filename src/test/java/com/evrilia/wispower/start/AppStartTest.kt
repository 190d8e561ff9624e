package com.evrilia.wispower.start

import android.graphics.BitmapFactory
import com.evrilia.wispower.AppRun
import com.evrilia.wispower.WisApp
import com.evrilia.wispower.activity.LoginActivity
import com.evrilia.wispower.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The README's start command: the app from its launcher (WisApp first), its looper run, the screen
 * it ends on printed and written to target/screens/. Graphics mode: this package's
 * robolectric.properties (NATIVE where Robolectric has a native library, else the default).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class AppStartTest {
    companion object {
        /** The stand-in server runs before the app is created. */
        @BeforeClass @JvmStatic
        fun startServer() {
            AppRun.server
        }
    }

    @Test
    fun startEndsOnTheLoginScreen() {
        AppRun.newProcess()
        assertTrue(AppRun.app is WisApp)
        println("stand-in server: ${AppRun.server.ip()}:${AppRun.server.port()}")
        val splash = AppRun.launch()
        assertTrue(splash is SplashActivity)
        AppRun.runFor(1_100)
        val screen = AppRun.next()!!
        val png = AppRun.png(screen, "start")
        println("on screen: ${screen.javaClass.name} -> ${png.absolutePath}")
        assertTrue(screen is LoginActivity)
        assertEquals(360, BitmapFactory.decodeFile(png.path).width)
    }
}
