/*
 * Accept button of the filter view that shows either a loading label with a spinner or an accept
 * label formatted with the result count. Setting resultCount always leaves loading through
 * setLoadingState(false). While loading, the button is neither clickable nor focusable.
 */
package de.db.kubi.ui.widget.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import de.db.kubi.R
import de.db.kubi.databinding.ViewButtonAcceptFilteringBinding

/***
 * This button is a part of filter view. Shows the number of results.
 */
class FilterAcceptButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val acceptFilterBinding: ViewButtonAcceptFilteringBinding = ViewButtonAcceptFilteringBinding.inflate(LayoutInflater.from(context), this)

    /**
     * For example, assigning 12 hides the spinner, re-enables clicks and renders the accept string
     * with 12.
     */
    var resultCount: Int = 0
        set(value) {
            field = value
            setLoadingState(false)
        }

    private var loading: Boolean = false

    init {
        // Runs after both properties are initialised, so the view starts not loading and shows the
        // accept text with a count of 0.
        updateView()
    }

    private fun updateView() {
        acceptFilterBinding.progressbarFilterLoading.visibility = if (loading) View.VISIBLE else View.GONE
        acceptFilterBinding.textviewAccept.text = if (loading) context.getString(R.string.bb_filter_loading) else
            context.getString(R.string.bb_filter_accept, resultCount)
    }

    fun setLoadingState(state: Boolean) {
        // reset the count first, its setter leaves the loading state
        if (state) {
            resultCount = 0
        }
        loading = state
        isClickable = !state
        isFocusable = !state
        updateView()
    }

}
