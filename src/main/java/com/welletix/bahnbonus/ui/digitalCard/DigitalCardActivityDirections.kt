/*
 * Declares an empty class whose empty companion object defines no navigation actions.
 */
package com.welletix.bahnbonus.ui.digitalCard

class DigitalCardActivityDirections {
    companion object
}
