/*
 * Gson adapter that reads and writes LocalDate as an ISO local-date string, which is
 * year-month-day with no time or offset.
 */
package com.welletix.bahnbonus.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import java.lang.reflect.Type
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class LocalDateConverter: JsonDeserializer<LocalDate>, JsonSerializer<LocalDate> {
	companion object {
		private val formatter = DateTimeFormatter.ISO_LOCAL_DATE
	}

	override fun deserialize(json: JsonElement, srcType: Type, context: JsonDeserializationContext): LocalDate {
		// asString only works for a primitive, so an object or array here fails before any
		// parsing.
		val jsonString = json.asString
		return try {
			LocalDate.parse(jsonString, formatter)
		} catch (e: DateTimeParseException) {
			throw JsonSyntaxException(jsonString, e)
		}
	}

	override fun serialize(localDate: LocalDate, srcType: Type, context: JsonSerializationContext): JsonElement {
		return JsonPrimitive(formatter.format(localDate))
	}
}
