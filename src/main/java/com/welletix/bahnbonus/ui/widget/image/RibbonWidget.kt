/*
 * Builds a ribbon-shaped label: a RelativeLayout that inflates a binding and gives its label a
 * tinted vector ribbon as background. Each constructor inflates the binding, turns the hook on,
 * loads the default color and draws the background. The attribute-taking constructors then read
 * styled attributes through applyStyleable, whose setters redraw. The fields isLeftVariant,
 * hasHook and ribbonColor are the shared state that refreshBackground reads, so color and hook
 * setters must store their value before redrawing. Text setters only touch the label.
 */
package com.welletix.bahnbonus.ui.widget.image

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.welletix.bahnbonus.databinding.RibbonWidgetBinding
import com.welletix.bahnbonus.utils.NumberHelper
import com.welletix.dbux.R
import timber.log.Timber

@Keep
class RibbonWidget : RelativeLayout {

    /**
     * When true, refreshBackground rotates the ribbon half a turn, re-pads and re-centers the
     * label, and flips the hook offset.
     */
    private var isLeftVariant = false
    /**
     * Assigned in every constructor before refreshBackground, which reads it, so the assignment
     * must stay first.
     */
    private val ribbonWidgetBinding: RibbonWidgetBinding
    private var hasHook = false

    @ColorInt
    private var ribbonColor = 0

    /**
     * Code-only path: with no attributes, the hook stays on and the color stays at the default.
     */
    constructor(context: Context) : super(context) {
        ribbonWidgetBinding =
            RibbonWidgetBinding.inflate(LayoutInflater.from(context), this)
        hasHook = true
        ribbonColor = ContextCompat.getColor(context, R.color.color8)
        refreshBackground()
    }

    fun setRibbonText(text: String) {
        ribbonWidgetBinding.label.text = text
    }

    fun setRibbonText(@StringRes textId: Int) {
        ribbonWidgetBinding.label.setText(textId)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        ribbonWidgetBinding =
            RibbonWidgetBinding.inflate(LayoutInflater.from(context), this)
        hasHook = true
        ribbonColor = ContextCompat.getColor(context, R.color.color8)
        refreshBackground()
        // Attributes are applied after the default background is drawn, so each setter they reach
        // redraws over it.
        attrs?.let { initFromAttributes(context, it) }
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        ribbonWidgetBinding =
            RibbonWidgetBinding.inflate(LayoutInflater.from(context), this)
        hasHook = true
        ribbonColor = ContextCompat.getColor(context, R.color.color8)
        refreshBackground()
        attrs?.let { initFromAttributes(context, it, defStyleAttr) }
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        ribbonWidgetBinding =
            RibbonWidgetBinding.inflate(LayoutInflater.from(context), this)
        hasHook = true
        ribbonColor = ContextCompat.getColor(context, R.color.color8)
        refreshBackground()
        attrs?.let { initFromAttributes(context, it, defStyleAttr, defStyleRes) }
    }

    /**
     * The defaults of 0 mean no default style attribute or style resource is consulted.
     */
    private fun initFromAttributes(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            com.welletix.bahnbonus.R.styleable.RibbonWidget,
            defStyleAttr,
            defStyleRes
        )
        try {
            // The current color is passed as the default, so an absent attribute keeps it; the
            // setter still runs and redraws.
            attributes.applyStyleable(
                com.welletix.bahnbonus.R.styleable.RibbonWidget_ribbonColor,
                TypedArray::getColor,
                ribbonColor,
                ::setRibbonColorInt
            )
            attributes.applyStyleable(
                com.welletix.bahnbonus.R.styleable.RibbonWidget_ribbonTextAppearance,
                TypedArray::getResourceId,
                com.welletix.bahnbonus.R.style.TextAppearance_Ribbon,
                ::setRibbonTextAppearance
            )
            // Hook is applied last, so its redraw uses the color already read above.
            attributes.applyStyleable(
                com.welletix.bahnbonus.R.styleable.RibbonWidget_ribbonHook,
                TypedArray::getBoolean,
                true,
                ::setRibbonHook
            )
        } finally {
            // In finally so the TypedArray is recycled even if reading throws outside
            // applyStyleable's own catch.
            attributes.recycle()
        }
    }

    private fun refreshBackground() {
        val ribbonDrawableId = if (hasHook) {
            com.welletix.bahnbonus.R.drawable.ribbon_with_hook
        } else {
            com.welletix.bahnbonus.R.drawable.ribbon_without_hook
        }
        // The drawable is chosen by hasHook; if create returns null, the label ends up with no
        // background.
        var drawable: Drawable? = VectorDrawableCompat.create(resources, ribbonDrawableId, null)
        drawable?.let {
            // mutate() gives this instance its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            DrawableCompat.setTint(it.mutate(), ribbonColor)
        }

        if (isLeftVariant) {
            val rotated = RotateDrawable()
            rotated.run {
                setDrawable(drawable)
                // Level runs 0 to 10000 across RotateDrawable's default 0 to 360 degree span, so
                // 5000 means 180 degrees.
                setLevel(5000)
            }
            drawable = rotated
            ribbonWidgetBinding.label.let {
                // Padding is left 8, top 5, right 10, bottom 8 dp, converted to pixels; at density
                // 2 that is 16, 10, 20, 16 px.
                it.setPadding(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        resources.displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        5f,
                        resources.displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10f,
                        resources.displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        resources.displayMetrics
                    ).toInt()
                )
                val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                // RelativeLayout's rule constant, used here as the gravity value
                it.gravity = CENTER_VERTICAL
                // New wrap_content params replace the label's previous ones, dropping any rules
                // they held.
                it.layoutParams = params
            }

        }
        ribbonWidgetBinding.label.background = drawable
        // Shifts the label 3 dp toward the hook side (negative for the left variant) and 0 without
        // a hook; at density 3 that is ±9 px.
        ribbonWidgetBinding.label.translationX = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            if (hasHook) {
                if (isLeftVariant) -3f else 3f
            } else 0f,
            resources.displayMetrics
        )
    }

    @Suppress("SameParameterValue")
    internal fun setRibbonColorInt(@ColorInt colorInt: Int) {
        ribbonColor = colorInt
        refreshBackground()
    }

    fun setRibbonBonusPointsValue(value: Int) {
        // Formatting of the number is left entirely to NumberHelper.
        setRibbonText(NumberHelper.formatPoints(value))
    }

    fun setRibbonColor(@ColorRes colorResId: Int) {
        ribbonColor = ContextCompat.getColor(context, colorResId)
        refreshBackground()
    }

    fun setRibbonHook(isVisible: Boolean) {
        // Picks the drawable with or without a hook and the matching translation on the next
        // redraw.
        hasHook = isVisible
        refreshBackground()
    }

    fun setRibbonTextAppearance(@StyleRes styleId: Int) {
        // Restyles the label's text; unlike the color and hook setters, it does not redraw the
        // background.
        ribbonWidgetBinding.label.setTextAppearance(styleId)
    }
}

/**
 * Reads the attribute [styleableRes] with [resolver] and hands the value to [setter];
 * failures are only logged.
 */
fun <T> TypedArray.applyStyleable(
    styleableRes: Int,
    resolver: TypedArray.(Int, T) -> T,
    defaultValue: T,
    setter: (T) -> Unit,
) = try {
    // The resolver runs with this TypedArray as receiver and returns defaultValue when the
    // attribute is missing. An exception from it or from the setter is caught and only logged at
    // debug level, leaving the widget's earlier state in place.
    setter.invoke(resolver.invoke(this, styleableRes, defaultValue))
} catch (ite: Exception) {
    Timber.d("unable to apply styleableRes $styleableRes by $resolver on $setter")
}
