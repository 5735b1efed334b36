/*
 * Shows a push switch in a card and reports user toggles through onCheckedChangeListener, whose
 * setter attaches each new listener to the switch. setPushChecked lets the host mirror outside
 * state onto the switch without echoing it back as a change.
 */
package com.welletix.bahnbonus.ui.account.communication

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import com.welletix.bahnbonus.databinding.ViewCommunicationPushBinding
import com.google.android.material.card.MaterialCardView

@SuppressLint("ClickableViewAccessibility")
class CommunicationPush @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialCardView(context, attrs) {
    private val binding = ViewCommunicationPushBinding.inflate(LayoutInflater.from(context), this)

    var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
        handleCheckedChange(compoundButton, isChecked)
    }
        set(value) {
            field = value
            binding.pushSwitch.setOnCheckedChangeListener(value)
        }

    private fun handleCheckedChange(compoundButton: CompoundButton?, isChecked: Boolean) {
    }

    init {
        // The property initializer bypasses the custom setter, so the default listener must be
        // attached here.
        binding.pushSwitch.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    fun setPushChecked(checked: Boolean) {
        binding.pushSwitch.run {
            // Detaching first means this programmatic update fires no callback; the current
            // listener is reattached afterwards.
            setOnCheckedChangeListener(null)
            isChecked = checked
            setOnCheckedChangeListener(onCheckedChangeListener)
        }
    }
}
