package com.welletix.bahnbonus.model.benefit;

import androidx.annotation.Keep;

import c7.c_2;

@Keep
public enum BenefitActionType {
    /**
     * Annotation strings are lowercase, unlike the constant names.
     */
    @c_2("call")
    CALL,
    @c_2("web")
    WEB
}
