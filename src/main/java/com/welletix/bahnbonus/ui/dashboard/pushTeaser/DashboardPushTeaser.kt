/*
 * Dashboard card that inflates the push teaser layout into itself and exposes close and click
 * callbacks. Until onClose or onClick is set, no listener is attached and the getters return no-op
 * lambdas.
 */
package com.welletix.bahnbonus.ui.dashboard.pushTeaser

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.welletix.bahnbonus.databinding.ViewPushTeaserBinding
import com.google.android.material.card.MaterialCardView

class DashboardPushTeaser(context: Context, attrs: AttributeSet? = null) :
    MaterialCardView(context, attrs) {

    private val binding: ViewPushTeaserBinding =
        ViewPushTeaserBinding.inflate(LayoutInflater.from(context), this)

    private var onCloseCallback: () -> Unit = {}
    private var onClickCallback: () -> Unit = {}

    private fun DashboardPushTeaser.dispatchClose(onClose: () -> Unit, view: View) {
        onClose()
    }

    private fun DashboardPushTeaser.dispatchClick(onClick: () -> Unit, view: View) {
        onClick()
    }


    var onClose: () -> Unit
        get() = onCloseCallback
        set(value) {
            onCloseCallback = value
            // The listener runs the lambda captured at this assignment; a later assignment
            // replaces the listener.
            binding.closeButton.setOnClickListener { dispatchClose(value, it) }
        }

    var onClick: () -> Unit
        get() = onClickCallback
        set(value) {
            onClickCallback = value
            binding.root.setOnClickListener { dispatchClick(value, it) }
        }
}
