/*
 * Tests NetworkResourceLoader under Robolectric with a small Koin graph that supplies
 * MappedErrorMessageRepository and its dependencies. The subclass used here counts remote calls,
 * records every callback and parses only integers. fetchFromNetwork must emit NoInternetError
 * alone when offline. Otherwise it emits Loading followed by one Success or Error. Error responses
 * are sorted into mapped, unmapped, unparsable or unknown remote errors and published on the
 * EventBus. triggerReload drops triggers while its mutex is held. After a failure the mutex is
 * released at once, and after a success it is kept for about 3 s. Koin is stopped and the EventBus
 * flags are reset after each test.
 */
package com.welletix.bahnbonus.repos

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.api.ApiError
import com.welletix.bahnbonus.dataObjects.staticdata.MappedErrorMessage
import com.welletix.bahnbonus.db.local.FileHelper
import com.welletix.bahnbonus.db.local.JsonAssetStorage
import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.model.errors.NoInternetError
import com.welletix.bahnbonus.model.errors.RemoteError
import com.welletix.bahnbonus.repos.local.MappedErrorMessageRepository
import java.text.ParseException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeout
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkResourceLoaderTest {
    @Before
    fun startDi() {
        // Only these three singles are registered: the repository, which maps an errorCode to a
        // MappedErrorMessage, needs JsonAssetStorage, which needs FileHelper.
        startKoin {
            modules(module {
                single { FileHelper(ApplicationProvider.getApplicationContext()) }
                single { JsonAssetStorage(fileHelper = get()) }
                single { MappedErrorMessageRepository(localStorage = get()) }
            })
        }
    }

    @After
    fun stopDiAndRestoreEventBus() {
        // stopKoin lets the next test start its own graph; the EventBus values are reset because
        // they are shared by the whole process.
        stopKoin()
        EventBus.instance.isReady.value = true
        EventBus.instance.resourceState.value = DataResource.Empty
    }

    /**
     * Non-numeric text throws ParseException(text, 0), so "x" tests the parse-failure path.
     */
    private fun loader(respond: suspend () -> Response<String>) = object : NetworkResourceLoader<String, Int>() {
        var calls = 0
        val seen = mutableListOf<DataResource<Int>>()
        override suspend fun callRemote(): Response<String> { calls++; return respond() }
        override fun parseResponse(apiObject: String): Int =
            apiObject.toIntOrNull() ?: throw ParseException(apiObject, 0)
        override fun onResourceEmitted(data: DataResource<Int>) { seen += data }
    }

    private fun fetch(respond: suspend () -> Response<String>) = fetch(loader(respond))

    private fun fetch(l: NetworkResourceLoader<String, Int>): List<DataResource<Int>> = runBlocking {
        val out = mutableListOf<DataResource<Int>>()
        l.fetchFromNetwork(FlowCollector { out += it })
        out
    }

    private fun failWith(code: Int, body: String) = fetch { Response.error(code, body.toResponseBody()) }

    @Test
    fun offlineEmitsOnlyNoInternetWithoutCallingRemote() {
        EventBus.instance.isReady.value = false
        val l = loader { Response.success("1") }
        assertEquals(listOf(DataResource.Error(NoInternetError)), fetch(l))
        assertEquals(listOf(DataResource.Error(NoInternetError)), l.seen)
        // When offline the remote is not called at all.
        assertEquals(0, l.calls)
    }

    @Test
    fun successIsParsedAndFailuresBecomeLocalErrors() {
        val l = loader { Response.success("42") }
        assertEquals(listOf(DataResource.Loading, DataResource.Success(42)), fetch(l))
        assertEquals(listOf(DataResource.Loading, DataResource.Success(42)), l.seen)
        assertEquals(
            listOf(DataResource.Loading, DataResource.Error(LocalError("can't convert `x` - java.text.ParseException: x"))),
            fetch { Response.success("x") }
        )
        // Any other exception gives a LocalError with no message.
        assertEquals(listOf(DataResource.Loading, DataResource.Error(LocalError())), fetch { throw IllegalStateException("boom") })
    }

    @Test
    fun errorResponsesMapToRemoteErrorsAndArePublished() {
        // The status, the message looked up by errorCode and the errorId are all read from the
        // JSON body.
        val mapped = RemoteError.MappedRemoteError(403, MappedErrorMessage("IDM-2 title", "IDM-2", "IDM-2 message"), "e-1")
        assertEquals(
            listOf(DataResource.Loading, DataResource.Error(mapped)),
            failWith(403, """{"status":403,"errorCode":"IDM-2","errorId":"e-1"}""")
        )
        assertEquals(DataResource.Error(mapped), EventBus.instance.resourceState.value)

        // An errorCode that is not in the mapping keeps the parsed ApiError; its status is 409
        // even though the body has none.
        val unmapped = RemoteError.UnmappedRemoteError(409, ApiError(409, null, "e-2", "NOT-LISTED"))
        assertEquals(listOf(DataResource.Loading, DataResource.Error(unmapped)), failWith(409, """{"errorCode":"NOT-LISTED","errorId":"e-2"}"""))
        assertEquals(DataResource.Error(unmapped), EventBus.instance.resourceState.value)

        val unparsable = DataResource.Error(RemoteError.UnparsableRemoteError(500))
        assertEquals(listOf(DataResource.Loading, unparsable), failWith(500, "<html>Internal Server Error</html>"))
        assertEquals(unparsable, EventBus.instance.resourceState.value)
        // A 401 with an empty body becomes UnknownRemoteError(401), not the unparsable case.
        assertEquals(listOf(DataResource.Loading, DataResource.Error(RemoteError.UnknownRemoteError(401))), failWith(401, ""))
    }

    @Test
    fun triggerReloadDropsTriggersWhileTheMutexIsHeld() = runBlocking {
        val mutex = Mutex()
        val failing = loader { throw IllegalStateException("down") }
        // After a failure the mutex is freed at once, so the second trigger also runs: two calls.
        failing.triggerReload(mutex, FlowCollector { })
        failing.triggerReload(mutex, FlowCollector { })
        assertEquals(2, failing.calls)
        assertFalse(mutex.isLocked)

        val out = mutableListOf<DataResource<Int>>()
        val ok = loader { Response.success("7") }
        val started = System.nanoTime()
        val first = launch { ok.triggerReload(mutex, FlowCollector { out += it }) }
        // Waits until the first reload has emitted Loading and Success(7).
        withTimeout(2_000) { while (out.size < 2) delay(5) }
        // The mutex is still held, so this trigger is dropped: it adds no output and makes no
        // call.
        ok.triggerReload(mutex, FlowCollector { out += it })
        assertEquals(listOf(DataResource.Loading, DataResource.Success(7)), out)
        assertEquals(1, ok.calls)
        assertTrue(mutex.isLocked)
        first.join()
        assertFalse(mutex.isLocked)
        // After a success the mutex stays held about 3 s, so the join ends at least 3000 ms after
        // the start.
        assertTrue((System.nanoTime() - started) / 1_000_000 >= 3_000)
    }
}
