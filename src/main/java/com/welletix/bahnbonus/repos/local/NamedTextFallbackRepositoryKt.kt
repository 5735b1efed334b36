/*
 * Asset path whose content NamedTextFallbackRepository parses as NamedText.
 */
package com.welletix.bahnbonus.repos.local

const val filePath = "staticAssets/texts"
