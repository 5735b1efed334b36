/*
 * Sealed root for the error types, so a when over BaseError can be checked for exhaustiveness.
 */
package com.welletix.bahnbonus.model.errors

sealed class BaseError
