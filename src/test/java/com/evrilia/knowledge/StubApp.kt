package com.evrilia.knowledge

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.ComponentApplication
import com.evrilia.component.bean.User
import com.evrilia.component.utils.MKKVInstance
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The app's component layer started as WisApp does, pointed at the stand-in, user 1001 logged in. */
fun startAtStub(): Application {
    val app = RuntimeEnvironment.getApplication()
    val server = StubServer.get()
    server.reset()
    com.evrilia.cetupdate.forgetFileProviderFolders()
    IpAddressViewSpEngine.putIpAndPortIntoSp(app, server.ip(), server.port().toString())
    MKKVInstance.getInstance().init(app)
    ComponentApplication.init(app, Activity::class.java, Activity::class.java)
    MKKVInstance.instance.putString("sp_key_token", "tk-1001")
    ComponentApplication.updateUser(User().apply { id = "1001" })
    return app
}

/** Runs the main looper (clock moving) until the condition holds, or fails. */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
}

/** The view of a list's row, once the list is laid out with its data and a frame ran its bindings. */
fun row(list: RecyclerView, position: Int): View {
    var holder: RecyclerView.ViewHolder? = null
    idleUntil {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 3000)
        holder = list.findViewHolderForAdapterPosition(position)
        holder != null && !list.hasPendingAdapterUpdates()
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    return holder!!.itemView
}
