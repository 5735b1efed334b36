package com.welletix.bahnbonus.ui.account.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.ui.error.toViewState
import com.welletix.bahnbonus.uikit.ui.components.button.PrimaryButton
import com.welletix.bahnbonus.uikit.ui.components.error.ErrorView
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import org.koin.androidx.compose.koinViewModel

@Composable
fun FeedbackFormScreen(
    navController: NavController,
    viewModel: FeedbackFormViewModel = koinViewModel(),
) {
    LaunchedEffect(viewModel) {
        viewModel.submitEvents.collect { navController.popBackStack() }
    }
    val error = viewModel.error
    if (error != null) {
        ErrorView(error.toViewState())
        return
    }
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing),
    ) {
        Text(
            modifier = Modifier.padding(AppTheme.dimensions.spacing),
            text = viewModel.description,
            style = MaterialTheme.typography.body1,
        )
        FeedbackFormCard(viewModel)
        PrimaryButton(
            text = stringResource(R.string.feedback_form_submit),
            modifier = Modifier.fillMaxWidth().padding(AppTheme.dimensions.spacing).testTag("submitButton"),
            enabled = !viewModel.isLoading,
            onClick = { viewModel.validateAndSubmit() },
        )
    }
}
