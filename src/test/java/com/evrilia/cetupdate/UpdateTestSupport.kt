package com.evrilia.cetupdate

import android.os.Looper
import androidx.core.content.FileProvider
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [get] gives a value: work of other threads posts its results there. */
internal fun <T : Any> awaitMain(get: () -> T?): T {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        get()?.let { return it }
        Thread.sleep(25)
    }
    throw AssertionError("nothing came within 10 s")
}

/** FileProvider keeps the folders of the first app it served; each test has a new app. */
internal fun forgetFileProviderFolders() {
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}
