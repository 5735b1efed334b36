/*
 * Shows the customer's email address and a marketing-permission switch in a card, driven by
 * assigning a DataResource to state. The state setter sends loading and error to the
 * ContentPresenter's progress and error views. On success it fills in the address and switch
 * before showing the content. Switch toggles, description-link taps and close-button taps reach
 * the host through the callback properties, which are read at event time.
 */
package com.welletix.bahnbonus.ui.account.communication

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.selfService.CustomerEmailMarketingDataObject
import com.welletix.bahnbonus.databinding.ViewCommunicationEmailBinding
import com.welletix.bahnbonus.kotlinExtensions.setClickableLink
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.ContentPresenter
import com.google.android.material.card.MaterialCardView

class CommunicationMail @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialCardView(context, attrs) {
    private val binding = ViewCommunicationEmailBinding.inflate(LayoutInflater.from(context), this)
    private val contentPresenter = ContentPresenter().apply {
        setViews(
            contentViews = listOf(binding.container),
            emptyView = binding.progressBar,
            errorView = binding.errorView
        )
    }

    /**
     * Empty, and any other unmatched variant, falls to the else branch and leaves the views as
     * they were.
     */
    var state: DataResource<CustomerEmailMarketingDataObject> = DataResource.Empty
        set(value) {
            field = value

            when (value) {
                is DataResource.Loading -> contentPresenter.showEmpty()
                is DataResource.Error -> contentPresenter.showError(value.error)
                is DataResource.Success -> {
                    binding.titleText.text = value.data.email
                    // On the first Success no listener is attached yet, so this sets the switch
                    // silently. On a later Success the earlier listener is still attached and
                    // reports the change if the permission differs.
                    binding.emailSwitch.isChecked = value.data.isMarketingPermission
                    binding.emailSwitch.setOnCheckedChangeListener { _, isChecked -> notifyMailCommunicationChanged(isChecked) }
                    binding.emailSwitch.isChecked = value.data.isMarketingPermission
                    contentPresenter.showContent()
                }
                else -> Unit
            }
        }

    var onEditClick: ( () -> Unit ) = { }
    var onSummaryLinkClick: (() -> Unit) = {}
    var onMailCommunicationChanged: ((Boolean) -> Unit) = {}

    init {
        context.apply {
            val linkSnippet = getString(R.string.E0)
            val summary = getString(R.string.F0)
            binding.descriptionText.setClickableLink(
                summary,
                linkSnippet
            ) { onSummaryLinkClick() }
        }

        binding.closeButton.setOnClickListener(::handleEditClick)
    }

    private fun notifyMailCommunicationChanged(isChecked: Boolean) {
        onMailCommunicationChanged(isChecked)
    }

    private fun handleEditClick(view: View) {
        // Edit taps are ignored until data has loaded, for example while state is Loading or
        // Error.
        if (state is DataResource.Success)
            onEditClick()
    }
}
