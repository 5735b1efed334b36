package com.welletix.bahnbonus.ui.product

import androidx.navigation.fragment.NavHostFragment
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.navigation.FilterButtonViewModel
import com.welletix.bahnbonus.ui.product.ProductsFragmentTest.Companion.idle
import com.welletix.bahnbonus.ui.product.ProductsFragmentTest.Companion.productsTab
import com.welletix.bahnbonus.ui.product.ProductsFragmentTest.Companion.shownProducts
import com.welletix.bahnbonus.ui.widget.button.FilterAcceptButton
import com.google.android.material.slider.RangeSlider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** The filter dialog of a category: the points range with its live count, applied on accept. */
@RunWith(AppTestRunner::class)
class ProductFilterFragmentTest : StandInTest() {
    @Test
    fun aPointsRangeCountsItsProductsLiveAndAcceptShowsOnlyThoseAndTheFilterCount() {
        val main = productsTab()
        val all = main.shownProducts()
        main.binding.floatingFilterButton.performClick()
        idle()
        val filter = main.binding.mainFragmentContainer.getFragment<NavHostFragment>().childFragmentManager.fragments.filterIsInstance<ProductFilterFragment>().single()
        val accept = filter.requireView().findViewById<FilterAcceptButton>(R.id.b0)
        AppHost.idleUntil { accept.isClickable && accept.resultCount == 4 }

        // the thumbs dragged to 0 and 1.000 points (steps 0 and 2)
        val slider = filter.requireView().findViewById<RangeSlider>(R.id.j5)
        slider.values = listOf(0f, 2f)
        (Class.forName("com.google.android.material.slider.BaseSlider").getDeclaredField("touchListeners").apply { isAccessible = true }.get(slider) as List<*>)
            .forEach { (it as RangeSlider.OnSliderTouchListener).onStopTrackingTouch(slider) }
        AppHost.idleUntil { accept.isClickable && accept.resultCount == 2 }

        accept.performClick()
        assertEquals(listOf("Reisegutschein 10 €", "Nackenkissen"), main.shownProducts(all))
        assertEquals(1, main.getViewModel<FilterButtonViewModel>().getSelectedIndex().value)
    }
}
