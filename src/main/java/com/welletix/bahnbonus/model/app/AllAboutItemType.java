package com.welletix.bahnbonus.model.app;

import androidx.annotation.Keep;

import c7.c_2;

@Keep
public enum AllAboutItemType {
    @c_2("ITEM_HEAD")
    ITEM_HEAD,
    @c_2("ITEM_NORMAL")
    ITEM_NORMAL
}
