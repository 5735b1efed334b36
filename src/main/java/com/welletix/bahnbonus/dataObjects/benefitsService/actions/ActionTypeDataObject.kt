package com.welletix.bahnbonus.dataObjects.benefitsService.actions

import kotlin.jvm.JvmStatic

/**
 * Is in practice either 'call' or 'web' declaring the type of action, as benefit actions can be
 * either calls or web redirects.
 */
enum class ActionTypeDataObject(
    val benefitActionType: String,
) {

    CALL("call"),
    WEB("web"),

    ;

    companion object {

        /**
         * Keyed by the exact string, so "web" maps to WEB but "Web" matches nothing.
         */
        private val map: Map<String, ActionTypeDataObject> = ActionTypeDataObject.entries.associateBy { it.benefitActionType }

        /**
         * Unknown strings throw NoSuchElementException rather than returning null.
         */
        @JvmStatic
        fun from(type: String): ActionTypeDataObject = map.getValue(type)
    }
}
