/*
 * Maps an API Co2Explanation one-to-one into an app-side data object, and a null text or uri stays
 * null.
 */
package com.welletix.bahnbonus.dataObjects.co2Service

import com.welletix.bahnbonus.api.co2Service.Co2Explanation

data class Co2ExplanationDataObject(
    val title: String,
    val text: String?,
    val uri: String?
) {
    companion object {
        fun from(co2Explanation: Co2Explanation): Co2ExplanationDataObject = Co2ExplanationDataObject(
            title = co2Explanation.title,
            text = co2Explanation.text,
            uri = co2Explanation.uri
        )
    }
}
