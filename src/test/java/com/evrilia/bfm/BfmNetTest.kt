/*
 * Robolectric tests of the bfm networking layer. bfmRequest accepts only responses whose code is
 * 0. bfmLaunch drives a BFMStepCatch through its begin, error, fail and final steps and broadcasts
 * some failures on boardCastValue. BFMStepCatch picks a handler by exact exception class. The
 * Retrofit builder leaves an empty base URL unset. The OkHttp client writes no log lines.
 * NetHandleUtils broadcasts feedback once consecutive errors reach a threshold fetched from the
 * server.
 */
package com.evrilia.bfm

import android.app.Activity
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.evrilia.bfm.bean.BaseResponseBean
import com.evrilia.bfm.net.BFMRetrofitBuilder
import com.evrilia.bfm.net.BFMStepCatch
import com.evrilia.bfm.net.BaseNetWorkConfig
import com.evrilia.bfm.net.RequestControllerNotThroughException
import com.evrilia.bfm.utils.NetHandleUtils
import com.evrilia.bfm.vm.BaseViewModel
import java.io.IOException
import java.net.ConnectException
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class BfmNetTest {
    /**
     * An empty subclass gives the tests a BaseViewModel instance with its inherited behaviour.
     */
    class PlainViewModel : BaseViewModel()

    private val vm = PlainViewModel()

    /**
     * Drains tasks queued on the main looper. bfmLaunch's steps are expected to have finished once
     * this returns.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun bfmRequestPassesOnlyCodeZero() {
        val ok = BaseResponseBean(data = "x", code = 0)
        /**
         * A code of 0 returns the same bean unchanged.
         */
        assertEquals(ok, vm.bfmRequest { ok })

        val refused = assertThrows(RequestControllerNotThroughException::class.java) {
            vm.bfmRequest { BaseResponseBean<String>(code = 7, msg = "refused") }
        }
        /**
         * A nonzero code is thrown as RequestControllerNotThroughException, carrying the server's
         * code and message.
         */
        assertEquals(7, refused.code)
        assertEquals("refused", refused.msg)

        val empty = assertThrows(RequestControllerNotThroughException::class.java) {
            vm.bfmRequest { BaseResponseBean<String>(code = null, msg = null) }
        }
        /**
         * A reply with neither field becomes code -1 and an empty message, so the exception still
         * carries non-null values.
         */
        assertEquals(-1, empty.code)
        assertEquals("", empty.msg)
    }

    /**
     * Runs one bfmLaunch and returns the step names in the order the callbacks fired. All three
     * error kinds append the same "error" entry, so the list shows that some error handler ran,
     * not which one.
     */
    private fun run(failure: Exception?): List<String> {
        val steps = mutableListOf<String>()
        val catch = BFMStepCatch()
            .onBegin { steps += "begin" }
            .onSuccess { steps += "success" }
            .onFailure { steps += "fail" }
            .onFinal { steps += "final" }
            .ofConnect { steps += "error" }
            .ofController { steps += "error" }
            .ofServer { steps += "error" }
        // Reset before each launch, so a value left from the previous run cannot satisfy the
        // assertions that follow.
        vm.boardCastValue.value = null
        vm.bfmLaunch(catch) { if (failure != null) throw failure }
        idle()
        return steps
    }

    @Test
    fun bfmLaunchRunsTheStepsInOrderAndBroadcastsFailures() {
        assertEquals(listOf("begin", "success", "final"), run(null))
        // A successful block broadcasts nothing.
        assertNull(vm.boardCastValue.value)

        assertEquals(listOf("begin", "error", "fail", "final"), run(ConnectException("down")))
        assertTrue(vm.boardCastValue.value is ConnectException)

        // The later contains("500") check relies on the broadcast message carrying the status
        // code, as HttpException's own message does.
        val http = HttpException(Response.error<Any>(500, "oops".toResponseBody("text/plain".toMediaType())))
        assertEquals(listOf("begin", "error", "fail", "final"), run(http))
        assertTrue(vm.boardCastValue.value!!.message!!.contains("500"))

        // A controller refusal still runs the error and fail steps, but unlike the connect and
        // HTTP cases it is not broadcast.
        assertEquals(listOf("begin", "error", "fail", "final"), run(RequestControllerNotThroughException(3, "no")))
        assertNull(vm.boardCastValue.value)
    }

    @Test
    fun stepCatchPicksTheHandlerOfTheExactClass() {
        val hits = mutableListOf<String>()
        val catch = BFMStepCatch()
            .ofRuntime { hits += "runtime" }
            .ofServerIO { hits += "io" }
            .ofConnect { hits += "connect" }
        catch.error(RuntimeException())
        catch.error(IllegalStateException())
        catch.error(IOException())
        catch.error(ConnectException())
        assertEquals(listOf("runtime", "io", "connect"), hits)
    }

    @Test
    fun emptyBaseUrlIsLeftUnset() {
        // A fresh config has an empty base URL. Retrofit's builder throws IllegalStateException
        // when built without one, which shows the URL was never set.
        val config = BaseNetWorkConfig()
        val client = BFMRetrofitBuilder.getOkhttpClientBuilder(config).build()
        assertThrows(IllegalStateException::class.java) {
            BFMRetrofitBuilder.getRetrofitBuilder(client, config).build()
        }
        config.baseUrl = "http://127.0.0.1/"
        assertEquals("http://127.0.0.1/", BFMRetrofitBuilder.getRetrofitBuilder(client, config).build().baseUrl().toString())
    }

    @Test
    fun releaseBuildLogsNoRequest() {
        val server = StubServer.get()
        val logged = mutableListOf<String>()
        // A java.util.logging handler on the logger named after OkHttpClient catches anything
        // OkHttp's logging writes that way. An empty list therefore means no request line or
        // header was printed.
        Logger.getLogger(OkHttpClient::class.java.name).addHandler(object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        })
        val config = BaseNetWorkConfig().apply { baseUrl = "${server.ip()}:${server.port()}/" }
        val login = Request.Builder().url(config.baseUrl + "powercloud/v3/auth/app/login").header("Authorization", "token-of-admin")
            .post("""{"userName":"admin"}""".toRequestBody("application/json".toMediaType())).build()
        BFMRetrofitBuilder.getOkhttpClientBuilder(config).build().newCall(login).execute().close()
        // Confirms the header reached the server intact, so the empty log cannot be explained by
        // the request never being sent.
        assertEquals("token-of-admin", server.received().last { it.path.endsWith("/app/login") }.header("Authorization"))
        assertEquals(emptyList<String>(), logged)
    }

    @Test
    fun feedbackIsBroadcastOncePastTheServersThreshold() {
        StubServer.get()
        val app = RuntimeEnvironment.getApplication()
        NetHandleUtils.init(app)
        // the stand-in's config for this app: 3 consecutive failures
        val count = NetHandleUtils::class.java.getDeclaredField("feedbackCount").apply { isAccessible = true }
        val deadline = System.currentTimeMillis() + 10_000
        while (count.get(NetHandleUtils) != 3 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(3, count.get(NetHandleUtils))

        Robolectric.buildActivity(Activity::class.java).setup()
        // Counts only broadcasts with the module's action and type 11. The default of 0 leaves out
        // intents that lack the extra.
        fun feedbacks() = shadowOf(app).broadcastIntents.count {
            it.action == "com.evrilia.bfm.board_cast" && it.getIntExtra("bfm_board_cast_type", 0) == 11
        }
        // handleSuccess is expected to reset the error streak. With a threshold of 3, the two
        // errors give no broadcast, the third gives exactly one, and a fourth adds none: feedback
        // fires when the count reaches the threshold, not on every error past it.
        NetHandleUtils.handleSuccess()
        repeat(2) { NetHandleUtils.handleError() }
        assertEquals(0, feedbacks())
        NetHandleUtils.handleError()
        assertEquals(1, feedbacks())
        NetHandleUtils.handleError()
        assertEquals(1, feedbacks())
    }
}
