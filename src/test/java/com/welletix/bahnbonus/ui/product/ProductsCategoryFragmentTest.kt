/*
 * Checks a category page in the products tab. The grid uses two columns. The offer tile shows its
 * title, the ribbon points, a struck-through old price and the G view, while the plain tile has
 * neither the old price nor G. The offer's view holder is rebound to the plain item and back to
 * check that the ribbon colour is reset. Finally the offer is tapped, and productId and
 * productCategoryTitle are read from the details back stack entry.
 */
package com.welletix.bahnbonus.ui.product

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.product.ProductsFragmentTest.Companion.idle
import com.welletix.bahnbonus.ui.product.ProductsFragmentTest.Companion.productsTab
import com.welletix.bahnbonus.ui.product.ProductsFragmentTest.Companion.shownGrid
import com.welletix.bahnbonus.ui.product.ProductsFragmentTest.Companion.shownProducts
import com.welletix.bahnbonus.ui.widget.image.RibbonWidget
import com.welletix.bahnbonus.utils.NumberHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A category page: its products in two columns with title, points, stroked price and banderole. */
@RunWith(AppTestRunner::class)
class ProductsCategoryFragmentTest : StandInTest() {
    @Test
    fun showsTheProductsInTwoColumnsAndATapOpensTheProductWithItsCategory() {
        val main = productsTab()
        main.shownProducts()
        // shownGrid may give null; !! fails the test if no grid is shown.
        val grid = main.shownGrid()!!
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        // In this category, position 0 is a plain product and position 1 an offer.
        val plain = grid.findViewHolderForAdapterPosition(0)!!.itemView
        val offer = grid.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Reisegutschein 25 €", offer.findViewById<TextView>(R.id.y4).text.toString())
        // The ribbon shows the offer's 2300 points, while v4 shows the old 2500 struck through.
        assertEquals(NumberHelper.formatPoints(2300), offer.findViewById<RibbonWidget>(R.id.x4).findViewById<TextView>(R.id.Z4).text.toString())
        val stroked = offer.findViewById<TextView>(R.id.v4)
        assertEquals(NumberHelper.formatPoints(2500), stroked.text.toString())
        assertTrue(stroked.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertEquals(View.VISIBLE, offer.findViewById<View>(R.id.G).visibility)
        // The plain tile hides the old price and G entirely, with GONE.
        assertEquals(View.GONE, plain.findViewById<View>(R.id.v4).visibility)
        assertEquals(View.GONE, plain.findViewById<View>(R.id.G).visibility)

        // a recycled offer tile shown again for the plain product takes the plain ribbon colour
        fun ribbonColor(tile: View) = RibbonWidget::class.java.getDeclaredField("ribbonColor").apply { isAccessible = true }.get(tile.findViewById(R.id.x4))
        val adapter = grid.adapter as ProductCategoryListAdapter
        // Binding the offer's holder to position 0 reuses it for the plain product, as recycling
        // would.
        adapter.onBindViewHolder(grid.getChildViewHolder(offer) as ProductCategoryListAdapter.ViewHolder, 0)
        assertEquals(ribbonColor(plain), ribbonColor(offer))
        // Binding back to position 1 restores the offer before it is tapped.
        adapter.onBindViewHolder(grid.getChildViewHolder(offer) as ProductCategoryListAdapter.ViewHolder, 1)

        offer.performClick()
        idle()
        // The tap leads to s4 with the product id and its category title passed as string
        // arguments.
        val details = main.binding.mainFragmentContainer.getFragment<NavHostFragment>().navController.currentBackStackEntry!!
        assertEquals(R.id.s4, details.destination.id)
        assertEquals("102", details.arguments!!.getString("productId"))
        assertEquals("Reisen", details.arguments!!.getString("productCategoryTitle"))
    }
}
