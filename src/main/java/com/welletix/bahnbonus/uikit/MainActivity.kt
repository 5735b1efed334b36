/*
 * Compose-based activity whose whole content is a greeting for "Android" inside the app theme on a
 * full-width surface.
 */
package com.welletix.bahnbonus.uikit

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier

import com.welletix.bahnbonus.uikit.ui.theme.AppTheme

class MainActivity : ComponentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      AppTheme {
        // The surface fills the width and paints the theme's background color behind the text.
        Surface(modifier = Modifier.fillMaxWidth(), color = MaterialTheme.colors.background) {
          Greeting(name = "Android")
        }
      }
    }
  }
}
