/*
 * Room type converters that store lists of information pages and vouchers as Gson JSON text and
 * parse them back. Each list type has one converter to JSON and one from JSON. Room chooses a
 * converter by its parameter and return types, so the two pairs must keep distinct signatures.
 */
package com.welletix.bahnbonus.db.statusBenefits

import androidx.room.TypeConverter

import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.InformationPageDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherDataObject
import com.welletix.bahnbonus.utils.GsonFactory
import com.google.gson.reflect.TypeToken

class StatusBenefitsRepositoryTypeConverters {
    @TypeConverter
    fun listToJson(value: List<InformationPageDataObject>?) = GsonFactory.gson.toJson(value)

    @TypeConverter
    @JvmSuppressWildcards
    fun fromStringToInformationPageDataObject(
        value: String?,
    ): List<InformationPageDataObject>? {
        // The TypeToken keeps the element type, so Gson builds InformationPageDataObject items
        // instead of generic maps.
        val listType = object : TypeToken<List<InformationPageDataObject>>() {}.type
        // Both a null column and the stored text null come back as null.
        return GsonFactory.gson.fromJson(value, listType)
    }

    @TypeConverter
    @JvmSuppressWildcards
    fun fromStringToVoucherDataObject(
        value: String?,
    ): List<VoucherDataObject>? {
        val turnsType = object : TypeToken<List<VoucherDataObject>>() {}.type
        // Parsed like the information-page list, with VoucherDataObject as the element type.
        return GsonFactory.gson.fromJson(value, turnsType)
    }

    @TypeConverter
    @JvmSuppressWildcards
    fun listToJsonText(value: List<VoucherDataObject>?) = GsonFactory.gson.toJson(value)
}
