/*
 * Builds a provider for a non-cancelable progress dialog that shows a fixed string resource.
 */
@file:JvmName("DialogResolverKt")

package com.welletix.bahnbonus.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.databinding.DialogProgressBinding

fun Context.progressDialogProvider(): DialogResolver.DialogProvider = with(this) {
  val inflater = LayoutInflater.from(this)

  val view: View = DialogProgressBinding.inflate(inflater).apply {
    message.text = getString(R.string.A)
  }.root

  val builder = AlertDialog.Builder(this)
      .setView(view)
      .setCancelable(false)

  // The view and builder are created once; each create call builds a new AlertDialog from them.
  DialogResolver.DialogProvider {
    builder.create()
  }
}
