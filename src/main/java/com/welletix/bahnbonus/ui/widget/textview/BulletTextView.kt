/*
 * Plain Material text view that adds nothing to its parent class.
 */
package com.welletix.bahnbonus.ui.widget.textview

import android.content.Context

import com.google.android.material.textview.MaterialTextView

class BulletTextView(context: Context): MaterialTextView(context)
