/*
 * Tests fetchFromNetwork and triggerReload of CachedNetworkResourceLoader. The subclass used here
 * takes its remote call, cache, staleness and callbacks from each case. When a cache exists, the
 * cached Success stands in for Loading and for any failure. A fresh success is saved and emitted.
 * When offline, only the cache is emitted, or NoInternetError if there is none. Stale successes
 * are never saved and fall back to the cache or become DataEmptyError. The global isReady flag is
 * restored after each test.
 */
package com.welletix.bahnbonus.repos

import com.welletix.bahnbonus.model.errors.DataEmptyError
import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.model.errors.NoInternetError
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class CachedNetworkResourceLoaderTest {
    @After
    fun restoreEventBus() {
        EventBus.instance.isReady.value = true
    }

    /**
     * `stale` is returned by isStale for every success, and `respond` serves as the remote call.
     */
    private fun loader(cache: String?, stale: Boolean = false, respond: suspend () -> Response<String>) =
        object : CachedNetworkResourceLoader<String, String>() {
            var saved: String? = null
            val seen = mutableListOf<DataResource<String>>()
            override suspend fun callRemote() = respond()
            override fun parseResponse(apiObject: String) = apiObject.uppercase()
            override suspend fun save(data: String) { saved = data }
            override suspend fun loadFallback() = cache
            override fun isStale(it: DataResource.Success<String>) = stale
            override fun onResourceEmitted(data: DataResource<String>) { seen += data }
        }

    /**
     * Runs fetchFromNetwork with a collector that records every emitted resource in order.
     */
    private fun fetch(l: CachedNetworkResourceLoader<String, String>) = runBlocking {
        val out = mutableListOf<DataResource<String>>()
        l.fetchFromNetwork(FlowCollector { out += it })
        out
    }

    private val fresh: suspend () -> Response<String> = { Response.success("new") }
    private val broken: suspend () -> Response<String> = { throw IllegalStateException("down") }
    private val old = DataResource.Success("old")

    @Test
    fun freshSuccessIsSavedAndNotReplacedByTheCache() {
        val empty = loader(null, respond = fresh)
        assertEquals(listOf(DataResource.Loading, DataResource.Success("NEW")), fetch(empty))
        assertEquals(listOf(DataResource.Loading, DataResource.Success("NEW")), empty.seen)
        assertEquals("NEW", empty.saved)

        val cached = loader("old", respond = fresh)
        // With a cache, the cached value is emitted before the network result in place of Loading.
        assertEquals(listOf(old, DataResource.Success("NEW")), fetch(cached))
        assertEquals("NEW", cached.saved)
    }

    @Test
    fun failuresFallBackToTheCacheAndOnlyReplacementsAreReportedTwice() {
        val cached = loader("old", respond = broken)
        assertEquals(listOf(old, old), fetch(cached))
        // The collector sees the cache twice, for Loading and for the failure. onResourceEmitted
        // records the cache, Loading, the replacement and then the LocalError behind it.
        assertEquals(listOf(old, DataResource.Loading, old, DataResource.Error(LocalError())), cached.seen)
        assertNull(cached.saved)

        // When offline the remote result is never used: the cache alone is emitted, or
        // NoInternetError when there is none.
        EventBus.instance.isReady.value = false
        assertEquals(listOf(old), fetch(loader("old", respond = fresh)))
        val empty = loader(null, respond = fresh)
        assertEquals(listOf(DataResource.Error(NoInternetError)), fetch(empty))
        assertEquals(listOf(DataResource.Error(NoInternetError)), empty.seen)
    }

    @Test
    fun staleSuccessIsNeverSavedAndFallsBackOrBecomesDataEmpty() {
        val empty = loader(null, stale = true, respond = fresh)
        // A stale success with no cache becomes DataEmptyError.
        assertEquals(listOf(DataResource.Loading, DataResource.Error(DataEmptyError)), fetch(empty))
        assertNull(empty.saved)

        val cached = loader("old", stale = true, respond = fresh)
        assertEquals(listOf(old, old), fetch(cached))
        assertNull(cached.saved)
    }

    @Test
    fun aReloadServedFromTheCacheSkipsTheReloadThrottle() = runBlocking {
        val mutex = Mutex()
        val out = mutableListOf<DataResource<String>>()
        val started = System.nanoTime()
        loader("old", respond = broken).triggerReload(mutex, FlowCollector { out += it })
        assertEquals(listOf(old, old), out)
        assertFalse(mutex.isLocked)
        // When served from the cache after a failure, triggerReload frees the mutex without the
        // roughly 3 s hold that a fresh success gets, so it returns within 2.5 s.
        assertTrue((System.nanoTime() - started) / 1_000_000 < 2_500)
    }
}
