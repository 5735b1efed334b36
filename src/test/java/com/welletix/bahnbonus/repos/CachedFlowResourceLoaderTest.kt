/*
 * Tests CachedFlowResourceLoader.fetchFromFlow through a subclass that uppercases values, treats
 * "bad" as unparsable, records saves and callbacks, and serves a fixed cache. A fresh Success is
 * parsed, saved and emitted once. An Error or a parse failure emits the cached value instead. With
 * no cache, Empty passes through unchanged.
 */
package com.welletix.bahnbonus.repos

import com.welletix.bahnbonus.model.errors.NoInternetError
import java.text.ParseException
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CachedFlowResourceLoaderTest {
    private fun loader(cache: String?) = object : CachedFlowResourceLoader<String, String>() {
        var saved: String? = null
        val seen = mutableListOf<DataResource<String>>()
        override fun parseResponse(apiObject: String) =
            if (apiObject == "bad") throw ParseException(apiObject, 0) else apiObject.uppercase()
        override suspend fun save(data: String) { saved = data }
        override suspend fun loadFallback() = cache
        override fun onResourceEmitted(data: DataResource<String>) { synchronized(seen) { seen += data } }
    }

    /**
     * Sends one resource through fetchFromFlow and collects everything the loader emits
     * downstream.
     */
    private fun CachedFlowResourceLoader<String, String>.pass(resource: DataResource<String>) =
        runBlocking { fetchFromFlow(flowOf(resource)).toList() }

    @Test
    fun freshSuccessIsParsedAndSavedWithoutAReplacementCallback() {
        val l = loader("old")
        assertEquals(listOf(DataResource.Success("NEW")), l.pass(DataResource.Success("new")))
        assertEquals("NEW", l.saved)
        // The callback hears only the parsed success, with no replacement from the cache.
        assertEquals(listOf(DataResource.Success("NEW")), l.seen)
    }

    @Test
    fun errorsAndParseFailuresFallBackToTheCache() {
        val old = DataResource.Success("old")
        val offline = loader("old")
        assertEquals(listOf(old), offline.pass(DataResource.Error(NoInternetError)))
        // The callback is told the original error first and then the cached value that replaced
        // it, while the collector gets only the cache.
        assertEquals(listOf(DataResource.Error(NoInternetError), old), offline.seen)

        val unparsable = loader("old")
        assertEquals(listOf(old), unparsable.pass(DataResource.Success("bad")))
        // A parse failure also falls back to the cache, and nothing is saved.
        assertNull(unparsable.saved)

        val empty = loader(null)
        assertEquals(listOf(DataResource.Empty), empty.pass(DataResource.Empty))
        assertEquals(listOf(DataResource.Empty), empty.seen)
    }
}
