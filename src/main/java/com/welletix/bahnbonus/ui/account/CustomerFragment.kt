/*
 * Shows the signed-in customer's profile from an activity-scoped CustomerViewModel and links out
 * to account removal. The LiveData observer maps each DataResource state onto a ContentPresenter,
 * which switches between content, empty and error views. On Success the name text and the info
 * rows in contentLayout are rebuilt from scratch, and the action button is wired. The header title
 * is set on view creation, on onShown and on onResume, so it stays correct when the page is shown
 * again.
 */
package com.welletix.bahnbonus.ui.account

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.api.selfService.Address
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.selfService.CustomerDataObject
import com.welletix.bahnbonus.databinding.FragmentCustomerBinding
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.BaseFragment
import com.welletix.bahnbonus.ui.ContentPresenter
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.ui.widget.image.IconTitleBodyView
import com.welletix.bahnbonus.utils.LocaleHelper
import com.welletix.bahnbonus.utils.UriOpener
import com.welletix.dbux.R as DbuxR
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class CustomerFragment : BaseFragment<FragmentCustomerBinding>(),
    DialogInterface.OnDismissListener {

    private val headerViewModel by activityViewModel<HeaderViewModel>()
    /**
     * Both view models are scoped to the host activity, so a recreated fragment reads the same
     * customer state and does not trigger a new load.
     */
    private val customerViewModel by activityViewModel<CustomerViewModel>()

    private lateinit var contentPresenter: ContentPresenter

    override fun onShown() {
        super.onShown()
        headerViewModel.setHeaderText(getString(R.string.customer_header_title))
    }

    override fun createViewBinding(
        inflater: LayoutInflater, container: ViewGroup?,
    ): FragmentCustomerBinding =
        FragmentCustomerBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerViewModel.postPageConfig(CustomerFragment::class.simpleName, false)
        headerViewModel.setHeaderText(getString(R.string.customer_header_title))

        with(viewBinding) {
            // The presenter must exist before the observer is registered, because the first
            // emission (initially Empty) calls it straight away.
            contentPresenter = ContentPresenter().apply {
                setViews(
                    listOf(card, actionButton, titleText),
                    errorView = errorView
                )
            }
            // Empty and Loading share the empty state. Every Success rebinds all rows and
            // re-attaches the click listener.
            customerViewModel.customerData.observe(viewLifecycleOwner) { data ->
                when (data) {
                    is DataResource.Empty,
                    is DataResource.Loading,
                    -> {
                        contentPresenter.showEmpty()
                    }

                    is DataResource.Success -> {
                        with(data.data) {
                            bindCustomer(this)
                        }
                        setupDeleteButton()
                        contentPresenter.showContent()
                    }

                    is DataResource.Error -> {
                        contentPresenter.showError(data.error)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The header is only updated while this page is visible, so a hidden instance does not
        // replace the title of the page being shown.
        if (isVisible) {
            headerViewModel.setHeaderText(getString(R.string.customer_header_title))
        }
    }

    private fun bindCustomer(customer: CustomerDataObject) {
        val fullName = mutableListOf<String>()

        // The parts are joined by single spaces, e.g. title, first name and last name become "T F
        // L". A null or blank title is skipped, so no leading space appears.
        customer.title.takeUnless { it.toString().isBlank() }?.let {
            fullName.add(it.toString())
        }
        fullName.add(customer.firstName)
        fullName.add(customer.lastName)

        viewBinding.firstText.text = fullName.joinToString(" ")

        // Keep the first child and drop the rows added by a previous bind
        if (viewBinding.contentLayout.childCount > 1) {
            // Without this, each further Success emission would append another three
            // divider-and-info pairs below the ones already shown.
            viewBinding.contentLayout.removeViews(
                1,
                viewBinding.contentLayout.childCount - 1
            )
        }
        // Each call adds two children, so after a bind the layout holds the kept first child plus
        // six views.
        addInfoRow(
            DbuxR.drawable.ic_address,
            getString(R.string.customer_address_title),
            formatAddress(customer.address)
        )
        addInfoRow(
            DbuxR.drawable.ic_email,
            getString(R.string.customer_email_title),
            customer.email
        )
        addInfoRow(
            DbuxR.drawable.ic_birthday,
            getString(R.string.customer_birthday_title),
            customer.birthday.format(
                DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
            )
        )
    }

    /**
     * Adds a divider followed by an icon/title/body row to contentLayout. A null body is shown as
     * empty text.
     */
    private fun addInfoRow(icon: Int, title: String, body: String?) {
        val container = viewBinding.contentLayout
        val divider = View(context).apply {
            setBackgroundResource(R.color.divider)
        }
        // The height is 1 pixel, not dp, so the line stays a single pixel thick on every screen
        // density.
        container.addView(
            divider,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1
            )
        )
        val infoView = IconTitleBodyView(requireContext()).apply {
            setContent(
                icon,
                title,
                body ?: "",
                null,
            )
        }
        container.addView(infoView)
    }

    /**
     * Produces three lines: the street; the postal code and city; and the country name resolved
     * from the country code.
     */
    private fun formatAddress(address: Address): String =
        buildString {
            append(address.street)
            append("\n")
            append(address.postalCode)
            append(" ")
            append(address.city)
            append("\n")
            append(LocaleHelper.getCountryName(address.countryCode))
        }

    private fun setupDeleteButton() {
        // Setting the listener again on each Success replaces the earlier one instead of stacking
        // handlers.
        viewBinding.actionButton.setOnClickListener {
            // Account removal opens an external URL taken from the build configuration; nothing is
            // deleted in the app.
            UriOpener.openUri(requireContext(), BuildConfig.unregisterUrl)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // nothing
    }

    override fun getTrackingStateName(): String = getString(R.string.tracking_state_customer)

    /**
     * Adds the account app-section value on top of the base state tracking data.
     */
    override fun fillStateTrackingData(): TrackingModel.Builder =
        getStateTrackingBuilder().add(
            TrackingKey.AppSections,
            getString(R.string.tracking_app_section_account),
        )
}
