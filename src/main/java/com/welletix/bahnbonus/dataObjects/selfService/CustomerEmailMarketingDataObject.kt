/*
 * Copies the email address and marketing permission flag from the API's EMailMarketing model into
 * an app-side object.
 */
package com.welletix.bahnbonus.dataObjects.selfService

import com.welletix.bahnbonus.api.selfService.EMailMarketing

data class CustomerEmailMarketingDataObject(
    val email: String,
    val isMarketingPermission: Boolean,

    ) {
    companion object {

        fun from(mailMarketing: EMailMarketing): CustomerEmailMarketingDataObject {
            return CustomerEmailMarketingDataObject(
                email = mailMarketing.email,
                isMarketingPermission = mailMarketing.isMarketingPermission,
            )
        }
    }
}
