/*
 * Benefit category read from JSON: "id", "name" as the title, and nested "subCategories" of the
 * same type. Fields missing from the JSON stay null.
 */
package com.welletix.bahnbonus.model.category;

import androidx.annotation.Keep;

import c7.c_2;

import java.util.List;

@Keep
public class BenefitCategory extends BaseCategory {

    @c_2("id")
    private String id;

    @c_2("name")
    private String title;

    @c_2("subCategories")
    private List<BenefitCategory> subCategories;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public List<BenefitCategory> getSubCategories() {
        return subCategories;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
