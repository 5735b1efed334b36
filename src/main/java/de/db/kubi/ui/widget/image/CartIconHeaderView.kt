/*
 * Cart icon header that shows a count badge while the cart count is positive and hides the badge
 * otherwise. It registers itself as a cart listener on the app controller's rewards service when
 * it is attached to a window and unregisters when detached. Count updates therefore reach it only
 * while it is attached.
 */
package de.db.kubi.ui.widget.image

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import de.db.kubi.controller.AppController
import de.db.kubi.controller.CartNotifier
import de.db.kubi.databinding.ViewCartIconHeaderBinding

class CartIconHeaderView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs), CartNotifier.CartListener {

    private val cartIconBinding = ViewCartIconHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    private fun hideNotification() {
        cartIconBinding.textViewNotification.visibility = GONE
        cartIconBinding.imageViewNotification.visibility = GONE
    }

    private fun showNotification(count: Int) {
        // Repeats the positive check, so a direct call with zero or less leaves the badge as it
        // was instead of hiding it.
        if (count > 0) {
            cartIconBinding.textViewNotification.visibility = VISIBLE
            cartIconBinding.imageViewNotification.visibility = VISIBLE
            cartIconBinding.textViewNotification.text = count.toString()
        }
    }

    override fun onCartCountChanged(count: Int) {
        if (count > 0) {
            showNotification(count)
        } else {
            hideNotification()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val appController = AppController.getInstance()
        appController.rewardsService.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val appController = AppController.getInstance()
        appController.rewardsService.removeListener()
    }
}
