/*
 * Card types, matched by Gson against their exact constant names.
 */
package com.welletix.bahnbonus.api.loyalty.cards

enum class CardType {
    BC25,
    BC50,
    BC100,
    BCB,
    BC,
    JahresCARD,
}
