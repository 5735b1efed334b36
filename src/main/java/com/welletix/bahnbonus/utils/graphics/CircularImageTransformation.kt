/*
 * A Coil transformation that crops an image to its centred square and draws it as a circle over a
 * white disc. A border ring is then stroked on top. The result is a new ARGB bitmap sized to the
 * shorter side, and the input bitmap is recycled.
 */
package com.welletix.bahnbonus.utils.graphics

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader

import coil.size.Size
import coil.transform.Transformation

class CircularImageTransformation : Transformation {

    private var key: String = ""
    private var borderColor: Int = 0
    private var borderWidth: Float = 0.0f

    override val cacheKey: String
        get() = key

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {

        val targetWidth = minOf(input.width, input.height)

        // These are the offsets of the centred square; for a 400x300 input, targetWidth is 300, bS
        // is 50 and bT is 0.
        val bS = (input.width - targetWidth) / 2
        val bT = (input.height - targetWidth) / 2

        val result = Bitmap.createBitmap(targetWidth, targetWidth, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        val paint = Paint()
        val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        if (bS != 0 || bT != 0) {
            val matrix = Matrix()
            // Shifting the shader by the negative offsets moves the square's top-left corner to
            // the canvas origin.
            matrix.setTranslate((-bS).toFloat(), (-bT).toFloat())
            shader.setLocalMatrix(matrix)
        }

        paint.shader = shader
        paint.isAntiAlias = true
        paint.strokeWidth = 2.0f

        val r = targetWidth / 2f

        //Draw a white circle underneath the actual bitmap
        drawWhiteCircle(r, canvas)

        // Drawn over the white disc, so transparent image pixels show white instead of the empty
        // background.
        canvas.drawCircle(r, r, r, paint)

        //Draw the border
        val strokePaint = Paint()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = borderColor
        strokePaint.strokeWidth = borderWidth
        strokePaint.isAntiAlias = true
        // The radius is inset by half the stroke width, so the whole ring stays inside the bitmap;
        // a 4 px border is centred at r - 2.
        canvas.drawCircle(r, r, r - borderWidth/2, strokePaint)

        // The input is recycled here, so nothing may use it after transform returns.
        input.recycle()

        return result
    }

    private fun drawWhiteCircle(r : Float, canvas : Canvas){
        val paint = Paint()
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        canvas.drawCircle(r, r, r, paint)
    }
}
