/*
 * A filter confirmation button that shows either a progress bar with a loading label or a label
 * filled with the current result count, both rebuilt from two private fields by refreshViews.
 * setLoadingState(true) clears the count and blocks clicks while results are pending.
 * setResultCount stores the new count and then leaves the loading state.
 */
package com.welletix.bahnbonus.ui.widget.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.databinding.ViewButtonAcceptFilteringBinding

@StabilityInferred(parameters = 0)
class FilterAcceptButton
constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val binding = ViewButtonAcceptFilteringBinding.inflate(LayoutInflater.from(context), this)

    private var count: Int = 0

    val resultCount: Int
        get() = count

    private var loading = false

    init {
        refreshViews()
    }

    private fun refreshViews() {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        binding.labelText.text = if (loading)
            context.getString(R.string.filter_accept_loading)
        else
            context.getString(R.string.filter_accept_show_results, resultCount)
    }

    // Clickable and focusable always take the opposite of loading, so the button cannot be pressed
    // while it shows the progress bar.
    fun setLoadingState(loading: Boolean) {
        this.loading = loading
        isClickable = !loading
        isFocusable = !loading
        // Reset the count directly so the loading state is kept
        if (loading) count = 0
        refreshViews()
    }

    fun setResultCount(value: Int) {
        count = value
        // This goes through setLoadingState rather than refreshViews so clicks come back too. For
        // example, setResultCount(12) hides the progress bar and shows the label formatted with
        // 12.
        setLoadingState(false)
    }
}
