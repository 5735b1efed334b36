/*
 * Benefit category read by Gson from JSON. The key "name" becomes the title, "id" the id, and
 * "subCategories" the nested list. "amountOfBenefits" becomes benefitAmount. Gson leaves a field
 * null when its key is missing.
 */
package de.db.kubi.model.category;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class BenefitCategory extends BaseCategory {

    @SerializedName("name")
    private String title;

    @SerializedName("id")
    private String id;

    /**
     * Typed as the concrete subclass so Gson builds nested BenefitCategory objects.
     */
    @SerializedName("subCategories")
    private List<BenefitCategory> subCategories;

    @SerializedName("amountOfBenefits")
    private BenefitAmount benefitAmount;

    @Override
    public String getTitle() { return title; }

    @Override
    public String getId() { return id; }

    @Override
    public List<BenefitCategory> getSubCategories() { return subCategories; }

    public BenefitAmount getBenefitAmount() {
        return benefitAmount;
    }
}
