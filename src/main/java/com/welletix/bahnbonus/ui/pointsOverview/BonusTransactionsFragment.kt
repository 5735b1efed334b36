/*
 * Shows a list of bonus transactions on the shared transactions screen base class, with data from
 * an activity-scoped view model. onCreateView inflates the binding and gives the content presenter
 * the top layout, the loading item and the error view. initTransactionsAdapter reads viewBinding
 * and viewLifecycleOwner, so it must run after onCreateView. Each new page stream from the view
 * model replaces the adapter's data.
 */
package com.welletix.bahnbonus.ui.pointsOverview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.databinding.FragmentTransactionsBinding
import com.welletix.bahnbonus.kotlinExtensions.onEach
import com.welletix.bahnbonus.ui.ContentPresenter
import com.welletix.bahnbonus.ui.transactions.BaseTransactionsFragment
import com.welletix.bahnbonus.ui.transactions.TransactionLoaderAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@Keep
class BonusTransactionsFragment : BaseTransactionsFragment() {

    /**
     * Scoped to the activity, so every fragment in that activity shares one instance and it
     * outlives this fragment.
     */
    private val transactionsViewModel: BonusTransactionsViewModel by activityViewModel()

    override val contentPresenter = ContentPresenter()
    private lateinit var viewBinding: FragmentTransactionsBinding

    override fun initTransactionsAdapter() {
        viewBinding.recyclerView.itemAnimator = null
        // Adds a footer row after the list that shows paging load progress and errors through the
        // fragment's error manager.
        viewBinding.recyclerView.adapter = adapter.withLoadStateFooter(
            TransactionLoaderAdapter(getErrorManager())
        )
        lifecycle.addObserver(transactionsViewModel)
        // Observing with viewLifecycleOwner stops updates once this fragment's view is destroyed.
        transactionsViewModel.transactionItems.observe(viewLifecycleOwner) { transactions ->
            adapter.submitData(lifecycle, transactions.onEach {
                viewBinding.recyclerView.visibility = View.VISIBLE
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = FragmentTransactionsBinding.inflate(inflater, container, false)
        contentPresenter.setViews(
            listOf(viewBinding.layoutTop),
            viewBinding.loadingItem.root,
            viewBinding.errorView
        )
        viewBinding.subtitleText.setText(R.string.T)
        return viewBinding.root
    }

}
