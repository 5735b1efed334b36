/*
 * Maps an API SectionHeader onto SectionHeaderDataObject, copying its header and text unchanged.
 */
@file:JvmName("SectionHeaderDataObjectKt")

package com.welletix.bahnbonus.dataObjects.modularPage

import com.welletix.bahnbonus.api.modularPage.SectionHeader

fun SectionHeader.toDataObject() =
    SectionHeaderDataObject(
        header,
        text
    )
