/*
 * Copies plain text to the system clipboard and finds the AppCompatActivity behind a context by
 * unwrapping it.
 */
package com.welletix.bahnbonus.kotlinExtensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper

import androidx.appcompat.app.AppCompatActivity

fun Context.copyToClipboard(clipBoardLabel: String, textToCopy: String) =
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).also {
        it.setPrimaryClip(ClipData.newPlainText(clipBoardLabel, textToCopy))
    }

fun Context.findActivity(): AppCompatActivity? {
    var curContext = this
    // Each pass steps to baseContext; reaching a context that is no ContextWrapper without meeting
    // an AppCompatActivity returns null.
    while (curContext is ContextWrapper) {
        curContext = if (curContext is AppCompatActivity) {
            return curContext
        } else {
            curContext.baseContext
        }
    }
    return null
}
