/*
 * Decodes Base64 text with Android's default flags and returns the bytes as UTF-8 text.
 */
package com.welletix.bahnbonus.transfer

import android.util.Base64

interface ApiHelper {
    companion object {
        fun decodeBase64(raw: String): String {
            val decoded = Base64.decode(raw.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            return String(decoded, Charsets.UTF_8)
        }
    }
}
