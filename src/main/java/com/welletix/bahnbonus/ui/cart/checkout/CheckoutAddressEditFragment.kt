/*
 * Edits the checkout delivery address in a dialog form backed by the activity-scoped
 * CartViewModel. Each address the view model emits refills the salutation and country spinners and
 * the text inputs. Prefilled values longer than a field's maxLength are flagged, their labels are
 * gathered in errorMessages, and a warning dialog is shown one second later. When the dialog is
 * dismissed, the form values are written back to the view model as a new
 * DeliveryAddressDataObject. shouldConfirmExit compares the form with the last loaded address, and
 * all tracking calls are forwarded to an ExcludeTrackedView.
 */
package com.welletix.bahnbonus.ui.cart.checkout

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.api.selfService.CustomerSalutation
import com.welletix.bahnbonus.controller.tracking.ExcludeTrackedView
import com.welletix.bahnbonus.controller.tracking.TrackedView
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.rewardsService.cart.DeliveryAddressDataObject
import com.welletix.bahnbonus.databinding.FragmentCheckoutAddressEditBinding
import com.welletix.bahnbonus.kotlinExtensions.areEqualTrimmed
import com.welletix.bahnbonus.model.customer.Country
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.local.CountryRepository
import com.welletix.bahnbonus.ui.BaseValidatableFormDialogFragment
import com.welletix.bahnbonus.ui.cart.CartViewModel
import com.welletix.bahnbonus.ui.widget.ContextResourceSupplier.ContextStringResourceSupplier
import com.welletix.bahnbonus.ui.widget.DbDialog
import com.welletix.bahnbonus.ui.widget.DbDialogViewData
import com.welletix.bahnbonus.ui.widget.input.TextInputEdit
import com.welletix.bahnbonus.utils.validators.Validatable
import java.util.regex.Pattern
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CheckoutAddressEditFragment : BaseValidatableFormDialogFragment<FragmentCheckoutAddressEditBinding>() {

    /**
     * Activity-scoped through Koin, so the fragment shares the address LiveData and
     * setDeliveryAddress with the other screens of the same activity.
     */
    private val cartViewModel by activityViewModel<CartViewModel>()
    /**
     * Last address received in a Success resource; it stays null until one arrives, and while it
     * is null shouldConfirmExit returns false.
     */
    private var deliveryAddress: DeliveryAddressDataObject? = null

    private val countryRepository: CountryRepository by inject()

    /**
     * Every tracking override below delegates to this object.
     */
    private val trackingExclusion = ExcludeTrackedView()

    @StringRes
    override fun getTitleResId() = R.string.checkout_address_edit_title

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        FragmentCheckoutAddressEditBinding.inflate(inflater, parent!!)

    override fun setupContent() {
        // Before any data arrives, both spinners start with a blank first entry, so nothing is
        // preselected and the non-blank validators fail.
        populateCountries(null)
        populateSalutations(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission refills the whole form; populateForm ignores resources that are not
        // Success.
        cartViewModel.deliveryAddress.observe(viewLifecycleOwner) { populateForm(it); isEmpty() }
    }

    private fun populateCountries(selectedCountry: Country?) {
        val countries = mutableListOf<String>()
        // The blank option is kept when there is no country or when orders are not accepted for
        // it. For example, a non-accepted country gives ["", active countries…] and populateForm
        // selects nothing, so the blank entry shows.
        if (selectedCountry == null || selectedCountry.isOrderAccepted.not()){
            countries.add("")
        }
        // Active countries without a name are dropped by mapNotNull rather than added as empty
        // entries.
        countries.addAll(countryRepository.getActiveCountries().mapNotNull { it.country } )
        viewBinding.secondSpinner.setSpinnerContent(countries)
    }

    private fun populateSalutations(selectedSalutation: CustomerSalutation?) {
        val salutations = mutableListOf<String>()
        // The blank entry appears only when no salutation is known, so a loaded salutation cannot
        // be cleared back to blank.
        if (selectedSalutation == null) {
            salutations.add("")
        }
        salutations.addAll(CustomerSalutation.genderNamesArray)
        viewBinding.firstSpinner.setSpinnerContent(salutations.toTypedArray())
        viewBinding.firstSpinner.contentDescription = "Anrede auswählen"
    }

    fun populateForm(data: DataResource<*>) = when (data) {
        is DataResource.Success -> {
            // A Success must carry a non-null address, because the !! on the next line throws
            // otherwise.
            val address = data.data as DeliveryAddressDataObject?
            deliveryAddress = address
            viewBinding.apply {
                val country = address!!.countryCode
                populateCountries(country)
                // A country is selected only when orders are accepted for it and its name is
                // non-empty, which matches the case where populateCountries left out the blank
                // option.
                country.takeIf {
                    country.isOrderAccepted && country.country.isNullOrEmpty().not()
                }?.let { country ->
                    secondSpinner.setCurrentItem(country.country)
                }

                val salutation = address.salutation
                populateSalutations(salutation)
                salutation?.let {
                    firstSpinner.setCurrentItem(it.genderName)
                }

                sixthInput.setFieldContent(address.firstName)
                fifthInput.setFieldContent(address.lastName)
                fourthInput.setFieldContent(address.email)
                secondInput.setFieldContent(address.street)
                seventhInput.setFieldContent(address.zipcode)
                thirdInput.setFieldContent(address.city)
                firstInput.setFieldContent(address.supplement)

                // The list is cleared before the validateLength calls append to it, so labels from
                // an earlier emission do not pile up.
                errorMessages = emptyList()

                validateLength(sixthInput, address.firstName, R.string.checkout_address_first_name, true)
                validateLength(fifthInput, address.lastName, R.string.checkout_address_last_name, true)
                validateLength(fourthInput, address.email, R.string.checkout_address_email, true)
                validateLength(secondInput, address.street, R.string.checkout_address_street, true)
                validateLength(seventhInput, address.zipcode, R.string.checkout_address_zipcode, true)
                validateLength(thirdInput, address.city, R.string.checkout_address_city, true)
                validateLength(firstInput, address.supplement, R.string.checkout_address_supplement)

                // With one over-long field, the message is formatted with that field's label; with
                // two or more, a generic plural message is used.
                if (errorMessages.isNotEmpty()) {
                    val handler = Handler()

                    val messageSupplier: ContextStringResourceSupplier =
                        if (errorMessages.size == 1) ContextStringResourceSupplier(R.string.checkout_address_too_long_message, errorMessages.single())
                        else ContextStringResourceSupplier(R.string.checkout_address_too_long_multiple_message)
                    val dialog = DbDialog(
                        requireContext(),
                        DbDialogViewData.createFromSuppliers(ContextStringResourceSupplier(R.string.checkout_address_too_long_title), messageSupplier, null)
                    )

                    // The dialog is shown after 1000 ms, and only if the fragment is still added
                    // and has a view, so a dialog is not raised after the screen is gone.
                    handler.postDelayed({ if (isAdded && view != null) showDialog(dialog) }, 1000)
                }
            }
            Unit
        }

        else -> { Unit }
    }

    /**
     * Labels of the fields whose prefilled value exceeded maxLength; populateForm rebuilds it on
     * each Success.
     */
    private var errorMessages = emptyList<String>()

    /**
     * This override and the tracking overrides that follow it only forward to trackingExclusion.
     */
    override fun trackState() {
        return trackingExclusion.trackState()
    }

    override fun trackState(trackedView: TrackedView) {
        trackingExclusion.trackState(trackedView)
    }

    override fun trackState(builder: TrackingModel.Builder) {
        trackingExclusion.trackState(builder)
    }

    override fun fillStateTrackingData(): TrackingModel.Builder {
        return trackingExclusion.fillStateTrackingData()
    }

    override fun getTrackingBuilder(eventName: String): TrackingModel.Builder {
        return trackingExclusion.getTrackingBuilder(eventName)
    }

    override fun trackAction(builder: TrackingModel.Builder) {
        trackingExclusion.trackAction(builder)
    }

    override fun getTrackingStateName(): String {
        return trackingExclusion.getTrackingStateName()
    }

    override fun trackStateOnCreate() {
        trackingExclusion.trackStateOnCreate()
    }

    override fun canTrackStateOnCreate(): Boolean {
        return trackingExclusion.canTrackStateOnCreate()
    }

    private fun showDialog(dialog: Dialog) {
        dialog.show()
    }

    // Marks a prefilled value longer than the field allows and collects its label for the warning dialog.
    private fun validateLength(input: TextInputEdit, value: String?, @StringRes label: Int, isCritical: Boolean = false) {
        // A null or empty value never errors. For example, with maxLength 30, a 35-character
        // street gives true, while a 30-character one gives false.
        val isError = value.isNullOrEmpty().not() && value.orEmpty().length > input.maxLength


        if (isError) {
            invalid = true
            // Trailing asterisks are stripped from the label, so a label such as "City*" appears
            // as "City" in the dialog.
            errorMessages = errorMessages + "${getString(label)}".trimEnd('*')
        }

        // A field is set editable exactly when its prefilled value is too long; every other field,
        // including an empty one, is set non-editable.
        input.setEditable(isError)
    }

    override fun getValidatables(): List<Validatable> {
        val binding = viewBinding


        // Validators are attached each time this method runs. The supplement input (firstInput)
        // gets none but is still returned in the list.
        binding.firstSpinner.addValidator { isSalutationFilled(it) }
        binding.sixthInput.addValidator { isFirstNameFilled(it) }
        binding.fifthInput.addValidator { isLastNameFilled(it) }
        binding.secondInput.addValidator { isStreetFilled(it) }
        binding.thirdInput.addValidator { isCityFilled(it) }
        binding.seventhInput.addValidator { isZipcodeFilled(it) }
        binding.fourthInput.addValidator { isEmailFilled(it) }
        // The email input carries two validators: it must be non-blank and it must also match the
        // email pattern.
        binding.fourthInput.addValidator { isValidEmail(it) }
        binding.secondSpinner.addValidator { isCountryFilled(it) }

        return listOf(
            binding.firstSpinner,
            binding.sixthInput,
            binding.fifthInput,
            binding.secondInput,
            binding.firstInput,
            binding.thirdInput,
            binding.seventhInput,
            binding.secondSpinner,
            binding.fourthInput
        )
    }

    private fun isSalutationFilled(text: CharSequence) = text.isNotBlank()
    private fun isFirstNameFilled(text: CharSequence) = text.isNotBlank()
    private fun isLastNameFilled(text: CharSequence) = text.isNotBlank()
    private fun isStreetFilled(text: CharSequence) = text.isNotBlank()
    private fun isCityFilled(text: CharSequence) = text.isNotBlank()
    private fun isZipcodeFilled(text: CharSequence) = text.isNotBlank()
    private fun isEmailFilled(text: CharSequence) = text.isNotBlank()
    private fun isCountryFilled(text: CharSequence) = text.isNotBlank()

    /**
     * Pattern.matches requires the whole text to match Android's EMAIL_ADDRESS pattern, not just a
     * substring.
     */
    private fun isValidEmail(text: String) = Pattern.matches(Patterns.EMAIL_ADDRESS.pattern(), text)

    /**
     * Validation event listeners are ignored by this form.
     */
    override fun setOnValidationEventListener(eventListener: Validatable.OnValidationEventListener?) = Unit


    // True when any form value differs from the loaded delivery address.
    override fun shouldConfirmExit(): Boolean {
        return deliveryAddress?.run {
            val binding = viewBinding

            val comparisons = mutableListOf<Boolean>()

            // Each entry is true when the form still matches the loaded value. If only the city
            // was edited, one entry is false, so the method returns true.
            comparisons.add(salutation == CustomerSalutation.fromGenderName(binding.firstSpinner.value))
            comparisons.add(firstName.areEqualTrimmed(binding.sixthInput.value))
            comparisons.add(lastName.areEqualTrimmed(binding.fifthInput.value))
            comparisons.add(street.areEqualTrimmed(binding.secondInput.value))
            comparisons.add(supplement.areEqualTrimmed(binding.firstInput.value))
            comparisons.add(city.areEqualTrimmed(binding.thirdInput.value))
            comparisons.add(zipcode.areEqualTrimmed(binding.seventhInput.value))
            // The country is compared by looking up the spinner's displayed name in the repository
            // and comparing the result with the loaded country.
            comparisons.add(countryCode == countryRepository.findById(binding.secondSpinner.value))
            comparisons.add(email.areEqualTrimmed(binding.fourthInput.value))

            return comparisons.any { it.not() }
        } ?: false
    }

    override fun canDismiss(): Boolean {
        val binding = viewBinding

        // Publishes the current form values as a new address; the observer in onViewCreated then
        // receives it again. A salutation name that fromGenderName cannot map falls back to Frau.
        cartViewModel.setDeliveryAddress(
            DeliveryAddressDataObject(
                CustomerSalutation.fromGenderName(binding.firstSpinner.value) ?: CustomerSalutation.Frau,
                binding.sixthInput.value,
                binding.fifthInput.value,
                binding.fourthInput.value,
                binding.secondInput.value,
                binding.firstInput.value,
                binding.thirdInput.value,
                binding.seventhInput.value,
                countryRepository.findById(binding.secondSpinner.value),
            )
        )

        // This method always returns false after publishing the address, so it never allows the
        // dismiss itself.
        return false
    }

    companion object
}
