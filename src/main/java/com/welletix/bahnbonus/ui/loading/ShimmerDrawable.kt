/*
 * Paints a horizontal four-stop gradient taken from a Shimmer over its bounds and slides it back
 * and forth with a ValueAnimator whose frames each call invalidateSelf. setShimmer picks the blend
 * mode, builds the shader and creates the animator. The shader is only built once the bounds have
 * a size. The animator only starts once a shimmer and a callback are both set, through
 * startAnimation or a bounds change. Until a shader exists, draw paints nothing.
 */
package com.welletix.bahnbonus.ui.loading

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import kotlin.math.tan

/**
 * Draws a linear gradient that moves across the bounds while the animation runs.
 */

class ShimmerDrawable : Drawable() {



    private var paint = Paint()
    private val matrix = Matrix()
    /**
     * Own copy of the bounds, refreshed in onBoundsChange and used by draw.
     */
    private val bounds = Rect()

    private var animator: ValueAnimator? = null

    private var shimmer: Shimmer? = null

    private var updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        onAnimatorUpdate(this, animation)
    }

    init {
        paint.isAntiAlias = true
    }



    private fun lerp(a: Float, b: Float, alpha: Float): Float {
        return a + (b - a) * alpha
    }

    private fun onAnimatorUpdate(drawable: ShimmerDrawable, animation: ValueAnimator) {
        drawable.invalidateSelf()
    }


    private fun updateShader() {
        val width = getBounds().width()
        val height = getBounds().height()
        val shimmer = this.shimmer
        if (width == 0 || height == 0 || shimmer == null) {
            return
        }

        // CLAMP extends the end stops' base color past the gradient's width, so the area left
        // uncovered while the gradient slides keeps the base color.
        var gradient = LinearGradient(0f,0f,width.toFloat(),0f, shimmer.colors, shimmer.positions, Shader.TileMode.CLAMP)
        paint.shader = gradient
    }

    private fun restartAnimator() {
        val shimmer = shimmer ?: return
        // A started animator is cancelled and its replacement is started right away; an animator
        // that was never started is replaced but left idle for startAnimation.
        val wasStarted = animator?.isStarted ?: false
        if (wasStarted) {
            animator?.cancel()
            animator?.removeAllUpdateListeners()
        }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            repeatMode = shimmer.repeatMode
            repeatCount = shimmer.repeatCount
            duration = shimmer.duration
            addUpdateListener(updateListener)
        }
        if (wasStarted) {
           animator?.start()
        }
    }

    val isAnimating:Boolean
        get() {
            return animator?.isStarted ?: false
        }

    fun startAnimation() {
        val animator = animator
        if (animator != null && !animator.isStarted && shimmer != null && callback != null) {
            animator.start()
        }
    }

    override fun draw(canvas: Canvas) {
        val shimmer = shimmer
        val shader = paint.shader

        if (shimmer == null || shader == null) return

        val tilt = tan(Math.toRadians(0.0)).toFloat()
        val translateWidth = bounds.width() + tilt * bounds.height()
        // The offset runs from minus to plus the width: for a 400 px wide view at animated value
        // 0.25 it is -400 + 800 × 0.25 = -200. Because the band sits at half the gradient width,
        // it starts and ends half a width outside the bounds.
        val translateDist = lerp(
            -translateWidth,
            translateWidth,
            animator?.animatedValue as? Float ?: 0f)
        matrix.reset()
        matrix.setRotate(0f,
            bounds.width() / 2f,
            bounds.height() / 2f)
        matrix.postTranslate(translateDist,0f)
        shader.setLocalMatrix(matrix)

        canvas.drawRect(bounds, paint)
    }

    fun setShimmer(shimmer: Shimmer?) {
        this.shimmer = shimmer

        // DST_IN keeps the content underneath, scaled by the gradient's alpha, so the default
        // stops leave it at full alpha under the base color and at about half (0x7f) under the
        // highlight; SRC_IN paints the gradient colors only where the content already has alpha.
        paint.xfermode = if (shimmer?.alphaHighlight == true) {
            PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        } else {
            PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }

        updateShader()
        restartAnimator()
        invalidateSelf()
    }

    fun stopAnimation() {
        animator?.run {
            if (isAnimating) {
                cancel()
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        // Not supported.
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Not supported.
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return if (shimmer == null) {
            PixelFormat.OPAQUE
        } else {
            PixelFormat.TRANSLUCENT
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        this.bounds.set(bounds)
        updateShader()

        startAnimation()
    }



}
