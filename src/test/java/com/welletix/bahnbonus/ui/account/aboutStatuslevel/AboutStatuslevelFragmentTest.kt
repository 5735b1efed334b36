/*
 * Opens the status-level page from row 1 of list P4. It waits for the header ImageView R2 to hold
 * a bitmap and for the level list F5 to bind all three rows, then checks each row's level name and
 * its point border formatted by NumberHelper. Next it opens the second level, expecting GOLD as
 * the navigation argument, and uses the Compose semantics tree to check that the benefit page's
 * title sits above its subtitle. Last it opens a benefit through
 * DigitalCardAndWalletFragmentTest's openBenefit and expects benefitId b1.
 */
package com.welletix.bahnbonus.ui.account.aboutStatuslevel

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.hasText
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.nodes
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.waitFor
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardAndWalletFragmentTest.Companion.openBenefit
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import com.welletix.bahnbonus.utils.NumberHelper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The account tab's status-level page: its header image, the three levels with their borders, each opening its detail page, whose benefits open theirs. */
@RunWith(AppTestRunner::class)
class AboutStatuslevelFragmentTest : StandInTest() {
    private val app = ApplicationProvider.getApplicationContext<BahnBonusApp>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun showsTheHeaderImageListsTheLevelsWithTheirBordersAndOpensALevelsDetailWhoseBenefitOpensItsDetails() {
        val main = AppHost.accountTab()
        main.findViewById<RecyclerView>(R.id.P4).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()

        // The header image loads asynchronously; a BitmapDrawable that already holds a bitmap
        // marks it as done.
        AppHost.idleUntil { (main.findViewById<ImageView>(R.id.R2).drawable as? BitmapDrawable)?.bitmap != null }
        val list = main.findViewById<RecyclerView>(R.id.F5)
        // Both conditions are needed: an itemCount of 3 does not mean row 2 is bound, and
        // findViewHolderForAdapterPosition returns null for a row that is not bound.
        AppHost.idleUntil { list.adapter!!.itemCount == 3 && list.findViewHolderForAdapterPosition(2) != null }
        // Pairs of level-name resource and border in points, in row order; for example, row 1
        // expects string b and the text of string a filled with 1500 as formatted by
        // NumberHelper.formatInteger.
        listOf(R.string.d to 500, R.string.b to 1500, R.string.c to 2500).forEachIndexed { row, (level, border) ->
            val item = list.findViewHolderForAdapterPosition(row)!!.itemView
            assertEquals(app.getString(level), item.findViewById<TextView>(R.id.E5).text.toString())
            assertEquals(app.getString(R.string.a, NumberHelper.formatInteger(border)), item.findViewById<TextView>(R.id.H5).text.toString())
        }

        // Row 1 is the level whose detail page must receive GOLD.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        val navController = main.binding.mainFragmentContainer.getFragment<NavHostFragment>().navController
        assertEquals(R.id.about_statuslevel_detail_fragment, navController.currentDestination!!.id)
        // The level arrives as a Serializable argument under the key loyaltyLevelDataObject.
        assertEquals(LoyaltyLevelDataObject.GOLD, navController.currentBackStackEntry!!.arguments!!.getSerializable("loyaltyLevelDataObject"))

        waitFor { hasText(main.window.decorView, "10 % auf Übernachtungen") }
        // Finds the first semantics node tagged benefitPageTitle and the first tagged
        // benefitPageSubtitle and takes their bounds in the root; the list order makes the
        // destructuring give the title first.
        val (title, subtitle) = listOf("benefitPageTitle", "benefitPageSubtitle").map { tag -> nodes(main.window.decorView).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.boundsInRoot }
        // The title must have a height and must end no lower than where the subtitle starts, so
        // the two do not overlap.
        assertTrue(title.height > 0 && title.bottom <= subtitle.top)
        main.openBenefit("10 % auf Übernachtungen")
        idle()
        assertEquals(R.id.benefit_details_fragment, navController.currentDestination!!.id)
        // The benefit that was tapped must navigate with benefitId b1.
        assertEquals("b1", navController.currentBackStackEntry!!.arguments!!.getString("benefitId"))
    }
}
