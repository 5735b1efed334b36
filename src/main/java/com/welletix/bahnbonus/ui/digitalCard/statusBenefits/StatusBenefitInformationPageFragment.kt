/*
 * Shows one information page of a status benefit, with its title as text and its content in a web
 * view. The view model is created with the benefit id from the navigation arguments and is added
 * as an observer of the fragment's lifecycle. The fragment then watches the view model's benefit
 * data. It draws the page only for a successful result with the same id that has a page at the
 * requested index. An error, a different id or an index past the end pops the screen, and empty or
 * loading results are ignored until the next update.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.StatusBenefitListItem
import com.welletix.bahnbonus.databinding.FragmentStatusBenefitInformationPageBinding
import com.welletix.bahnbonus.repos.DataResource
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class StatusBenefitInformationPageFragment : Fragment() {
    private lateinit var viewBinding: FragmentStatusBenefitInformationPageBinding
    private val args by navArgs<StatusBenefitInformationPageFragmentArgs>()
    private val statusBenefitViewModel by viewModel<StatusBenefitViewModel> {
        parametersOf(args.statusBenefitId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentStatusBenefitInformationPageBinding.inflate(
            inflater,
            container,
            false
        )

        lifecycle.addObserver(statusBenefitViewModel)

        statusBenefitViewModel.getStatusBenefitLiveData().observe(viewLifecycleOwner) { statusBenefit ->
            if (statusBenefit !is DataResource.Success) {
                if ((statusBenefit != DataResource.Empty) && (statusBenefit != DataResource.Loading) && statusBenefit is DataResource.Error) {
                    findNavController().popBackStack()
                }
                return@observe
            } else {
                // The cast assumes a successful result holds a StatusBenefitDataObject; any other
                // list item type throws ClassCastException here.
                val data = statusBenefit.data as StatusBenefitListItem.StatusBenefitDataObject
                if (args.statusBenefitId != data.id) {
                    findNavController().popBackStack()
                    return@observe
                } else {
                    val informationPages = data.additionalInformation
                    // For example, with 3 pages, indexes 0 to 2 are drawn, while an index of 3 or
                    // more pops back.
                    if (informationPages.isNullOrEmpty() || informationPages.size <= args.informationPageId) {
                        findNavController().popBackStack()
                        return@observe
                    } else {

                        val selectedInformationPage = informationPages.elementAt(args.informationPageId)

                        viewBinding.contentText.text = selectedInformationPage.title
                        viewBinding.webView.setContent(selectedInformationPage.content)
                    }
                }
            }
        }
        return viewBinding.root
    }
}
