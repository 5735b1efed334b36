/*
 * Marker annotation that gives a composable one default Compose preview; runtime retention keeps
 * it readable by reflection.
 */
package com.welletix.bahnbonus.uikit.utils

import androidx.compose.ui.tooling.preview.Preview

@Preview
@Retention(AnnotationRetention.RUNTIME)
annotation class DevicePreview
