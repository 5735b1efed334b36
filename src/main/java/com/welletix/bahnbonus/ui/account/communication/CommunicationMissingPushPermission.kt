/*
 * Shows a card with a settings button and forwards each tap to onPermissionSettingsButtonClicked,
 * which the host assigns.
 */
package com.welletix.bahnbonus.ui.account.communication

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.welletix.bahnbonus.databinding.ViewCommunicationMissingPushPermissionBinding
import com.google.android.material.card.MaterialCardView

class CommunicationMissingPushPermission @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialCardView(context, attrs) {
    private val binding = ViewCommunicationMissingPushPermissionBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Read at tap time through handleSettingsButtonClick, so replacing it after init takes effect;
     * the default ignores taps.
     */
    var onPermissionSettingsButtonClicked: () -> Unit = { /*no op*/ }

    init {
        binding.settingsButton.setOnClickListener(::handleSettingsButtonClick)
    }

    private fun handleSettingsButtonClick(view: View) {
        onPermissionSettingsButtonClicked()
    }
}
