/*
 * Product category read by Gson. The JSON "slug" serves as the id returned by getId, "title" as
 * the title, and nested "categories" as the subcategories.
 */
package de.db.kubi.model.category;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ProductCategory extends BaseCategory {

    @SerializedName("title")
    private String title;

    @SerializedName("slug")
    private String id;

    @SerializedName("categories")
    private List<ProductCategory> subCategories;

    @Override
    public String getTitle() { return title; }

    @Override
    public String getId() { return id; }

    @Override
    public List<ProductCategory> getSubCategories() { return subCategories; }
}
