/*
 * Gson adapter that reads and writes OffsetDateTime as an ISO date-time string.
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
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class OffsetDateTimeConverter : JsonDeserializer<OffsetDateTime>, JsonSerializer<OffsetDateTime> {
	companion object {
		/**
		 * This formatter also accepts a bracketed zone ID on input, but OffsetDateTime.parse still
		 * needs an offset, so a date-time string without one fails.
		 */
		private val formatter = DateTimeFormatter.ISO_DATE_TIME
	}

	override fun deserialize(json: JsonElement, srcType: Type, context: JsonDeserializationContext): OffsetDateTime {
		val jsonString = json.asString
		return try {
			OffsetDateTime.parse(jsonString, formatter)
		} catch (e: DateTimeParseException) {
			// Unlike LocalDateConverter, this error keeps only the cause and not the bad string,
			// so the failing value appears only in the wrapped exception.
			throw JsonSyntaxException("Parsing of date went wrong", e)
		}

	}

	override fun serialize(offsetDateTime: OffsetDateTime, srcType: Type, context: JsonSerializationContext): JsonElement {
		return JsonPrimitive(formatter.format(offsetDateTime))
	}
}
