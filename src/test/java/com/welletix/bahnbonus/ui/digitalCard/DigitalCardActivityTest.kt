package com.welletix.bahnbonus.ui.digitalCard

import android.view.View
import android.widget.TextView
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardAndWalletFragmentTest.Companion.cardMenuCopiesAndZoomsTheNumber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowChoreographer

/** The digital card: member number, name, the level's tint, the menu's copy and zoom, and no close button, as nothing joins it. */
@RunWith(AppTestRunner::class)
class DigitalCardActivityTest : StandInTest() {
    @Test
    fun showsTheMemberNumberAndNameInTheLevelsTintNoCloseButtonAndItsMenuCopiesAndZoomsTheNumber() {
        AppHost.mainScreen()
        // the card's endless pulse animation gets frames only as the test's clock advances
        ShadowChoreographer.setPaused(true)
        val card = AppHost.launch(DigitalCardActivity::class.java).get()

        val number = card.findViewById<TextView>(R.id.D0)
        AppHost.idleUntil { number.text == "3081 0000 0001" }
        assertEquals(card.getColor(R.color.a0), number.currentTextColor)
        assertEquals("", card.findViewById<TextView>(R.id.C0).text.toString())
        assert(card.findViewById<TextView>(R.id.B0).text.isNotEmpty())
        assertFalse(card.findViewById<View>(R.id.w3).isShown)
        card.cardMenuCopiesAndZoomsTheNumber()
    }
}
