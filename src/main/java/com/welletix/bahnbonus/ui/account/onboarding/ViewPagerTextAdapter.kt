/*
 * Supplies the onboarding text pages: a fixed five pages, each a ViewPagerTextItem created on
 * demand with its page index, which later selects its OnboardingStep.
 */
package com.welletix.bahnbonus.ui.account.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Adapter for onboarding text
 */
class ViewPagerTextAdapter(fm: FragmentManager, lco: LifecycleOwner) :
    FragmentStateAdapter(fm, lco.lifecycle) {
    override fun getItemCount(): Int = 5

    override fun createFragment(position: Int): Fragment {
        return ViewPagerTextItem.newInstance(position)
    }
}
