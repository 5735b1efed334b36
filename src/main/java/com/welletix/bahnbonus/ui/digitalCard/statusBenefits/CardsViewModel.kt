/*
 * Passes the cards repository's state straight to callers without caching or transforming it.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import androidx.lifecycle.ViewModel
import com.welletix.bahnbonus.repos.loyalty.cards.CardsRepository

class CardsViewModel(
    private val cardsRepository: CardsRepository
) : ViewModel() {

    fun getCards() = cardsRepository.state
}
