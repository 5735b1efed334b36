/*
 * Sets Coil request parameters "w" and "h" from width and height, skipping null ones.
 */
package com.welletix.bahnbonus.kotlinExtensions

import coil.request.ImageRequest

fun ImageRequest.Builder.applySize(width: Int?, height: Int?) = apply {
    width?.let { w -> setParameter("w", w) }
    height?.let { h -> setParameter("h", h) }
}
