/*
 * Asset key and Gson type token that LibraryInfoRepository uses to load the library list.
 */
package com.welletix.bahnbonus.repos.local

import com.welletix.bahnbonus.ui.libraryinfo.LibraryInfo
import com.google.gson.reflect.TypeToken

const val libraryListKey = "libraries"
val libraryListType = object : TypeToken<List<LibraryInfo>>() {}
