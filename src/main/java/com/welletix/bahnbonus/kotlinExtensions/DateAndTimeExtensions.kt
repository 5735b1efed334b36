/*
 * Formats dates for display and converts between instants, epoch milliseconds and local dates,
 * doing every zone conversion in BuildConfig.berlinZone; isToday and isTomorrow compare against
 * the device's current date.
 */
package com.welletix.bahnbonus.kotlinExtensions

import com.welletix.bahnbonus.BuildConfig

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Medium localized date-time pattern, always with German locale rules.
 */
fun LocalDateTime.formatDateTime() =
    format(
        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM)
            .withLocale(
                Locale.GERMANY,
            ),
    )

fun OffsetDateTime.isToday() = LocalDate.now() == toLocalDate()

fun OffsetDateTime.isTomorrow() = LocalDate.now().plusDays(1) == toLocalDate()

/**
 * Returns the millisecond of the day's start in berlinZone, which epochMillisToLocalDate maps back
 * to the same date.
 */
fun toEpochMillis(localDate: LocalDate) =
    localDate.atStartOfDay(
        BuildConfig.berlinZone,
    ).toInstant().toEpochMilli()

/**
 * Creates LocalDate object in the configured time zone (taking care of daylight saving time)
 */
fun epochMillisToLocalDate(epochMillis: Long): LocalDate = Instant.ofEpochMilli(epochMillis).run {
    instantToLocalDate()
}

fun Instant.instantToLocalDate(): LocalDate =
    atZone(
        BuildConfig.berlinZone,
    ).toLocalDate()

fun Instant.instantToLocalDateTime(): LocalDateTime =
    atZone(
        BuildConfig.berlinZone,
    ).toLocalDateTime()
