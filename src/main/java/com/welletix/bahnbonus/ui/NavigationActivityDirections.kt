/*
 * An empty class whose only member is an empty companion object.
 */
package com.welletix.bahnbonus.ui

class NavigationActivityDirections {
    companion object
}
