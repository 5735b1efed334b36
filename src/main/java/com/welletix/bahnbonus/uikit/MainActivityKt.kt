/*
 * Composables that show a greeting line, either alone or wrapped in the app theme.
 */
@file:JvmName("MainActivityKt")

package com.welletix.bahnbonus.uikit

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import com.welletix.bahnbonus.uikit.ui.theme.AppTheme

@Composable
fun Greeting(
  name: String
): Unit {
  // For example, the name "Android" renders "Hello Android!".
  Text(text = "Hello $name!")
}

@Composable
fun DefaultPreview(): Unit {
  AppTheme {
    Greeting(name = "Android")
  }
}
