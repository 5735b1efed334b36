/*
 * A Coil transformation that tints an image with a diagonal two-colour gradient. For each channel
 * it keeps the darker of the image and the gradient. The result has the input's size and config,
 * and the input is recycled.
 */
package com.welletix.bahnbonus.utils.graphics

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Shader

import coil.size.Size
import coil.transform.Transformation

class GradientImageTransformation(
        private val colorUpperLeft: Int,
        private val colorDownRight: Int) : Transformation {

    /**
     * The key includes both colors, so instances with different colors are cached apart.
     */
    override val cacheKey: String = "${GradientImageTransformation::class.java.simpleName}-$colorUpperLeft,$colorDownRight"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {

        val result = Bitmap.createBitmap(input.width, input.height, input.config)
        val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // The gradient runs from corner to corner, so colorUpperLeft sits at (0,0) and
        // colorDownRight at (width,height).
        val gradientShader = LinearGradient(0f, 0f, input.width.toFloat(), input.height.toFloat(),
                colorUpperLeft, colorDownRight, Shader.TileMode.CLAMP)
        // DARKEN keeps the darker value per channel, so white areas take the gradient colour while
        // black areas stay black.
        val composedShader = ComposeShader(shader, gradientShader, PorterDuff.Mode.DARKEN)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = composedShader
        val canvas = Canvas(result)
        canvas.drawPaint(paint)

        input.recycle()
        return result
    }
}
