/*
 * Renders Aztec codes into bitmaps and keeps them in an in-memory LRU cache keyed only by the
 * payload string. generateBitmap checks the cache first, so a hit returns the stored bitmap
 * whatever width or hints are passed. On a miss it encodes through ZXing, paints each module black
 * or white pixel by pixel, then caches and returns the bitmap. Encoding or argument errors yield
 * null.
 */
package com.welletix.bahnbonus.utils.graphics

import android.graphics.Bitmap
import android.graphics.Color
import android.util.LruCache

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.aztec.AztecWriter
import com.google.zxing.common.BitMatrix

import timber.log.Timber

object BitmapHelper {

    /**
     * For example, a 256 MB heap limit gives 262144 KB here, so the cache may hold 32768 KB.
     */
    private val maxMemoryKb = (Runtime.getRuntime().maxMemory() / 1024).toInt()

    /**
     * Cache size is fraction taken from available memory
     */
    private val cacheSizeKb = maxMemoryKb / 8

    private val memoryCache = object : LruCache<String, Bitmap>(cacheSizeKb){

        // Sizes are counted in KB to match the capacity unit; a 300x300 RGB_565 bitmap (2 bytes
        // per pixel) counts as 175 KB.
        override fun sizeOf(url: String, bitmap: Bitmap): Int {
            return bitmap.byteCount / 1024
        }

    }

    private fun cacheBitmap(name: String, bitmap: Bitmap){

        //Don't override existing cached element
        if (getCachedBitmap(name) == null){
            memoryCache.put(name, bitmap)
        }
    }

    private fun encodeAztec(
        contents: String,
        width: Int,
        height: Int = width,
        hints: Map<EncodeHintType, *> = emptyMap<EncodeHintType, Any>()
    )
    : BitMatrix {
        return AztecWriter().encode(contents, BarcodeFormat.AZTEC, width, height, hints)
    }

    @JvmStatic
    fun generateBitmap(payload: String, width: Int, encodeHintType: Map<EncodeHintType, *>): Bitmap? {

        //Get cached aztec-bitmap and return it
        val cachedBitmap = getCachedBitmap(payload)
        if (cachedBitmap != null){
            return cachedBitmap
        }

        //If none is found, generate a new bitmap
        return try {
            // The bitmap takes the matrix's own dimensions below, not the requested width, since
            // height defaults to width only as a request.
            val matrix = encodeAztec(payload, width, hints = encodeHintType)

            val height = matrix.height
            val size = matrix.width

            // RGB_565 has no alpha, which is enough for black and white and uses half the memory
            // of ARGB_8888.
            val bmp = Bitmap.createBitmap(size, height, Bitmap.Config.RGB_565)

            for (x in 0 until size) {
                for (y in 0 until height) {
                    bmp.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }

            //Cache bitmap
            cacheBitmap(payload, bmp)

            bmp

        } catch (e: WriterException) {

            Timber.d("Couldn't create bitmap from bitMatrix: " + e.message)
            null
        } catch (e: IllegalArgumentException) {

            Timber.d("Couldn't create bitmap from bitMatrix: " + e.message)
            null
        }

    }

    private fun getCachedBitmap(name: String): Bitmap?{
        return memoryCache.get(name)
    }

}
