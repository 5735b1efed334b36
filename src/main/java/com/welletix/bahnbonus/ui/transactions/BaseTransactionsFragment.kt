package com.welletix.bahnbonus.ui.transactions

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.welletix.bahnbonus.kotlinExtensions.updateContentState
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.ui.ContentPresenter
import com.welletix.bahnbonus.ui.ErrorManagedFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@Keep
abstract class BaseTransactionsFragment : Fragment(), ErrorManagedFragment {

    protected abstract val contentPresenter: ContentPresenter

    protected val adapter = TransactionAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subclass setup runs before the collector starts, so the first combined emission already
        // sees the adapter as the subclass configured it.
        initTransactionsAdapter()

        // Re-apply the load state whenever the readiness or the adapter's load states change
        viewLifecycleOwner.lifecycleScope.launch {
            // The combine emits once both flows have a value, then on every change of either one;
            // the collector ends with the view's lifecycle.
            combine(EventBus.instance.isReady, adapter.loadStateFlow) { isReady, loadState ->
                loadState.refresh.updateContentState(isReady, getErrorManager(), contentPresenter, adapter)
            }.collect()
        }
    }

    /**
     * Called from onViewCreated before load-state collection begins.
     */
    protected abstract fun initTransactionsAdapter()
}
