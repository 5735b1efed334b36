/*
 * Builds a display name that drops detail step by step until it fits 35 characters.
 */
package com.welletix.bahnbonus.dataObjects.selfService

import com.welletix.bahnbonus.api.selfService.CustomerTitle

private const val MAX_CHARACTERS = 35

data class UsernameDataObject(
        val firstName: String,
        val lastName: String,
        val title: CustomerTitle,
) {
    val shortenedName : String
        get() {
            var name = "$title $firstName $lastName"

            // Each step runs only if the previous result is still too long; the last step returns
            // lastName alone, which may itself exceed the limit.
            if (name.length > MAX_CHARACTERS)
                name = shortenStepOne()

            if (name.length > MAX_CHARACTERS)
                name = shortenStepTwo()

            if (name.length > MAX_CHARACTERS)
                name = shortenStepThree()

            // Trimming removes the leading space left when the title's string form is blank.
            return name.trim()
        }

    private fun shortenStepOne() = "$title ${firstName[0]}. $lastName"

    private fun shortenStepTwo() = "$title $lastName"

    private fun shortenStepThree() = lastName
}
