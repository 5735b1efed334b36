/*
 * Opens the lounge benefit's voucher from the wallet and waits until its Aztec code is drawn and
 * its card-100 part has loaded. It then counts the texts and checks the brightness change after
 * tapping the code.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.hasText
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.waitFor
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardAndWalletFragmentTest.Companion.openBenefit
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardAndWalletFragmentTest.Companion.wallet
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A voucher's components: its information text, the Aztec code (a tap raises the brightness for 10 s), the card-100 information and its action button. */
@RunWith(AppTestRunner::class)
class VoucherFragmentTest : StandInTest() {
    @Test
    fun showsTheComponentsAndRaisesTheBrightnessForTheAztecCode() {
        val main = wallet()
        main.openBenefit("Zugang zur Lounge")
        // as? gives null while the ImageView holds no drawable or a non-bitmap one, so polling
        // goes on until a bitmap is set.
        waitFor { (main.findViewById<ImageView>(R.id.u3)?.drawable as? BitmapDrawable)?.bitmap != null }
        waitFor { hasText(main.window.decorView, "BahnCard 100") }
        // findViewsWithText matches each view whose text contains the phrase, ignoring case. A
        // size of 1 therefore means the text and the button each appear once.
        val texts = ArrayList<View>().also { main.window.decorView.findViewsWithText(it, "Zeigen Sie diesen Code am Eingang der Lounge.", View.FIND_VIEWS_WITH_TEXT) }
        val buttons = ArrayList<View>().also { main.window.decorView.findViewsWithText(it, "Standorte", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(listOf(1, 1), listOf(texts.size, buttons.size))

        main.findViewById<ImageView>(R.id.u3).performClick()
        assertEquals(1f, main.window.attributes.screenBrightness)
        // Advances the main looper's clock 11 s, one past the 10 s in the class comment, so the
        // delayed brightness reset has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertTrue(main.window.attributes.screenBrightness < 1f)
    }
}
