/*
 * Shows a read-only form field as its label stacked above its value, both read from a
 * FormStaticTextViewModel. The two texts are spaced by the theme spacing and merged into one
 * accessibility node.
 */
package com.welletix.bahnbonus.ui.account.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import com.welletix.bahnbonus.ui.fillableForms.FormStaticTextViewModel
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import com.welletix.bahnbonus.uikit.ui.theme.palette20
import com.welletix.bahnbonus.uikit.ui.theme.palette22

@Composable
fun FeedbackFormReadonlyText(
    viewModel: FormStaticTextViewModel) {
    // mergeDescendants with an empty block makes screen readers announce the title and value
    // together as one element.
    Column(
        modifier = Modifier.semantics(mergeDescendants = true) {  },
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = viewModel.title,
            style = MaterialTheme.typography.subtitle1,
            color = palette20
        )
        // The value text is tagged with the title string, so a UI test finds a field's value by
        // its label. Two fields with the same title get the same tag.
        Text(
            modifier = Modifier.testTag(viewModel.title),
            text = viewModel.value,
            style = MaterialTheme.typography.body1,
            color = palette22
        )
    }
}
