/*
 * Stateless singleton BaseError case with no payload, matched by identity.
 */
package com.welletix.bahnbonus.model.errors

object DataEmptyError : BaseError()
