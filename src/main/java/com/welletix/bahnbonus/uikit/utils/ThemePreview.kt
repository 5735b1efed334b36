/*
 * Multipreview annotation that gives a composable three Pixel 5 previews: one in portrait with
 * default settings, and two in landscape with a background, forcing light mode and dark mode
 * respectively.
 */
package com.welletix.bahnbonus.uikit.utils

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

@Preview(device = "spec:parent=PIXEL_5,orientation=portrait")
@Preview(device = "spec:parent=PIXEL_5,orientation=landscape", showBackground = true, name = "Light Mode", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(device = "spec:parent=PIXEL_5,orientation=landscape", showBackground = true, name = "Dark Mode", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Retention(AnnotationRetention.RUNTIME)
annotation class ThemePreview
