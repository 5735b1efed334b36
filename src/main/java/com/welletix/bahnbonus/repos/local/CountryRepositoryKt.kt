/*
 * Asset key and Gson type token for the country list.
 */
package com.welletix.bahnbonus.repos.local

import com.welletix.bahnbonus.model.customer.Country
import com.google.gson.reflect.TypeToken

val countriesKey = "countries"
val countriesType = object : TypeToken<List<Country>>() {}
