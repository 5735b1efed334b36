/*
 * Supplies RetryPolicy defaults; the initialDelay of 100, multiplied by a factor of 2 twice,
 * equals the maxDelay of 400.
 */
package com.welletix.bahnbonus.kotlinExtensions

class DefaultRetryPolicy(
    override val maxDelay: Long = 400,
    override val timeout: Long = 10000,
    override val initialDelay: Long = 100,
    override val factor: Long = 2,
    override val maxRetries: Int = 3
) : RetryPolicy
