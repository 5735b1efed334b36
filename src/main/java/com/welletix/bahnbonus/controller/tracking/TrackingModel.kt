/*
 * Immutable tracking hit made of a name and string fields, assembled by Builder. Builder stores
 * each value as its toString under the key's string and skips nulls, and a later value for the
 * same key replaces the earlier one. For example, add(CustomerState, null) adds nothing, while
 * adding the Int 3 under BenefitType stores "v.typ" to "3".
 */
package com.welletix.bahnbonus.controller.tracking

import okhttp3.internal.toImmutableMap
import java.util.Arrays

data class TrackingModel private constructor(val name: String, val fields: Map<String, Any>) {
    override fun toString(): String {
        return name + ", " + Arrays.toString(fields.entries.toTypedArray())
    }

    class Builder(val name: String) {
        private val fields: MutableMap<String, Any> = HashMap()
        fun build(): TrackingModel {
            return TrackingModel(name, fields.toImmutableMap())
        }

        private fun filterNonNull(map: Map<ATrackingKey, String?>): Map<ATrackingKey, String> {
            return map.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
        }

        fun add(key: ATrackingKey, o: Any?): Builder {
            return addAll(mapOf(key to o))
        }

        fun addAll(fields: Map<ATrackingKey, Any?>): Builder {
            this.fields.putAll(filterNonNull(fields.mapValues { it.value?.toString() }).mapKeys { it.key.key })
            return this
        }
    }
}
