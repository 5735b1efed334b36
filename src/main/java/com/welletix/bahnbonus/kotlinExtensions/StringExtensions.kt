/*
 * Compares strings after trimming and parses them into Android or java.net URIs, logging failures
 * in the OrNull variant.
 */
package com.welletix.bahnbonus.kotlinExtensions

import android.net.Uri

import java.net.URI
import java.net.URISyntaxException

import timber.log.Timber

/**
 * Null and blank values match each other, so null vs "  " gives true.
 */
fun String?.areEqualTrimmed(other: String?): Boolean =
    (isNullOrBlank() && other.isNullOrBlank()) || this?.trim() == other?.trim()

fun String.toUri(): Uri = Uri.parse(this)

fun String.toUriOrNull(): URI? = try {
    URI(this)
} catch (e: NullPointerException) {
    Timber.e(e)
    null
} catch (e: IllegalArgumentException) {
    Timber.e(e)
    null
} catch (e: URISyntaxException) {
    Timber.e(e)
    null
}

fun String.toUriOrThrow(): URI = URI(this)
