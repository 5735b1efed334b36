/*
 * Holds the current overlay state and the error that goes with it. Each show method sets both
 * together, so error is non-null only after showError with a non-null value.
 */
package com.welletix.bahnbonus.ui.composablebase

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.welletix.bahnbonus.model.errors.BaseError

class LoadingAndErrorStateViewModel: ViewModel() {
    // Usually the default state is loading
    val state: MutableState<LoadingAndErrorState> = mutableStateOf(LoadingAndErrorState.LOADING)

    /**
     * Can only be set through the show methods.
     */
    var error: BaseError? = null
        private set

    fun showContent() {
        state.value = LoadingAndErrorState.CONTENT
        error = null
    }

    fun showEmpty() {
        state.value = LoadingAndErrorState.EMPTY
        error = null
    }

    fun showError(error: BaseError?) {
        state.value = LoadingAndErrorState.ERROR
        this.error = error
    }

    fun showLoading() {
        state.value = LoadingAndErrorState.LOADING
        error = null
    }

}
