/*
 * Tag value that matches the one the messaging service gives its payload worker requests.
 */
package com.welletix.bahnbonus.utils

const val WORK_TAG = "MessagePayloadWorker"
