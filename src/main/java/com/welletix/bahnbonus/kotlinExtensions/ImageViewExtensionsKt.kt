/*
 * Tints an ImageView by applying the given color integer as its color filter.
 */
@file:JvmName("ImageViewExtensionsKt")

package com.welletix.bahnbonus.kotlinExtensions

import android.widget.ImageView

import androidx.annotation.ColorInt

fun ImageView.setTint(@ColorInt color: Int) = setColorFilter(color)
