/*
 * Tests the operation plugin's reporting to the stub's operation routes. The first test sends a
 * crash, a broadcast request failure and a web page error, and expects event types 100, 103 and
 * 102. The second test follows the feedback prompt through two screens to the form, then submits
 * it with the server down and with it up. The third test checks how NetExceptionInterceptor
 * rethrows failures. `unthrottle` is called before each event because the plugin otherwise drops
 * events within one second of the last one.
 */
package com.evrilia.operationplugin

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.evrilia.bfm.utils.BFMBoardCastUtils
import com.evrilia.operationplugin.activity.FeedbackActivity
import com.evrilia.operationplugin.activity.FeedbackDialogActivity
import com.evrilia.operationplugin.activity.NetErrorActivity
import com.evrilia.operationplugin.handler.CrashHandler
import com.evrilia.operationplugin.i.OperationInterface
import com.evrilia.operationplugin.manager.OperationManager
import com.evrilia.operationplugin.net.NetExceptionInterceptor
import com.evrilia.operationplugin.net.NetUtils
import com.google.gson.JsonObject
import java.net.ConnectException
import java.net.ServerSocket
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.OperationRoutes
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class OperationPluginTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * This is read when the test instance is constructed, before `init` replaces it, so `restore`
     * can put it back.
     */
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
    /**
     * Records every throwable the crash handler passes on to the handler that was installed before
     * it.
     */
    private val handedOn = mutableListOf<Throwable>()

    @Before
    fun init() {
        StubServer.get().reset()
        // the handler the process had before (Android's ends the process)
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn += e }
        OperationManager.init(app)
    }

    @After
    fun restore() = Thread.setDefaultUncaughtExceptionHandler(previousHandler)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the next event through NetUtils' one-second throttle. */
    private fun unthrottle() = NetUtils::class.java.getDeclaredField("lastPushTime").run {
        isAccessible = true
        setLong(null, 0L)
    }

    /**
     * Polls for up to 10 s until the stub has recorded `count` events, then returns the count-th
     * event, counting from 1. If the deadline passes with fewer events, the index lookup throws.
     */
    private fun nextEvent(count: Int): JsonObject {
        val deadline = System.currentTimeMillis() + 10_000
        while (OperationRoutes.events().size < count && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return OperationRoutes.events()[count - 1]
    }

    /**
     * Waits while running queued main-looper tasks, because results such as toasts are posted
     * there. At the deadline it just returns, and the next assertion reports the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
    }

    @Test
    fun crashesExceptionsAndPageErrorsReachTheOperationServer() {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
        unthrottle()
        // Uncaught on a new thread. Joining waits for CrashHandler to report the crash and pass it
        // on, so `handedOn` holds exactly this throwable.
        Thread { throw IllegalStateException("boom") }.apply { start(); join() }
        val crash = nextEvent(1)
        assertEquals(100, crash["eventType"].asInt)
        assertTrue(crash["message"].asString.startsWith("java.lang.IllegalStateException: boom"))
        assertEquals("boom", handedOn.single().message)

        // bfm's broadcast of a failed request (type 10)
        unthrottle()
        BFMBoardCastUtils.sendBoardCastException(app, ConnectException("no route"))
        // The broadcast is delivered on the main looper, so it is idled before waiting for the
        // event.
        idle()
        val exception = nextEvent(2)
        assertEquals(103, exception["eventType"].asInt)
        assertTrue(exception["message"].asString.contains("java.net.ConnectException: no route"))

        // an H5 page's error through the "android" bridge
        val webView = WebView(app)
        // Binding adds the "android" JavaScript interface, which the test then calls directly. The
        // event type and message are taken from the JSON as sent.
        OperationManager.bindWebView(webView)
        unthrottle()
        (shadowOf(webView).getJavascriptInterface("android") as OperationInterface)
            .errorCallback("""{"name":"page","eventType":102,"message":"TypeError: x is undefined"}""")
        val page = nextEvent(3)
        assertEquals(102, page["eventType"].asInt)
        assertEquals("TypeError: x is undefined", page["message"].asString)
    }

    @Test
    fun feedbackPromptLeadsToTheFormWhichSendsTheUsersFeedback() {
        // The feedback broadcast starts FeedbackDialogActivity from the application. Confirming it
        // finishes the dialog and opens NetErrorActivity, whose feedback link opens the form.
        BFMBoardCastUtils.sendBoardCastFeedback(app)
        idle()
        val dialogIntent = shadowOf(app).nextStartedActivity
        assertEquals(FeedbackDialogActivity::class.java.name, dialogIntent.component!!.className)
        val dialog = Robolectric.buildActivity(FeedbackDialogActivity::class.java, dialogIntent).setup().get()
        dialog.findViewById<View>(R.id.confirm_text).performClick()
        assertTrue(dialog.isFinishing)
        val errorIntent = shadowOf(dialog).nextStartedActivity
        assertEquals(NetErrorActivity::class.java.name, errorIntent.component!!.className)
        val netError = Robolectric.buildActivity(NetErrorActivity::class.java, errorIntent).setup().get()
        netError.findViewById<View>(R.id.feed_back_text).performClick()
        val formIntent = shadowOf(netError).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, formIntent.component!!.className)

        val form = Robolectric.buildActivity(FeedbackActivity::class.java, formIntent).setup().get()
        val submit = form.findViewById<View>(R.id.confirm_button)
        form.findViewById<TextView>(R.id.question_text).text = "登录后列表一直空白"
        // A question without contact details is refused with a toast, and nothing is sent.
        submit.performClick()
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast())

        form.findViewById<TextView>(R.id.connect_text).text = "13800000000"
        // With the server down, the submission fails. The form stays open and no event is
        // recorded.
        OperationRoutes.down = true
        unthrottle()
        submit.performClick()
        // The submission is asynchronous, so the test waits until the toast differs from the
        // earlier one.
        waitFor { ShadowToast.getTextOfLatestToast() != "请输入联系方式" }
        assertEquals("反馈失败，请检查网络设置", ShadowToast.getTextOfLatestToast())
        assertTrue(!form.isFinishing && OperationRoutes.events().isEmpty())

        OperationRoutes.down = false
        unthrottle()
        // With the server up, the form finishes and the stub gets event 104. Its message includes
        // both the contact number and the question.
        submit.performClick()
        waitFor { form.isFinishing }
        assertEquals("感谢您的反馈，我们将会尽快处理该问题", ShadowToast.getTextOfLatestToast())
        val feedback = nextEvent(1)
        assertEquals(104, feedback["eventType"].asInt)
        assertTrue(feedback["message"].asString.contains("13800000000"))
        assertTrue(feedback["message"].asString.contains("登录后列表一直空白"))
    }

    @Test
    fun failedRequestIsRethrownWithItsPath() {
        // Taking a free port and then closing the socket leaves nothing listening there, so the
        // connection is refused.
        val port = ServerSocket(0).use { it.localPort }
        val client = OkHttpClient.Builder().addInterceptor(NetExceptionInterceptor()).build()
        val e = assertThrows(ConnectException::class.java) {
            client.newCall(Request.Builder().url("http://127.0.0.1:$port/api/defect/list").build()).execute()
        }
        // The interceptor rethrows with a message starting with 错误接口: and the request path, then a
        // newline and the original exception's text.
        assertTrue(e.message!!.startsWith("错误接口:/api/defect/list\njava.net.ConnectException"))

        // a failure type made from no message (an HTTP/2 stream the server refused) comes through as it is
        val reset = StreamResetException(ErrorCode.REFUSED_STREAM)
        // The throwing interceptor is added after NetExceptionInterceptor, so it runs inside it,
        // and the same object must come out.
        val refused = OkHttpClient.Builder().addInterceptor(NetExceptionInterceptor()).addInterceptor { throw reset }.build()
        assertSame(reset, assertThrows(StreamResetException::class.java) {
            refused.newCall(Request.Builder().url("http://127.0.0.1:$port/api/defect/list").build()).execute()
        })
    }
}
