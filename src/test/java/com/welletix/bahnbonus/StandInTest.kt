package com.welletix.bahnbonus

import org.junit.After
import org.junit.BeforeClass
import standin.StandInServer

/** A test of the started app against the stand-in: after each test the stand-in's state and the app's Koin go. */
abstract class StandInTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = AppHost.start()
    }

    @After
    fun stopDi() {
        StandInServer.reset()
        AppHost.tearDown()
    }
}
