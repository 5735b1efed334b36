/*
 * Opens product 102 through its deep link in the main graph and checks its title, points and the G
 * view. It then adds the product to the cart and waits in turn for the cart state to contain it,
 * for a dialog showing F2 and for the toolbar cart badge to reach 1. A click on the first fitting
 * product finally opens product 101. The badge is read by reflection from the lazy delegate field
 * of ProductDetailsFragment.
 */
package com.welletix.bahnbonus.ui.product

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.product.ProductsFragmentTest.Companion.idle
import com.welletix.bahnbonus.utils.NumberHelper
import com.google.android.material.badge.BadgeDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** The product details from the deep link: the product, adding it to the cart and its fitting products. */
@RunWith(AppTestRunner::class)
class ProductDetailsFragmentTest : StandInTest() {
    @Test
    fun showsTheProductAddsItToTheStandInsCartAndOpensAFittingProduct() {
        val main = AppHost.mainScreen()
        val nav = main.binding.mainFragmentContainer.getFragment<NavHostFragment>()
        // Navigating by URI lets the graph's deep link supply productId 102.
        nav.navController.navigate(Uri.parse("bahnbonus://product-details/102"))
        AppHost.idleUntil { main.findViewById<TextView>(R.id.e7)?.text.toString() == "Reisegutschein 25 €" }
        assertEquals(NumberHelper.formatPoints(2500), main.findViewById<TextView>(R.id.R5).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.G).visibility)
        val add = main.findViewById<View>(R.id.h0)
        assertTrue(add.isShown && add.isEnabled)

        add.performClick()
        // The cart request must have reached the StandInServer; its state is matched as raw JSON
        // text.
        AppHost.idleUntil { AppHost.standInState("cart").toString().contains("\"product_id\":102") }
        // Waits for a dialog whose view tree contains the text F2.
        AppHost.idleUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { "F2" in texts(it) } == true }
        val details = nav.childFragmentManager.fragments.single() as ProductDetailsFragment
        // Kotlin keeps a by-lazy property in a field named after it with $delegate appended;
        // reading value creates the badge if it does not exist yet.
        val badge = ProductDetailsFragment::class.java.getDeclaredField("appBarCartBadge\$delegate").apply { isAccessible = true }.get(details) as Lazy<*>
        AppHost.idleUntil { (badge.value as BadgeDrawable).number == 1 }
        ShadowDialog.getLatestDialog().dismiss()

        // The A8 pager's first page is a fitting product; idle lets its navigation finish.
        main.findViewById<ViewPager>(R.id.A8).getChildAt(0).performClick()
        idle()
        assertEquals("101", nav.navController.currentBackStackEntry!!.arguments!!.getString("productId"))
    }

    /**
     * Collects texts depth first over the view tree; views that are neither text nor groups add
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }
}
