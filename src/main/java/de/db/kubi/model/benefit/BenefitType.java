/*
 * Maps the JSON benefit types "basic", "promotion" and "comfort" to constants for Gson. Each
 * constant pairs a colour resource with a title string resource. BASIC and COMFORT reuse the
 * transaction points bonus and status strings as their titles.
 */
package de.db.kubi.model.benefit;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import de.db.kubi.R;

@Keep
public enum BenefitType {

    @SerializedName("basic")
    BASIC(R.color.bb_db_palette_old_cool_gray, R.string.bb_transactions_points_bonus),
    @SerializedName("promotion")
    PROMOTION(R.color.bb_db_palette_old_action_green, R.string.bb_benefit_type_promotion),
    @SerializedName("comfort")
    COMFORT(R.color.bb_db_palette_old_comfort_gray, R.string.bb_transactions_points_status);

    /**
     * Holds a colour resource id, not a resolved colour value, so it must be looked up through the
     * app resources before use.
     */
    private final int benefitColor;
    private final int benefitTitle;

    BenefitType(int color, int title) {
        this.benefitColor = color;
        this.benefitTitle = title;
    }

    public int getBenefitColor() {
        return benefitColor;
    }

    public int getBenefitTitle() {
        return benefitTitle;
    }
}
