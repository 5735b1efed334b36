package com.welletix.bahnbonus.db

import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource

/** Each test gets a new database from DatabaseFactory (which keeps one per process); closed after the test. */
class FreshDatabase : ExternalResource() {
    override fun before() {
        DatabaseFactory::class.java.getDeclaredField("cachedDatabase").apply { isAccessible = true }.set(null, null)
    }

    override fun after() = DatabaseFactory.getDatabase(ApplicationProvider.getApplicationContext()).close()
}
