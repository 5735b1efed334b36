package com.welletix.bahnbonus.db

import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource

/**
 * Each test gets a new database from DatabaseFactory (which keeps one per process); after the test
 * it is closed and forgotten, so later tests' apps open it anew as a new process would.
 */
class FreshDatabase : ExternalResource() {
    private val cached = DatabaseFactory::class.java.getDeclaredField("cachedDatabase").apply { isAccessible = true }

    override fun before() = cached.set(null, null)

    override fun after() {
        DatabaseFactory.getDatabase(ApplicationProvider.getApplicationContext()).close()
        cached.set(null, null)
    }
}
