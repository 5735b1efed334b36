/*
 * Maps each error kind to the ErrorViewState the error views show and checks title, message,
 * footnote, icon and boldness. The mapping is a composable call, so viewState runs it inside a
 * throwaway ComponentActivity and captures its result. @Config makes Robolectric create a plain
 * Application, not the app's own Application class.
 */
package com.welletix.bahnbonus.ui.error

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.api.ApiError
import com.welletix.bahnbonus.dataObjects.staticdata.MappedErrorMessage
import com.welletix.bahnbonus.model.errors.BaseError
import com.welletix.bahnbonus.model.errors.NoInternetError
import com.welletix.bahnbonus.model.errors.RemoteError.MappedRemoteError
import com.welletix.bahnbonus.model.errors.RemoteError.UnknownRemoteError
import com.welletix.bahnbonus.model.errors.RemoteError.UnmappedRemoteError
import com.welletix.bahnbonus.ui.widget.EmbeddedErrorViewData
import com.welletix.bahnbonus.uikit.ui.components.error.ErrorViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The view state the error views show for each kind of error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorMappingTest {
    /**
     * Runs map inside a composition and returns what it produced. state!! fails the test if the
     * composition never ran.
     */
    private fun viewState(map: @Composable () -> ErrorViewState): ErrorViewState {
        var state: ErrorViewState? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        activity.get().setContent { state = map() }
        // The composition runs on the main looper, so idling it makes map run before state is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // Destroying the activity disposes its composition; each error gets a new activity.
        activity.destroy()
        return state!!
    }

    private fun viewState(error: BaseError) = viewState { error.toViewState() }

    @Test
    fun eachErrorKindMapsToItsViewState() {
        val mapped = viewState(MappedRemoteError(409, MappedErrorMessage("Mapped title", "WOB-5", "Mapped message"), "id-1"))
        assertEquals("Mapped title", mapped.title)
        assertEquals("Mapped message", mapped.message)
        // The footnote starts with the message's code, then the status, then the id; what follows
        // the last comma is not checked.
        assertTrue(mapped.footnote, mapped.footnote!!.startsWith("WOB-5, 409, id-1, "))
        assertEquals(com.welletix.dbux.R.drawable.drawable21, mapped.icon)
        assertTrue(mapped.isTitleBold)

        val unmapped = viewState(UnmappedRemoteError(500, ApiError(503, null, "err-7", "XYZ-1")))
        assertEquals("generic_error_title", unmapped.title)
        assertEquals("generic_error_message", unmapped.message)
        // The footnote uses the ApiError's own status, 503, not the outer 500. It appears after
        // the last argument, XYZ-1, and before err-7.
        assertTrue(unmapped.footnote, unmapped.footnote!!.startsWith("XYZ-1, 503, err-7, "))

        val unknown = viewState(UnknownRemoteError(404))
        assertEquals("generic_error_title", unknown.title)
        assertTrue(unknown.footnote, unknown.footnote!!.startsWith("404, "))

        val offline = viewState(NoInternetError)
        assertEquals("generic_error_title", offline.title)
        assertEquals("generic_error_message", offline.message)
        assertEquals(com.welletix.dbux.R.drawable.drawable21, offline.icon)

        val withIcon = viewState { EmbeddedErrorViewData.createNoInternet().toViewState() }
        assertEquals("no_internet_title", withIcon.title)
        assertEquals("no_internet_message", withIcon.message)
        assertEquals(R.drawable.no_internet_icon, withIcon.icon)
    }
}
