/*
 * Tests the `request` flow builder. It turns a suspend Retrofit call into a flow that emits
 * Loading and then exactly one Success or Error. Success bodies can pass through an optional
 * transformation. The final resource is also published to EventBus.instance.resourceState, and a
 * mutex passed in is unlocked when the flow ends. Because that bus is a shared singleton, its
 * state is reset to Empty after each test.
 */
package com.welletix.bahnbonus.kotlinExtensions

import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.model.errors.RemoteError
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import java.io.IOException
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import retrofit2.Response

class RequestFlowTest {
    @After
    fun restoreEventBus() {
        EventBus.instance.resourceState.value = DataResource.Empty
    }

    @Test
    fun failuresBecomeErrorResourcesAndTheMutexIsReleased() = runBlocking {
        val mutex = Mutex(locked = true)
        // An HTML body cannot be read as an API error, so the 502 becomes
        // UnparsableRemoteError(502) instead of a mapped error.
        val failed = request(mutex, { Response.error<String>(502, "<html>gateway</html>".toResponseBody()) }).toList()
        assertEquals(listOf(DataResource.Loading, DataResource.Error(RemoteError.UnparsableRemoteError(502))), failed)
        assertEquals(failed.last(), EventBus.instance.resourceState.value)
        assertFalse(mutex.isLocked)

        // A thrown exception becomes a LocalError that carries cause.toString(), here
        // "java.io.IOException: reset".
        val cause = IOException("reset")
        assertEquals(
            listOf(DataResource.Loading, DataResource.Error(LocalError(cause.toString()))),
            request<String>({ throw cause }).toList()
        )
    }

    @Test
    fun successBodiesGoThroughTheTransformation() = runBlocking {
        val ok: suspend () -> Response<String> = { Response.success("body") }
        assertEquals(DataResource.Success("BODY"), request(ok) { it.uppercase() }.toList().last())
        // A transformation that returns null leaves the raw body in place; a null body gives
        // Success(null), and the transformation's "never" is not used.
        assertEquals(DataResource.Success("body"), request(ok) { null }.toList().last())
        assertEquals(DataResource.Success(null), request<String?>({ Response.success(null) }) { "never" }.toList().last())
        assertEquals(
            DataResource.Error(LocalError("can't convert `body` - java.lang.IllegalStateException: bad")),
            request(ok) { throw IllegalStateException("bad") }.toList().last()
        )
    }
}
