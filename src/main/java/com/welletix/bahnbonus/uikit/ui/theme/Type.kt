/*
 * Defines the app's Material text styles. Four private font families each wrap one font resource,
 * and a single private Typography combines them with sizes, line heights and line-breaking rules
 * for the headline, subtitle, button, body and caption slots. Other code reaches the styles only
 * through getTypography, and the black family only through getFontFamily. Every style takes its
 * color from the onSurface value of this package.
 */
package com.welletix.bahnbonus.uikit.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.welletix.dbux.R

/**
 * Font(resource) defaults to normal weight and style, so each of these families holds exactly one
 * face, and a style's fontWeight is matched against that single face.
 */
private val fontFamilyRegular = FontFamily(
    Font(R.font.font5)
)

private val fontFamilyMedium = FontFamily(
    Font(R.font.font3)
)

private val fontFamilyBold = FontFamily(
    Font(R.font.font1)
)

private val fontFamilyBlack = FontFamily(
    Font(R.font.font4)
)

/**
 * Slots not passed here (h5, h6, subtitle2, overline) keep the Typography constructor defaults.
 * Headings use LineBreak.Heading and body text uses LineBreak.Paragraph, both with automatic
 * hyphenation. button sets neither and so uses the defaults.
 */
private val typography = Typography(
        h1 = TextStyle(
            color = onSurface,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = fontFamilyBold,
            letterSpacing = 4.sp,
            lineBreak = LineBreak.Heading,
            hyphens = Hyphens.Auto
        ),

        h2 = TextStyle(
            color = onSurface,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = fontFamilyBold,
            lineHeight = 24.sp,
            lineBreak = LineBreak.Heading,
            hyphens = Hyphens.Auto
        ),

        h3 = TextStyle(
            color = onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = fontFamilyBlack,
            lineHeight = 24.sp,
            lineBreak = LineBreak.Heading,
            hyphens = Hyphens.Auto
        ),
        h4 = TextStyle(
            color = onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = fontFamilyBlack,
            lineHeight = 20.sp,
            lineBreak = LineBreak.Heading,
            hyphens = Hyphens.Auto
        ),
        subtitle1 = TextStyle(
            color = onSurface,
            fontSize = 20.sp,
            fontFamily = fontFamilyMedium,
            lineHeight = 24.sp,
            lineBreak = LineBreak.Heading,
            hyphens = Hyphens.Auto
        ),
        button = TextStyle(
            color = onSurface,
            fontSize = 14.sp,
            fontFamily = fontFamilyRegular,
            lineHeight = 20.sp
        ),
        body1 = TextStyle(
            color = onSurface,
            fontSize = 16.sp,
            fontFamily = fontFamilyRegular,
            lineHeight = 20.sp,
            lineBreak = LineBreak.Paragraph,
            hyphens = Hyphens.Auto
        ),
        body2 = TextStyle(
            color = onSurface,
            fontSize = 14.sp,
            fontFamily = fontFamilyRegular,
            lineHeight = 20.sp,
            lineBreak = LineBreak.Paragraph,
            hyphens = Hyphens.Auto
        ),
        caption = TextStyle(
            color = onSurface,
            fontSize = 12.sp,
            fontFamily = fontFamilyRegular,
            lineHeight = 16.sp,
            lineBreak = LineBreak.Paragraph,
            hyphens = Hyphens.Auto
        )
    )

/**
 * The texts read the styles straight from the private typography instead of from the theme, so the
 * preview shows these exact styles whatever AppTheme supplies.
 */
@Preview
@Composable
fun Preview() {

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        AppTheme(
            darkTheme = false
        ) {
            Text(text = "Headline", style = typography.h1)
            Text(text = "Body", style = typography.body1)
        }
    }
}

/**
 * Returns the black family, the same one that h3 and h4 use.
 */
fun getFontFamily() : FontFamily{
    return fontFamilyBlack
}

/**
 * Returns the one shared Typography instance on every call.
 */
fun getTypography() : Typography {
    return typography
}
