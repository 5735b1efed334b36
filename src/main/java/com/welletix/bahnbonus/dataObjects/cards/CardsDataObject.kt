/*
 * Wraps a list of card details, converting an API Cards response item by item into local data
 * objects.
 */
package com.welletix.bahnbonus.dataObjects.cards

import com.welletix.bahnbonus.api.loyalty.cards.Cards

data class CardsDataObject(
    val items: List<CardDetailsDataObject>
)
{
    companion object
    {
        fun from(cards: Cards): CardsDataObject
        {
            // The API order of the items is kept, and an empty API list gives an empty
            // CardsDataObject.
            val items = mutableListOf<CardDetailsDataObject>()
            cards.items.forEach { card ->
                items.add(CardDetailsDataObject.from(card))
            }

            return CardsDataObject(items)
        }
    }
}
