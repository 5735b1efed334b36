/*
 * Stateless singleton BaseError case with no payload, matched by identity or type checks.
 */
package com.welletix.bahnbonus.model.errors

object NoInternetError : BaseError()
