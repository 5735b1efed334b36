/*
 * Declares an empty class that has only an empty companion object.
 */
package com.welletix.bahnbonus.utils

class ManifestHelper {
    companion object
}
