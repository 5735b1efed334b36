/*
 * Maps API teaser data into view states for a teaser detail view and a list teaser, converting
 * nested card actions along the way.
 */
package com.welletix.bahnbonus.ui.modularpage.viewStates

import com.welletix.bahnbonus.api.modularPage.DigitalCardAction
import com.welletix.bahnbonus.api.modularPage.Teaser
import com.welletix.bahnbonus.kotlinExtensions.toUri

/**
 * The detail state passes imageUrl through unchanged and keeps null actions as null rather than an
 * empty list.
 */
fun Teaser.toTeaserDetailViewState(): TeaserDetailViewState {
  return TeaserDetailViewState(
      title = this.title,
      subtitle = this.subtitle,
      text = this@toTeaserDetailViewState.text,
      image = this@toTeaserDetailViewState.imageUrl,
      actions = this@toTeaserDetailViewState.actions?.map { it.toDigitalCardActionViewState() })
      }

      fun DigitalCardAction.toDigitalCardActionViewState(): DigitalCardActionViewState {
      return DigitalCardActionViewState(title = this.title, uri = this.uri)
      }

      /**
       * Unlike the detail mapping, the image is parsed with toUri here; a null imageUrl stays
       * null.
       */
      fun Teaser.toTeaserViewState(): TeaserViewState {
      return TeaserViewState(
      title = this.title,
      subtitle = this.subtitle,
      image = this.imageUrl?.toUri())
}
