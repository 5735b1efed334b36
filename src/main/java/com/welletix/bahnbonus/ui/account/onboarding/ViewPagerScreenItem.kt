/*
 * Shows one onboarding screen page: newInstance stores the page index, the base class resolves it
 * to a step after view creation, and bindStep displays that step's imageRes drawable.
 */
package com.welletix.bahnbonus.ui.account.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.welletix.bahnbonus.databinding.ViewOnboardingScreenItemBinding

/**
 * Onboarding page showing the screen image of a step
 */
class ViewPagerScreenItem :
    ViewPageItem<ViewOnboardingScreenItemBinding>() {
    companion object {
        fun newInstance(position: Int) =
            ViewPagerScreenItem().apply {
                setPosition(position)
            }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewOnboardingScreenItemBinding {
        return ViewOnboardingScreenItemBinding.inflate(inflater, container, false)
    }

    override fun bindStep(viewBinding: ViewOnboardingScreenItemBinding, step: OnboardingStep?) {
        // With a null step the drawable is null, so the image is cleared rather than left showing
        // an earlier one.
        viewBinding.screenImage.setImageDrawable(step?.let { ContextCompat.getDrawable(requireContext(), it.imageRes) })
    }
}
