/*
 * Kinds of benefit, mapped from the JSON values "basic", "promotion" and "comfort". Each constant
 * carries a color resource id and a title string resource id for display.
 */
package com.welletix.bahnbonus.model.benefit;

import androidx.annotation.Keep;

import c7.c_2;

import com.welletix.bahnbonus.R;

@Keep
public enum  BenefitType {
    @c_2("basic")
    BASIC(R.color.bb_palette_db_cool_gray_400, R.string.bb_transactions_points_bonus),
    @c_2("promotion")
    PROMOTION(R.color.bb_palette_db_light_green_400, R.string.bb_benefit_type_promotion),
    @c_2("comfort")
    COMFORT(R.color.bb_palette_db_cool_gray_700, R.string.bb_transactions_points_status);

    /**
     * Android resource ids, not ARGB values; resolve them through a Context.
     */
    private final int benefitColor;
    private final int benefitTitle;

    BenefitType(int color, int title) {
        benefitColor = color;
        benefitTitle = title;
    }

    public int getBenefitColor() {
        return benefitColor;
    }

    public int getBenefitTitle() {
        return benefitTitle;
    }
}
