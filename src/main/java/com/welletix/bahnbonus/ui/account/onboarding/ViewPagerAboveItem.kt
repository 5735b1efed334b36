/*
 * Shows one onboarding overlay page: newInstance stores the page index, the base class resolves it
 * to a step once the view exists, and bindStep displays that step's iconRes drawable.
 */
package com.welletix.bahnbonus.ui.account.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.welletix.bahnbonus.databinding.ViewOnboardingOverlayItemBinding

/**
 * Onboarding page showing the overlay image of a step
 */
class ViewPagerAboveItem :
    ViewPageItem<ViewOnboardingOverlayItemBinding>() {
    companion object {
        fun newInstance(position: Int) =
            ViewPagerAboveItem().apply {
                setPosition(position)
            }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewOnboardingOverlayItemBinding {
        return ViewOnboardingOverlayItemBinding.inflate(inflater, container, false)
    }

    override fun bindStep(viewBinding: ViewOnboardingOverlayItemBinding, step: OnboardingStep?) {
        // A null step gives a null drawable, which clears the image so a page with no matching
        // step shows nothing.
        viewBinding.overlayImage.setImageDrawable(
            step?.let { ContextCompat.getDrawable(requireContext(), it.iconRes) }
        )
    }
}
