/*
 * Declares a deprecated exception with no message, cause or reason text.
 */
package com.welletix.bahnbonus.model.errors.exception

@Deprecated("")
class GeneralException : Exception()
