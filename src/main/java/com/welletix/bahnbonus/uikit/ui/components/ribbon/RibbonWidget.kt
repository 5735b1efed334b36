package com.welletix.bahnbonus.uikit.ui.components.ribbon

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun RibbonWidget(
    ribbonText: AnnotatedString? = null,
    ribbonNumber: String,
    backgroundColor: Long = 0XFF000000,
    preview: Boolean = false,
) {
}

/**
 * This and the next two previews render in night UI mode; only renderPreviewWithoutHook uses the
 * default mode.
 */
@Preview(uiMode = UI_MODE_NIGHT_YES)
@Composable
fun renderPreview() {
    RibbonWidget(
        ribbonNumber = "1.000 P.",
    )
}

@Preview(uiMode = UI_MODE_NIGHT_YES)
@Composable
fun renderPreview2() {
    // Same as renderPreview but with a longer point label.
    RibbonWidget(
        ribbonNumber = "99.000 P.",
    )
}

@Preview(uiMode = UI_MODE_NIGHT_YES)
@Composable
fun renderAktionPreview() {
    RibbonWidget(
        ribbonNumber = "Aktion",
        backgroundColor = Color.b.d(),
    )
}

@Preview
@Composable
fun renderPreviewWithoutHook() {
    // Passes false explicitly, the same as preview's default.
    RibbonWidget(
        ribbonNumber = "1.000 P.",
        preview = false,
    )
}
