/*
 * Shows the title and body text of one onboarding step: newInstance stores the page index, the
 * base class resolves it to a step, and bindStep loads both strings from that step's resources.
 */
package com.welletix.bahnbonus.ui.account.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welletix.bahnbonus.databinding.ViewOnboardingFlyoverTextBinding

/**
 * Onboarding page showing the texts of a step
 */
class ViewPagerTextItem :
    ViewPageItem<ViewOnboardingFlyoverTextBinding>() {
    companion object {
        fun newInstance(position: Int) =
            ViewPagerTextItem().apply {
                setPosition(position)
            }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewOnboardingFlyoverTextBinding {
        return ViewOnboardingFlyoverTextBinding.inflate(inflater, container, false)
    }

    override fun bindStep(viewBinding: ViewOnboardingFlyoverTextBinding, step: OnboardingStep?) {
        viewBinding.apply {
            // For a null step both texts become null, so the title and body TextViews show empty.
            bodyText.text = step?.let { requireContext().getString(it.descriptionRes) }
            titleText.text = step?.let { requireContext().getString(it.titleRes) }
        }
    }
}
