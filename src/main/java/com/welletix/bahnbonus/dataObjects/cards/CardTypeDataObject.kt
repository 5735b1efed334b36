/*
 * Mirrors the API CardType one-to-one as a local enum, which card details use when they are
 * converted into Room entities.
 */
package com.welletix.bahnbonus.dataObjects.cards

import com.welletix.bahnbonus.api.loyalty.cards.CardType

enum class CardTypeDataObject
{
    BC25,
    BC50,
    BC100,
    BCB,
    BC,
    JahresCARD;

    companion object
    {
        fun fromCardType(cardType: CardType): CardTypeDataObject
        {
            // The when has no else branch, so each API card type needs its own case here; each
            // value maps to the constant of the same name.
            return when (cardType)
            {
                CardType.BC -> BC
                CardType.BC25 -> BC25
                CardType.BC50 -> BC50
                CardType.BC100 -> BC100
                CardType.BCB -> BCB
                CardType.JahresCARD -> JahresCARD
            }
        }
    }
}
