/*
 * Chooses what to draw from the state in a LoadingAndErrorStateViewModel: a centred spinner, an
 * error view, an empty box or the caller's content. Each overlay fills the space given by the
 * passed modifier. Since state is Compose MutableState and is read during composition, a show call
 * on the view model makes this view recompose with the matching overlay.
 */
package com.welletix.bahnbonus.ui.composablebase

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.welletix.bahnbonus.model.errors.BaseError
import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.ui.error.toViewState
import com.welletix.bahnbonus.uikit.ui.components.error.ErrorView

/**
 * Overlay view that is used to indicate loading of initial state or refreshing.
 * The size of the progress indicator is 50dp.
 */
@Composable
private fun LoadingView(modifier: Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(50.dp),
            color = MaterialTheme.colors.primary,
        )
    }
}

/**
 * Overlay view shown when there is no data. It currently shows nothing.
 */
@Composable
private fun EmptyView(modifier: Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {

    }
}

/**
 * Overlay view that shows an error.
 */
@Composable
private fun ErrorViewWrapper(modifier: Modifier, error: BaseError) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        ErrorView(error.toViewState())
    }
}

@Composable
fun LoadingAndErrorStateView(
    modifier: Modifier = Modifier,
    viewModel: LoadingAndErrorStateViewModel,
    content: @Composable () -> Unit
) {
    when (viewModel.state.value) {
        LoadingAndErrorState.LOADING -> {
            LoadingView(modifier)
        }
        LoadingAndErrorState.ERROR -> {
            // A null error, which showError(null) allows, falls back to a LocalError, so the error
            // overlay still has an error to show.
            ErrorViewWrapper(modifier, viewModel.error ?: LocalError())
        }
        LoadingAndErrorState.EMPTY -> {
            EmptyView(modifier)
        }
        LoadingAndErrorState.CONTENT -> {
            // The modifier is not applied to content, so its sizing is left to the caller.
            content()
        }
    }
}

@Composable
@Preview
fun LoadingAndErrorStatePreview() {
    // showLoading only repeats the default LOADING state, so the preview shows the spinner.
    LoadingAndErrorStateView(viewModel = LoadingAndErrorStateViewModel().apply {
        showLoading()
    }) {}
}
