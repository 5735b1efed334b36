/*
 * Lists the settings a retry policy exposes: delays, growth factor, timeout and retry cap.
 */
package com.welletix.bahnbonus.kotlinExtensions

interface RetryPolicy {
    val maxDelay: Long
    val timeout: Long
    val initialDelay: Long
    val factor: Long
    val maxRetries: Int
}
