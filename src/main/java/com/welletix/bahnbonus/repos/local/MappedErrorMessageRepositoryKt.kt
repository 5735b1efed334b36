/*
 * Key and Gson type token for the error messages. The anonymous TypeToken keeps the generic list
 * type at runtime.
 */
package com.welletix.bahnbonus.repos.local

import com.welletix.bahnbonus.dataObjects.staticdata.MappedErrorMessage
import com.google.gson.reflect.TypeToken

const val errorMessageListKey = "api_errors"
val errorMessageListType = object : TypeToken<List<MappedErrorMessage>>() {}
