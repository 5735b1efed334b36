package com.welletix.bahnbonus.ui.widget.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import java.util.ArrayList

/**
 * Pages come straight from the given fragment list, so its order is the page order.
 */
class BaseCategoryViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private var fragments: ArrayList<Fragment>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Returns a new instance of the stored page's class with its arguments, as the pager asks again
     * for a page it has removed; position must be below fragments.size.
     */
    override fun createFragment(position: Int): Fragment {
        val page = fragments[position]
        return page.javaClass.getDeclaredConstructor().newInstance().apply { arguments = page.arguments }
    }
}
