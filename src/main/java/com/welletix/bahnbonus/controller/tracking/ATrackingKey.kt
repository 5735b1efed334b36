/*
 * Contract for anything that supplies a text tracking key, such as enum constants.
 */
package com.welletix.bahnbonus.controller.tracking

interface ATrackingKey {
    val key: String
}
