/*
 * String-to-string HashMap; the second constructor copies entries from another map.
 */
package com.welletix.bahnbonus.api.contentService

class NamedText : HashMap<String, String> {
    constructor() : super()

    constructor(m: Map<String, String>) : super() {
        putAll(m)
    }
}
