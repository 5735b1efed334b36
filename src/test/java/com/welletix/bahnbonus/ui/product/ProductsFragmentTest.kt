/*
 * Robolectric tests of the products tab, run on the NavigationActivity that AppHost.mainScreen
 * returns. The companion's helpers open the tab by clicking a bottom menu item. They then reach
 * the nav host's single child fragment and its resumed ProductsCategoryFragment, and read the
 * titles in that page's ProductCategoryListAdapter. AppHost.start runs once for the class, and
 * after each test StandInServer.reset runs before AppHost.tearDown.
 */
package com.welletix.bahnbonus.ui.product

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.cart.CartViewModel
import com.google.android.material.badge.BadgeDrawable
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The products tab: category tabs with their pages of products, the cart badge and the cart item. */
@RunWith(AppTestRunner::class)
class ProductsFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = AppHost.start()

        /**
         * Advances the main looper by one second of virtual time, running the tasks posted or due
         * within it, so clicks, fragment transactions and navigation settle before the next read.
         */
        fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        /** [AppHost.mainScreen] with the bottom menu's products item tapped. */
        fun productsTab(): NavigationActivity = AppHost.mainScreen().apply {
            // The click goes through the real bottom navigation view, so the app's own item
            // listener does the navigating; the idle after it lets the fragments attach before
            // callers search for them.
            binding.bottomNavigation.findViewById<View>(R.id.M3).performClick()
            idle()
        }

        /** The product grid of the shown category page. */
        fun NavigationActivity.shownGrid(): RecyclerView? =
            products().childFragmentManager.fragments.filterIsInstance<ProductsCategoryFragment>().firstOrNull { it.isResumed }?.view?.findViewById(R.id.u4)

        /** The titles the product grid of the shown category page holds, once loaded (and other than [before]). */
        fun NavigationActivity.shownProducts(before: List<String> = listOf()): List<String> {
            var titles = listOf<String>()
            AppHost.idleUntil {
                // Re-read on every poll: a missing grid or an adapter of another type gives an
                // empty list, which keeps the condition false. The check against before lets a
                // caller wait for a different list; with before = [Reisetasche], the same list
                // still shown keeps it waiting.
                titles = (shownGrid()?.adapter as? ProductCategoryListAdapter)?.currentList.orEmpty().map { it.title }
                titles.isNotEmpty() && titles != before
            }
            return titles
        }

        /**
         * single() throws unless the nav host has exactly one child fragment, and the cast fails
         * for any fragment other than ProductsFragment, so these helpers need the products tab to
         * be the current destination.
         */
        fun NavigationActivity.products(): ProductsFragment =
            binding.mainFragmentContainer.getFragment<NavHostFragment>().childFragmentManager.fragments.single() as ProductsFragment
    }

    @After
    fun stopDi() {
        // Runs after every test, including the one that empties the rewards state's categoryTree.
        StandInServer.reset()
        AppHost.tearDown()
    }

    @Test
    fun showsTheCategoryTabsWithTheirProductsAndTheCartBadgeAndTheCartItemOpensTheCart() {
        val main = productsTab()
        val tabs = main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.Q5)
        // The tabs appear only after loading, so their count is awaited before the labels are
        // read.
        AppHost.idleUntil { tabs.tabCount == 2 }
        assertEquals(listOf("Reisen", "Freizeit"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("Reisegutschein 10 €", "Reisegutschein 25 €", "Reisetasche", "Nackenkissen"), main.shownProducts())

        // The badge is then polled until it shows 2, not read once right after this call.
        main.getViewModel<CartViewModel>().addItem(202, 2, 800)
        // Kotlin stores a private `by lazy` property in a field named after the property plus
        // $delegate, so reflection on appBarCartBadge$delegate yields its Lazy and renaming the
        // property breaks this line. Reading value creates the BadgeDrawable if it was not yet
        // created.
        val badge = ProductsFragment::class.java.getDeclaredField("appBarCartBadge\$delegate").apply { isAccessible = true }.get(main.products()) as Lazy<*>
        AppHost.idleUntil { (badge.value as BadgeDrawable).number == 2 }
        assertTrue((badge.value as BadgeDrawable).isVisible)

        // performIdentifierAction runs the handler of the toolbar menu item R.id.v as if it were
        // chosen, without a view click.
        main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.B2).menu.performIdentifierAction(R.id.v, 0)
        idle()
        assertEquals(R.id.cart_fragment, main.binding.mainFragmentContainer.getFragment<NavHostFragment>().navController.currentDestination!!.id)
    }

    @Test
    fun theFilterButtonOfAShopWithoutCategoriesOpensNothing() {
        (AppHost.standInState("rewards") as JsonObject).add("categoryTree", JsonArray())
        val main = productsTab()
        val filterButton = main.findViewById<View>(R.id.L1)
        // The click below is made only once a listener is attached, so it reaches the app's
        // handler and not a bare view.
        AppHost.idleUntil { filterButton.hasOnClickListeners() }

        filterButton.performClick()
        idle()

        // The destination is still the one the bottom menu click reached, so the filter click
        // navigated nowhere.
        assertEquals(R.id.M3, main.binding.mainFragmentContainer.getFragment<NavHostFragment>().navController.currentDestination!!.id)
    }
}
