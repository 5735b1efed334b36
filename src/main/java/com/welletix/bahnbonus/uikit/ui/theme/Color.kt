/*
 * Declares the app's fixed ARGB colour constants and the palette and role aliases that map onto
 * them. The aliases point at the same few base colours instead of defining new values. All values
 * are top-level and do not change with the light or dark theme.
 */
package com.welletix.bahnbonus.uikit.ui.theme

import androidx.compose.ui.graphics.Color

val lightPrimary: Color = Color(0xFFBB86FC)
val violet: Color = Color(0xFF6200EE)
val lightPrimaryVariant: Color = Color(0xFF3700B3)
val lightSecondary: Color = Color(0xFF03DAC5)
/**
 * This red is also used as the dark theme's error colour, InvalidIndicator, palette5 and the link
 * colour.
 */
val darkPrimary: Color = Color(0xFFEC0016)
val darkPrimaryVariant: Color = Color(0xFFC50014)
val orange: Color = Color(0xFFF75F00)
val green: Color = Color(0xFF508B1B)
val darkSecondary: Color = Color(0xFF00A099)
val lightGreen: Color = Color(0xFF78BE14)
val brightGreen: Color = Color(0xFF63A615)
/**
 * Holds the same value as green, so the two names render identically.
 */
val mossGreen: Color = Color(0xFF508B1B)
/**
 * Is an alias, so it always equals brightGreen.
 */
val accentGreen: Color = brightGreen
val darkGreen: Color = Color(0xFF165C27)
val paleGreenGrey: Color = Color(0xFFD1DED4)
val coolGrey100: Color = Color(0xFFF0F3F5)
val coolGrey200: Color = Color(0xFFD7DCE1)
val coolGrey300: Color = Color(0xFFAFB4BB)
val coolGrey400: Color = Color(0xFF878C96)
val coolGrey500: Color = Color(0xFF646973)
val coolGrey600: Color = Color(0xFF3C414B)
val coolGrey700: Color = Color(0xFF282D37)
val coolGrey800: Color = Color(0xFF131821)
val neutralGrey100: Color = Color(0xFFF3F3F3)
val neutralGrey200: Color = Color(0xFFE4E4E4)
val neutralGrey300: Color = Color(0xFFCECECE)
val neutralGrey400: Color = Color(0xFFC2C2C2)
val neutralGrey500: Color = Color(0xFF9D9D9D)
val paleYellow: Color = Color(0xFFFFE9AD)
val sand: Color = Color(0xFFDCBA7C)
val lightGold: Color = Color(0xFFD8B16B)
val gold: Color = Color(0xFFD1B363)
val darkGold: Color = Color(0xFFB08E4E)
val neutralGrey600: Color = Color(0xFF919191)
val warmGrey: Color = Color(0xFF6B6B6A)
val slateGrey: Color = Color(0xFF626466)
val charcoal: Color = Color(0xFF4D4D4D)
val dimGrey: Color = Color(0xFF676769)
/**
 * Alpha 0x4D is 77 of 255, about 30 percent opacity over black.
 */
val blackAlpha30: Color = Color(0x4D000000)
val blackAlpha10: Color = Color(0x1A000000) //10%

/**
 * The palette steps the components use, from accents to greys light to dark.
 */
val palette5: Color = darkPrimary
/**
 * Each palette step is an alias of a named colour, so changing a base colour also changes every
 * step that points at it.
 */
val palette8: Color = green
val palette10: Color = orange
val palette14: Color = darkGreen
val palette15: Color = paleGreenGrey
val palette16: Color = coolGrey100
val palette17: Color = coolGrey200
val palette18: Color = coolGrey300
val palette19: Color = coolGrey400
val palette20: Color = coolGrey600
val palette22: Color = coolGrey800
val onSurface: Color = coolGrey800

/**
 * Text field colours: a light grey fill, dark grey for the focused label and indicator, and the
 * brand red when the input is invalid.
 */
val TextFieldBackground: Color = coolGrey100
val TextFieldFocusedLabel: Color = coolGrey600
val ValidFocusedIndicator: Color = coolGrey800
val ValidUnfocusedIndicator: Color = coolGrey400
val InvalidIndicator: Color = darkPrimary

/**
 * Returns darkPrimary whether the light or dark theme is active.
 */
fun linkColor(): Color = darkPrimary
