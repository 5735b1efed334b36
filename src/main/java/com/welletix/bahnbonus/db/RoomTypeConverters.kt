/*
 * Converts LocalDate to and from epoch milliseconds for Room columns, and null stays null in both
 * directions.
 */
package com.welletix.bahnbonus.db

import androidx.room.TypeConverter

import com.welletix.bahnbonus.kotlinExtensions.epochMillisToLocalDate
import com.welletix.bahnbonus.kotlinExtensions.toEpochMillis

import java.time.LocalDate

class RoomTypeConverters {
    @TypeConverter
    fun dateToLong(date: LocalDate?): Long? {
        // Any exception from the conversion is caught and stored as null rather than failing the
        // write.
        return if (date == null) null else try { toEpochMillis(date) } catch (e: Exception) { null }
    }

    @TypeConverter
    fun longToDate(millis: Long?): LocalDate? {
        return if (millis == null) null else try { epochMillisToLocalDate(millis) } catch (e: Exception) { null }
    }
}
