/*
 * BaseError case holding an optional private log message that callers cannot read but that still
 * takes part in equality.
 */
package com.welletix.bahnbonus.model.errors

data class LocalError(private val internalLogMsg: String? = null) : BaseError()
