/*
 * Builds one shared Gson that has adapters for LocalDate and OffsetDateTime. It also builds a
 * Retrofit converter factory backed by that same Gson, so request and response bodies use these
 * date formats.
 */
package com.welletix.bahnbonus.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.time.LocalDate
import java.time.OffsetDateTime
import retrofit2.converter.gson.GsonConverterFactory

object GsonFactory {
	val instance get() = this

	val gson: Gson = GsonBuilder()
		.registerTypeAdapter(LocalDate::class.java, LocalDateConverter())
		.registerTypeAdapter(OffsetDateTime::class.java, OffsetDateTimeConverter())
		.create()

	val converterFactory: GsonConverterFactory = GsonConverterFactory.create(gson)
}
