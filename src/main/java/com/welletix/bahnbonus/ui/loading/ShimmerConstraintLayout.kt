/*
 * A ConstraintLayout that paints a ShimmerDrawable over its children and ties the drawable's
 * animation to the view's lifecycle. Layout sizes the drawable to the whole view, attaching starts
 * the animation and detaching stops it. Hiding the view pauses the animation so it resumes when
 * the view is shown again. The drawable's invalidations reach this view through its callback and
 * verifyDrawable, so each animation frame redraws the layout.
 */
package com.welletix.bahnbonus.ui.loading

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.welletix.bahnbonus.R

/**
 * Encapsulates and lifecycles the shimmer drawable.
 */
class ShimmerConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val paint = Paint()
    private val shimmerDrawable = ShimmerDrawable()
    private val drawShimmer = true

    private var pausedByVisibility = false


    init {
        setWillNotDraw(false)

        shimmerDrawable.setShimmer(Shimmer())
        shimmerDrawable.callback = this
        // An offscreen hardware layer gives the drawable's PorterDuff mode the children's pixels
        // as its destination, so the mask or tint only touches this view's own content.
        setLayerType(View.LAYER_TYPE_HARDWARE, paint)

        attrs?.let { applyStyledAttributes(attrs) }
    }

    private fun applyStyledAttributes(attrs: AttributeSet) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.ShimmerConstraintLayout, 0, 0)
        try {
            // Replaces the default Shimmer set in init; in alpha-highlight mode the two color
            // setters ignore the colors read here.
            shimmerDrawable.setShimmer(Shimmer(
                alphaHighlight = ta.getBoolean(R.styleable.ShimmerConstraintLayout_alphaHighlight, true)
            ).apply {
                baseColor = ta.getColor(
                    R.styleable.ShimmerConstraintLayout_baseColor,
                    resources.getColor(com.welletix.dbux.R.color.shimmer_base_color, context.theme)
                )
                highlightColor = ta.getColor(
                    R.styleable.ShimmerConstraintLayout_highlightColor,
                    resources.getColor(com.welletix.dbux.R.color.shimmer_highlight_color, context.theme)
                )
            })
        } finally {
            ta.recycle()
        }
    }

    /**
     * Returns true if the shimmer animation is running.
     */
    val isShimmering: Boolean
        get() = shimmerDrawable.isAnimating


    /**
     * Stops the shimmer animation.
     */
    fun stopShimmer() {
        pausedByVisibility = false
        shimmerDrawable.stopAnimation()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Drawn after the children so the gradient composites over them.
        if (drawShimmer) shimmerDrawable.draw(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        shimmerDrawable.startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopShimmer()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val width = width
        val height = height
        // New bounds make the drawable rebuild its gradient for the new width and try to start its
        // animation.
        shimmerDrawable.setBounds(0, 0, width, height)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility != View.VISIBLE) {
            if (isShimmering) {
                stopShimmer()
                // Set after stopShimmer, which clears the flag, so only a shimmer that was running
                // when the view was hidden restarts once it is visible again.
                pausedByVisibility = true
            }
        } else if (pausedByVisibility) {
            shimmerDrawable.startAnimation()
            pausedByVisibility = false
        }
    }

    override fun verifyDrawable(drawable: Drawable): Boolean {
        // Makes this view accept invalidations coming from the drawable's invalidateSelf, so each
        // animator frame leads to a redraw.
        return super.verifyDrawable(drawable) || drawable == shimmerDrawable
    }
}
