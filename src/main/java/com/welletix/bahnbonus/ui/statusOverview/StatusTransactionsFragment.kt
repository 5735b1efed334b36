/*
 * Shows status transactions as a paged list. onCreateView inflates the binding and hands the
 * ContentPresenter its content, loading and error views. initTransactionsAdapter reads
 * viewBinding, so it must run after onCreateView or the lateinit access throws. It attaches the
 * adapter and feeds it paging data from the activity-scoped view model.
 */
package com.welletix.bahnbonus.ui.statusOverview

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
class StatusTransactionsFragment : BaseTransactionsFragment() {

    /**
     * Scoped to the host activity, so fragments in the same activity share one instance and its
     * transaction stream.
     */
    private val transactionsViewModel: StatusTransactionsViewModel by activityViewModel()
    lateinit var viewBinding: FragmentTransactionsBinding
    override val contentPresenter: ContentPresenter = ContentPresenter()

    override fun initTransactionsAdapter() {
        viewBinding.recyclerView.itemAnimator = null
        // The footer adds a loader row that shows the paging load state and reports errors through
        // the error manager.
        viewBinding.recyclerView.adapter = adapter.withLoadStateFooter(TransactionLoaderAdapter(getErrorManager()))
        // The view model observes the fragment's lifecycle, not the view's lifecycle.
        lifecycle.addObserver(transactionsViewModel)

        // Bound to the view lifecycle, so updates stop once the view and its binding are
        // destroyed.
        transactionsViewModel.transactionItems.observe(viewLifecycleOwner) {
            // Make the list visible as items pass through the paging data
            adapter.submitData(lifecycle, it.onEach {
                viewBinding.recyclerView.visibility = View.VISIBLE
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        viewBinding = FragmentTransactionsBinding.inflate(inflater, container, false)
        contentPresenter.setViews(
            contentViews = listOf(viewBinding.layoutTop),
            emptyView = viewBinding.loadingItem.root,
            errorView = viewBinding.errorView
        )
        viewBinding.subtitleText.setText(R.string.status_transactions_subtitle)
        return viewBinding.root
    }
}
