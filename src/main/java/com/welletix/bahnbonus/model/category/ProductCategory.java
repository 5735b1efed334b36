/*
 * Product category read from JSON: "slug" serves as the id, "title" as the title, and nested
 * "categories" as children. Fields missing from the JSON stay null.
 */
package com.welletix.bahnbonus.model.category;

import androidx.annotation.Keep;

import c7.c_2;

import java.util.List;

@Keep
public class ProductCategory extends BaseCategory {

    @c_2("slug")
    private String id;

    @c_2("title")
    private String title;

    @c_2("categories")
    private List<ProductCategory> subCategories;



    @Override
    public String getId() {
        return id;
    }

    @Override
    public List<ProductCategory> getSubCategories() {
        return subCategories;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
