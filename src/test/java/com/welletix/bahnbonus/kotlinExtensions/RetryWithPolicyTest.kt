/*
 * Tests retryWithPolicy on flows that are built to fail. An IOException is retried up to
 * maxRetries times, with each delay growing by the factor, and is then rethrown. Other exceptions
 * are rethrown at once. When EventBus isReady is false and doRetry is true, the fallback value is
 * emitted first and the retry waits until isLoading becomes true. The @After method restores both
 * global flags so that later tests see a ready, idle app.
 */
package com.welletix.bahnbonus.kotlinExtensions

import com.welletix.bahnbonus.repos.EventBus
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RetryWithPolicyTest {
    @After
    fun restoreEventBus() {
        EventBus.instance.isReady.value = true
        EventBus.instance.isLoading.value = false
    }

    /**
     * Collects a flow that counts each collection and always throws cause, with -1 as the fallback
     * value; it returns the number of collections together with whatever retryWithPolicy finally
     * threw.
     */
    private fun failing(cause: Exception, policy: RetryPolicy, doRetry: Boolean = true): Pair<Int, Throwable?> {
        var calls = 0
        val thrown = runCatching {
            runBlocking { flow<Int> { calls++; throw cause }.retryWithPolicy(policy, -1, doRetry).toList() }
        }.exceptionOrNull()
        return calls to thrown
    }

    @Test
    fun ioFailuresAreRetriedUpToMaxRetriesWithGrowingDelaysThenRethrown() {
        val cause = IOException("down")
        val started = System.nanoTime()
        assertEquals(4 to cause, failing(cause, DefaultRetryPolicy(initialDelay = 40, factor = 2, maxRetries = 3)))
        // Three retries wait 40, 80 and 160 ms, so at least 280 ms must have passed.
        assertTrue((System.nanoTime() - started) / 1_000_000 >= 40 + 80 + 160)

        EventBus.instance.isReady.value = false
        // Offline with doRetry false, the IOException is still retried maxRetries times, so 1 + 1
        // = 2 collections happen before it is rethrown.
        assertEquals(2 to cause, failing(cause, DefaultRetryPolicy(initialDelay = 1, maxRetries = 1), doRetry = false))
    }

    @Test
    fun otherFailuresAreNotRetried() {
        val cause = IllegalStateException("bad")
        assertEquals(1 to cause, failing(cause, DefaultRetryPolicy(initialDelay = 1)))
    }

    @Test
    fun offlineEmitsTheFallbackAndRetriesAnyFailureOnceLoadingStarts() = runBlocking {
        EventBus.instance.isReady.value = false
        var calls = 0
        val out = mutableListOf<Int>()
        val job = launch {
            flow { if (++calls == 1) throw IllegalStateException("first"); emit(1) }
                .retryWithPolicy(DefaultRetryPolicy(), -1, true)
                .collect { out += it }
        }
        withTimeout(5_000) { while (out.isEmpty()) delay(5) }
        // The extra 50 ms shows that no second collection happens while isLoading stays false.
        delay(50)
        assertEquals(listOf(-1) to 1, out.toList() to calls)

        // Once loading starts, the waiting retry collects again, emits 1 and completes the job.
        EventBus.instance.isLoading.value = true
        withTimeout(5_000) { job.join() }
        assertEquals(listOf(-1, 1) to 2, out to calls)
    }
}
