/*
 * Collapsible app header that renders a HeaderConfiguration, applied when headerConfiguration is
 * set and again from onLayout while isInLayout is false. Applying shows the title as text or a
 * logo image, and positions or hides the hero title in the K1 constraint set. It also writes
 * toolbar colors into constraint sets: text color into both U0 and K1, background only into U0,
 * and the navigation icon tint follows on a later main-looper pass.
 */
package com.welletix.bahnbonus.ui.header

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.databinding.ViewHeaderApplicationBinding
import com.welletix.bahnbonus.kotlinExtensions.setTint
import com.welletix.bahnbonus.ui.CollapsibleHeader
import timber.log.Timber

class ApplicationHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : CollapsibleHeader(context, attrs){

    companion object {
        /**
         * Lives outside the instance, so the view is passed in; it runs from the runnable posted
         * by applyTextColor.
         */
        private fun applyNavigationIconTint(view: ApplicationHeaderView, @ColorInt tint: Int) {
            with(view.binding.toolbar) {
                setNavigationIconTint(tint)

                // Replace a visible navigation icon with the default one
                if (navigationIcon?.isVisible == true) {
                    navigationIcon = view.context.getDrawable(androidx.appcompat.R.drawable.n)
                }
            }
        }
    }

    /**
     * Inflates the header layout into this view at construction, so binding exists before any
     * configuration is applied.
     */
    private val binding = ViewHeaderApplicationBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The initial default goes through no setter, so it is first applied from onLayout.
     */
    var headerConfiguration = HeaderConfiguration.default
        set(value) {
            field = value
            Timber.d("headerConfiguration applied")
            applyConfiguration(field)
        }

    /**
     * Text and logo are exclusive: showing a title hides the logo image, and setTitleImage does
     * the reverse.
     */
    private fun setTitleText(headerText: String) {
        with(binding) {
            titleText.text = headerText
            titleText.visibility = View.VISIBLE
            logoImage.visibility = View.GONE
        }
    }

    private fun setTitleText(@StringRes textRes: Int) {
        with(binding) {
            titleText.setText(textRes)
            titleText.visibility = View.VISIBLE
            logoImage.visibility = View.GONE
        }
    }

    private fun applyConfiguration(configuration: HeaderConfiguration) {

        when (val headerType = configuration.type) {
            is HeaderConfiguration.HeaderType.TextHeader -> {
                setTitleText(headerType.text)
                // Moves screen-reader focus to the title and announces it, only for text headers
                // that ask for it.
                if (headerType.requestAccessibilityFocus) {
                    binding.titleText.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                    binding.titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
            }
            is HeaderConfiguration.HeaderType.TextResHeader -> setTitleText(headerType.textRes)
            is HeaderConfiguration.HeaderType.ImageHeader -> setTitleImage(headerType.imageRes)
        }

        // The default layout hides the hero title and resets its bias to the left; the extended
        // layout shows it at the left (0) or centered (0.5) and tints the menu icon with the pulse
        // color.
        when (val headerLayout = configuration.layout) {
            HeaderConfiguration.HeaderLayout.DefaultLayout -> {
                setHeroTitleBias(0f)
                setHeroTitleVisible(false)
            }
            is HeaderConfiguration.HeaderLayout.ExtendedHeroLayout -> {
                setHeroTitleVisible(true)
                setHeroTitleBias(if(headerLayout.centerInsteadOfLeft) 0.5f else 0f)
                setPulseColor(headerLayout.heroPulseColor)
            }
        }

        val tintSettings = configuration.tintSettings
        setToolbarColor(tintSettings.backgroundColor)
        setToolbarElementsColor(tintSettings.textAndActionColor)

        // Requests a new layout only when not already in one, since onLayout calls back into this
        // method.
        if(!isInLayout) {
            requestLayout()
        }
    }

    private fun applyTextColor(@ColorRes colorRes: Int, @IdRes startId: Int) {
        val textColor = context.getColor(colorRes)

        // Sets the custom "TextColor" attribute of view z2 in the given constraint set, so the
        // color takes effect when that state is shown.
        super.getConstraintSet(startId)
            .setColorValue(R.id.z2, "TextColor", textColor)

        // Apply the navigation icon tint on the next pass of the main looper
        Handler(Looper.getMainLooper()).postDelayed({
            applyNavigationIconTint(this, textColor)
        }, 0)
    }


    private fun setHeroTitleVisible(visible: Boolean) {
        super.getConstraintSet(R.id.K1)
            .setVisibility(
                R.id.A2,
                if (visible) View.VISIBLE else View.GONE
            )
    }

    private fun setHeroTitleBias(horizontalBias: Float) {
        super.getConstraintSet(R.id.K1)
            .setHorizontalBias(R.id.A2, horizontalBias)

        with(binding.titleText) {
            // Only a bias of exactly 0.5 centers the title text as well; any other bias, e.g. 0,
            // keeps it vertically centered at the start.
            gravity = if (horizontalBias == 0.5f) Gravity.CENTER else Gravity.CENTER_VERTICAL
        }
    }

    private fun setPulseColor(@ColorRes pulseColor: Int) {
        binding.menuIcon.setTint(context.getColor(pulseColor))
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setTitleImage(@DrawableRes imageRes: Int) {
        with(binding) {
            titleText.visibility = View.GONE
            titleText.text = ""
            logoImage.setImageDrawable(context.getDrawable(imageRes))
            logoImage.visibility = View.VISIBLE
        }
    }


    private fun setToolbarColor(@ColorRes colorRes: Int) {
        val backgroundColor = context.getColor(colorRes)
        super.getConstraintSet(R.id.U0)
            .setColorValue(R.id.B2, "BackgroundColor", backgroundColor)
    }


    private fun setToolbarElementsColor(@ColorRes colorRes: Int) {
        setToolbarElementsColorCollapsed(colorRes)
        setToolbarElementsColorExtended(colorRes)
    }

    private fun setToolbarElementsColorCollapsed(@ColorRes colorRes: Int) {
        applyTextColor(colorRes, R.id.U0)
    }

    private fun setToolbarElementsColorExtended(@ColorRes colorRes: Int) {
        applyTextColor(colorRes,R.id.K1)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Re-applies the current configuration whenever isInLayout reports false, which is how the
        // initial default reaches the views.
        if(!isInLayout) {
            applyConfiguration(headerConfiguration)
        }
    }
}
