package com.welletix.bahnbonus.ui.account.communication

import android.Manifest
import android.app.NotificationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.repos.selfService.CommunicationRepository
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The communication settings, opened from the account tab, and the change-mail sheet they open. */
@RunWith(AppTestRunner::class)
class CommunicationFragmentTest : StandInTest() {
    private val app = ApplicationProvider.getApplicationContext<BahnBonusApp>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Signs in, taps the account item of the bottom menu and there the communication option. */
    private fun communication(): NavigationActivity {
        val main = AppHost.accountTab()
        main.findViewById<RecyclerView>(R.id.O4).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppHost.idleUntil { main.findViewById<TextView>(R.id.m3)?.text.toString() == "erika.muster@example.org" }
        return main
    }

    /** [communication] with "edit" tapped: the change-mail sheet. */
    private fun changeMail(): ChangeMailFragment {
        val main = communication()
        main.findViewById<View>(R.id.o3).performClick()
        idle()
        // The sheet is taken as the last fragment in the NavHostFragment's child manager; the cast
        // fails if any other fragment was added after it.
        return main.binding.mainFragmentContainer.getFragment<NavHostFragment>().childFragmentManager.fragments.last() as ChangeMailFragment
    }

    /** The stand-in's e-mail marketing record (its class loader's state, as AppHost.setCustomerStatus reads it). */
    private fun emailMarketing(): String {
        val customer = AppHost.standInState("customer")
        return customer.javaClass.getMethod("get", String::class.java).invoke(customer, "emailMarketing").toString()
    }

    @Test
    fun theMailSwitchSavesTheMarketingConsentOnTheStandIn() {
        val main = communication()
        val mailSwitch = main.findViewById<CompoundButton>(R.id.s3)
        // The switch starts off, so the click turns consent on.
        assertFalse(mailSwitch.isChecked)

        mailSwitch.performClick()

        AppHost.idleUntil { emailMarketing().contains("\"marketingPermission\":true") }
        // Takes the value after "email":" up to the next quote, so the consent must be stored
        // together with the current address.
        assertEquals("erika.muster@example.org", emailMarketing().substringAfter("\"email\":\"").substringBefore('"'))
        // A dialog must appear once saving has finished.
        AppHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    @Test
    fun thePushSwitchStoresTheConsentWhileNotificationsAreOnElseAsksForThePermission() {
        val main = communication()
        val push = main.findViewById<CompoundButton>(R.id.F4)

        push.performClick()
        // While notifications are enabled, the click stores consent directly in the repository as
        // true.
        assertEquals(true, GlobalContext.get().get<CommunicationRepository>().marketingConsent.value)

        // With system notifications turned off, the next click must request POST_NOTIFICATIONS
        // instead of storing consent.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        push.performClick()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun aDeclinedPermissionShowsTheHintWhoseButtonOpensTheSettings() {
        // Marking the permission rationale as needed mimics an earlier refusal, so the screen
        // opens with X0 shown and d1 hidden.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        val main = communication()
        assertTrue(main.findViewById<View>(R.id.X0).isShown)
        assertFalse(main.findViewById<View>(R.id.d1).isShown)

        main.findViewById<View>(R.id.Y0).performClick()

        // Clicking Y0 must start the app's notification settings for a result.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(main).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun changeMailRefusesABlankTheSameAndAMalformedAddressAndSavesAGoodOne() {
        val sheet = changeMail()
        val field = sheet.requireView().findViewById<TextInputLayout>(R.id.validatable_text_field)
        val save = sheet.requireView().findViewById<View>(R.id.action_button)

        // The field starts with the current address, and save stays disabled while the text equals
        // it and while the text is only whitespace.
        assertEquals("erika.muster@example.org", field.editText!!.text.toString())
        assertFalse(save.isEnabled)
        field.editText!!.setText("  ")
        assertFalse(save.isEnabled)

        // A malformed address enables save, but the click only shows string o3 as the field error
        // and leaves the stored address unchanged.
        field.editText!!.setText("erika.muster@@example")
        assertTrue(save.isEnabled)
        save.performClick()
        idle()
        assertEquals(app.getString(R.string.o3), field.error.toString())
        assertTrue(emailMarketing().contains("erika.muster@example.org"))

        field.editText!!.setText("erika.neu@example.org")
        save.performClick()
        AppHost.idleUntil { emailMarketing().contains("erika.neu@example.org") }
        // Saving the new address stores it with marketingPermission false.
        assertTrue(emailMarketing().contains("\"marketingPermission\":false"))
    }

    @Test
    fun anAddressTheStandInRefusesOffersARetryThatSendsTheFieldAgain() {
        val sheet = changeMail()
        val field = sheet.requireView().findViewById<TextInputLayout>(R.id.validatable_text_field)
        // 65 characters before the at sign exceed the 64 that RFC 5321 allows for a local part;
        // the test waits for a dialog with retry button U.
        field.editText!!.setText("e".repeat(65) + "@example.org")
        sheet.requireView().findViewById<View>(R.id.action_button).performClick()
        AppHost.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.U) != null }

        // The field is changed before the retry, so the test proves that retry sends the field's
        // current text and not the refused one.
        field.editText!!.setText("erika.neu@example.org")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.U).performClick()

        AppHost.idleUntil { emailMarketing().contains("erika.neu@example.org") }
    }
}
