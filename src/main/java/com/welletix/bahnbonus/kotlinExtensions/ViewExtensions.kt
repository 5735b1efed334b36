/*
 * Hides the soft keyboard for the window this view is attached to, with no flags.
 */
package com.welletix.bahnbonus.kotlinExtensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}
