/*
 * Search button that, on click, replaces its label with a loading text, shows a spinning progress
 * drawable on its left and stops taking clicks and focus. originalText holds the label from before
 * the click so reset can restore it. fadeOut animates the button away and resets it only once the
 * animation ends. fadeIn animates only when the button isn't already visible.
 */
package de.db.kubi.ui.widget.button

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.material.button.MaterialButton
import de.db.kubi.R

/***
 * Search button that shows a loading spinner after it was clicked.
 */
class SearchButton(context: Context, attrs: AttributeSet?) :
    MaterialButton(context, attrs), View.OnClickListener {

    private var originalText: CharSequence = ""

    private var spinnerDrawable: CircularProgressDrawable = CircularProgressDrawable(context)

    init {
        spinnerDrawable.k(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2F, resources.displayMetrics
            )
        )
        spinnerDrawable.f(ContextCompat.getColor(context, android.R.color.white))
        setOnClickListener(this)
        // Captures the label that the MaterialButton constructor already set from the layout
        // attributes.
        originalText = text
    }

    private fun setInteractive(interactive: Boolean) {
        isFocusable = interactive
        isClickable = interactive
    }

    fun fadeOut() {
        if (visibility == VISIBLE) {
            val fadeOutAnimation =
                AnimationUtils.loadAnimation(context, R.anim.bb_fade_out)
            fadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                // Resetting only at the end keeps the loading look during the fade and leaves the
                // button gone but ready for its next fadeIn.
                override fun onAnimationEnd(animation: Animation) {
                    visibility = GONE
                    reset()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })

            startAnimation(fadeOutAnimation)
        }
    }

    fun reset() {
        text = originalText
        setInteractive(true)
        spinnerDrawable.stop()
        setCompoundDrawables(null, null, null, null)
    }

    fun fadeIn() {
        // The guard stops the fade-in from replaying on a button that is already showing.
        if (visibility != VISIBLE) {
            visibility = VISIBLE
            startAnimation(
                AnimationUtils.loadAnimation(context, R.anim.bb_fade_in)
            )
        }
    }

    override fun onClick(view: View) {
        // Re-read on every click, so a label set after construction is still what reset restores.
        originalText = text

        setInteractive(false)

        // setCompoundDrawables draws with the bounds already on the drawable, so they must be set
        // first. The spinner is half the button height square, for example 24x24 px on a 48 px
        // tall button.
        spinnerDrawable.setBounds(
            0, 0, height / 2, height / 2
        )

        setCompoundDrawables(spinnerDrawable, null, null, null)
        spinnerDrawable.start()
        setText(R.string.bb_filter_loading)
    }
}
