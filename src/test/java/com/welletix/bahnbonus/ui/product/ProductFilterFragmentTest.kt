/*
 * Tests the filter dialog of a products category. openFilter taps the floating filter button,
 * finds the single ProductFilterFragment among the nav host's fragments and waits until its
 * FilterAcceptButton counts all four products. Each test then narrows the filter, by the points
 * slider or by a subcategory check box, waits for the live count to reach two and accepts. The
 * products shown afterwards are compared with the list read before filtering.
 */
package com.welletix.bahnbonus.ui.product

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.navigation.FilterButtonViewModel
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.product.ProductsFragmentTest.Companion.idle
import com.welletix.bahnbonus.ui.product.ProductsFragmentTest.Companion.productsTab
import com.welletix.bahnbonus.ui.product.ProductsFragmentTest.Companion.shownProducts
import com.welletix.bahnbonus.ui.widget.button.FilterAcceptButton
import com.google.android.material.slider.RangeSlider
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** The filter dialog of a category: the points range and the subcategory boxes with their live count, applied on accept. */
@RunWith(AppTestRunner::class)
class ProductFilterFragmentTest : StandInTest() {
    @Test
    fun aPointsRangeCountsItsProductsLiveAndAcceptShowsOnlyThoseAndTheFilterCount() {
        val main = productsTab()
        val all = main.shownProducts()
        val (filter, accept) = openFilter(main)

        // the thumbs dragged to 0 and 1.000 points (steps 0 and 2)
        val slider = filter.requireView().findViewById<RangeSlider>(R.id.j5)
        // Setting values moves the thumbs; the listeners below make the fragment react as it would
        // after a drag.
        slider.values = listOf(0f, 2f)
        (Class.forName("com.google.android.material.slider.BaseSlider").getDeclaredField("touchListeners").apply { isAccessible = true }.get(slider) as List<*>)
            .forEach { (it as RangeSlider.OnSliderTouchListener).onStopTrackingTouch(slider) }
        // Two of the four products fall in the range from 0 to 1.000 points.
        AppHost.idleUntil { accept.isClickable && accept.resultCount == 2 }

        accept.performClick()
        assertEquals(listOf("Reisegutschein 10 €", "Nackenkissen"), main.shownProducts(all))
        // After accepting, getSelectedIndex on the filter button's view model gives 1.
        assertEquals(1, main.getViewModel<FilterButtonViewModel>().getSelectedIndex().value)
    }

    @Test
    fun aFingerOnTheCheckBoxOfACategoryChoosesItAndAcceptShowsItsProducts() {
        val main = productsTab()
        val travel = main.shownProducts()
        // Selects the second category tab; its products are read after those of the first tab.
        main.findViewById<TabLayout>(R.id.Q5).getTabAt(1)!!.select()
        val all = main.shownProducts(travel)
        val (filter, accept) = openFilter(main)

        // The Küche label is found by its text; the CheckBox that shares its parent is the box to
        // tap.
        val label = ArrayList<View>().also { filter.requireView().findViewsWithText(it, "Küche", View.FIND_VIEWS_WITH_TEXT) }.single()
        val box = (label.parent as ViewGroup).children.filterIsInstance<CheckBox>().single()
        // The box's position in window coordinates, used to aim the touch at its centre.
        val at = IntArray(2).also { box.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        // A down and an up event dispatched from the root go through the real touch handling; each
        // event is recycled after dispatch.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            MotionEvent.obtain(time, time, action, at[0] + box.width / 2f, at[1] + box.height / 2f, 0).also { box.rootView.dispatchTouchEvent(it) }.recycle()
        }
        // Two products belong to the Küche subcategory.
        AppHost.idleUntil { accept.isClickable && accept.resultCount == 2 }

        accept.performClick()
        assertEquals(listOf("Kaffeebecher", "Küchenmesser-Set"), main.shownProducts(all))
    }

    /** Taps the filter button and waits for the filter's accept button to count all four products. */
    private fun openFilter(main: NavigationActivity): Pair<ProductFilterFragment, FilterAcceptButton> {
        main.binding.floatingFilterButton.performClick()
        idle()
        // single() fails if the dialog is not open or is open twice.
        val filter = main.binding.mainFragmentContainer.getFragment<NavHostFragment>().childFragmentManager.fragments.filterIsInstance<ProductFilterFragment>().single()
        val accept = filter.requireView().findViewById<FilterAcceptButton>(R.id.b0)
        // Before any choice, the accept button counts all four products of the category.
        AppHost.idleUntil { accept.isClickable && accept.resultCount == 4 }
        return filter to accept
    }
}
