/*
 * Maps each static HTML page to a stylesheet file, a title string resource, an asset folder path
 * and an asset name. In every entry, the asset name equals the last segment of its asset path.
 * Callers pick an entry and read all four values from it.
 */
package com.welletix.bahnbonus.model.staticdata

import androidx.annotation.StringRes
import com.welletix.bahnbonus.R

/**
 * Contains style sheet file, the title resource and the path to the corresponding asset.
 */
enum class HtmlContentType(
    val stylesheet: String,
    @StringRes val titleRes: Int,
    val assetPath: String,
    val assetName: String
) {
    PRIVACY("privacy_policy.css", R.string.h, "staticAssets/DataPrivacy", "DataPrivacy"),
    /**
     * This is the only entry with its own stylesheet; the other seven share privacy_policy.css.
     */
    IMPRINT("imprint.css", R.string.k,"staticAssets/Imprint", "Imprint"),
    FAQPOINTS("privacy_policy.css", R.string.s1,"staticAssets/FAQPunkte", "FAQPunkte"),
    FAQSTATUSLEVEL("privacy_policy.css", R.string.u1,"staticAssets/FAQStatuslevel", "FAQStatuslevel"),
    FAQBENEFITS("privacy_policy.css", R.string.q1,"staticAssets/FAQVorteile", "FAQVorteile"),
    FAQPRODUCTS("privacy_policy.css", R.string.r1,"staticAssets/FAQPraemien", "FAQPraemien"),
    FAQPROFIL("privacy_policy.css", R.string.t1,"staticAssets/FAQMeinProfil", "FAQMeinProfil"),
    BUSINESSINFO("privacy_policy.css", R.string.O1,"staticAssets/CompanyAccount", "CompanyAccount")
}
