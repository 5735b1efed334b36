package com.welletix.bahnbonus.ui.account.feedback

import android.os.Looper
import android.view.View
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.click
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.hasText
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.node
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.waitFor
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The account tab's feedback form: the stand-in's fields, validation with focus on the first invalid field, and sending. */
@RunWith(AppTestRunner::class)
class FeedbackFormFragmentTest : StandInTest() {
    private val app = ApplicationProvider.getApplicationContext<BahnBonusApp>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Signs in and opens the feedback form from the account tab, once its fields have come from the stand-in. */
    private fun feedbackForm(): NavigationActivity {
        val main = AppHost.accountTab()
        main.findViewById<RecyclerView>(R.id.P4).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idle()
        // Waits for the label Betreff, which shows that the fields have arrived, before any field
        // is used.
        waitFor { hasText(main.window.decorView, "Betreff") }
        return main
    }

    private fun NavigationActivity.type(tag: String, text: String) {
        // Invokes the SetText action of the node tagged tag, the same action a user edit triggers.
        node(window.decorView, tag).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // Sends the snapshot change to its observers, so recomposition sees the new text before
        // the idle.
        Snapshot.sendApplyNotifications()
        idle()
    }

    /** The feedback submissions the running stand-in holds (its class loader's state). */
    private fun submissions(): List<*> {
        return AppHost.standInState("feedbackSubmissions") as List<*>
    }

    @Test
    fun anEmptyRequiredFieldIsRefusedAndGetsTheFocus() {
        val main = feedbackForm()
        // Only message is filled in, which leaves subject empty.
        main.type("message", "Gute App")

        click(main.window.decorView, "submitButton")
        // The subject field getting focus shows it was judged the first invalid field, and string
        // p3 is its error.
        waitFor { node(main.window.decorView, "subject").config.getOrNull(SemanticsProperties.Focused) == true }
        assertTrue(hasText(main.window.decorView, app.getString(R.string.p3)))
        idle()
        assertEquals(0, submissions().size)
    }

    @Test
    fun anAddressFailingTheFormsPatternIsRefusedAndAsTheFirstInvalidFieldGetsTheFocus() {
        val main = feedbackForm()
        // An address without a domain fails the form's pattern; the email field must get the
        // focus, error o3 must show and p3 must not.
        main.type("email", "erika.muster")

        click(main.window.decorView, "submitButton")
        waitFor { node(main.window.decorView, "email").config.getOrNull(SemanticsProperties.Focused) == true }
        assertTrue(hasText(main.window.decorView, app.getString(R.string.o3)))
        assertFalse(hasText(main.window.decorView, app.getString(R.string.p3)))
        assertEquals(0, submissions().size)
    }

    @Test
    fun aFilledFormIsSentToTheStandIn() {
        val main = feedbackForm()
        main.type("subject", "Lob")
        main.type("message", "Gute App")

        click(main.window.decorView, "submitButton")
        AppHost.idleUntil { submissions().isNotEmpty() }
        // single() also fails unless there is exactly one submission; its text must contain the
        // subject key and both values that were typed.
        val sent = submissions().single().toString()
        assertTrue(sent, sent.contains("\"subject\"") && sent.contains("\"Lob\"") && sent.contains("\"Gute App\""))
        val navController = main.binding.mainFragmentContainer.getFragment<NavHostFragment>().navController
        // After sending, navigation must return to K3, the destination that the account tab test
        // expects as the tab's start.
        waitFor { navController.currentDestination!!.id == R.id.K3 }
    }
}
