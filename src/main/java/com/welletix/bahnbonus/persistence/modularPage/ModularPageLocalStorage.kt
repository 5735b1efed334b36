/*
 * Persists modular pages as JSON through FileHelper and reads bundled fallback copies from assets.
 * Each ModularPageName maps to one fixed path under a shared base directory. save writes a page
 * there with Gson, load parses it back, and clear acts on that directory alone. Static fallbacks
 * come from a separate asset folder. Unlike cached files, a fallback must parse to a page with
 * modules, or the call throws.
 */
package com.welletix.bahnbonus.persistence.modularPage

import com.welletix.bahnbonus.dataObjects.modularPage.ModularPageDataObject
import com.welletix.bahnbonus.db.local.FileHelper
import com.welletix.bahnbonus.repos.modularPage.ModularPageName
import com.welletix.bahnbonus.repos.modularPage.ModularPageName.PAGE_ABOUT_BAHN_BONUS
import com.welletix.bahnbonus.repos.modularPage.ModularPageName.PAGE_ABOUT_STATUSLEVEL_DETAIL_GOLD
import com.welletix.bahnbonus.repos.modularPage.ModularPageName.PAGE_ABOUT_STATUSLEVEL_DETAIL_PLATINUM
import com.welletix.bahnbonus.repos.modularPage.ModularPageName.PAGE_ABOUT_STATUSLEVEL_DETAIL_SILVER
import com.welletix.bahnbonus.repos.modularPage.ModularPageName.PAGE_DASHBOARD
import com.welletix.bahnbonus.repos.modularPage.ModularPageName.PAGE_DIGITAL_CARD
import com.welletix.bahnbonus.repos.modularPage.ModularPageName.PAGE_PARTNERS_OVERVIEW
import com.welletix.bahnbonus.utils.GsonFactory
import java.io.File

class ModularPageLocalStorage(
    private val fileHelper: FileHelper,
) {
    private val baseDirectory = "modular_pages"
    /**
     * Each path is the base directory plus the page's route, so a route r gives modular_pages/r,
     * with no file extension appended.
     */
    private val digitalCardPath = "$baseDirectory/${PAGE_DIGITAL_CARD.route}"
    private val dashboardPath = "$baseDirectory/${PAGE_DASHBOARD.route}"
    private val aboutBahnBonusPath = "$baseDirectory/${PAGE_ABOUT_BAHN_BONUS.route}"
    private val silverDetailPath = "$baseDirectory/${PAGE_ABOUT_STATUSLEVEL_DETAIL_SILVER.route}"
    private val goldDetailPath = "$baseDirectory/${PAGE_ABOUT_STATUSLEVEL_DETAIL_GOLD.route}"
    private val platinumDetailPath = "$baseDirectory/${PAGE_ABOUT_STATUSLEVEL_DETAIL_PLATINUM.route}"
    private val partnersOverviewPath = "$baseDirectory/${PAGE_PARTNERS_OVERVIEW.route}"

    fun clear() {
        // Every page path is built beneath this directory, so this single call is the only removal
        // step the class performs.
        fileHelper.deleteFile(baseDirectory)
    }

    fun loadStaticFallback(pageName: ModularPageName): ModularPageDataObject {
        // The asset path is jsons/known-modular-pages/<route>.json, joined with the platform
        // separator; it reads bundled assets, never the files that save writes.
        val jsonString =
            fileHelper.readAsset("jsons${File.separator}known-modular-pages${File.separator}${pageName.route}.json")
        return GsonFactory.gson.fromJson(jsonString, ModularPageDataObject::class.java)
            ?.takeIf { it.modules.isNotEmpty() }
            ?: throw RuntimeException("Can't convert local static fallback for page `${pageName.route}`")
    }

    fun load(pageName: ModularPageName): ModularPageDataObject? {
        return GsonFactory.gson.fromJson(
            fileHelper.readFile(
                when (pageName) {
                    PAGE_DIGITAL_CARD -> digitalCardPath
                    PAGE_DASHBOARD -> dashboardPath
                    PAGE_ABOUT_BAHN_BONUS -> aboutBahnBonusPath
                    PAGE_ABOUT_STATUSLEVEL_DETAIL_SILVER -> silverDetailPath
                    PAGE_ABOUT_STATUSLEVEL_DETAIL_GOLD -> goldDetailPath
                    PAGE_ABOUT_STATUSLEVEL_DETAIL_PLATINUM -> platinumDetailPath
                    PAGE_PARTNERS_OVERVIEW -> partnersOverviewPath
                }
            ),
            ModularPageDataObject::class.java
        )
    }

    fun save(
        pageName: ModularPageName,
        dataObject: ModularPageDataObject?,
    ) {
        fileHelper.writeFile(
            filename = when (pageName) {
                PAGE_DIGITAL_CARD -> digitalCardPath
                PAGE_DASHBOARD -> dashboardPath
                PAGE_ABOUT_BAHN_BONUS -> aboutBahnBonusPath
                PAGE_ABOUT_STATUSLEVEL_DETAIL_SILVER -> silverDetailPath
                PAGE_ABOUT_STATUSLEVEL_DETAIL_GOLD -> goldDetailPath
                PAGE_ABOUT_STATUSLEVEL_DETAIL_PLATINUM -> platinumDetailPath
                PAGE_PARTNERS_OVERVIEW -> partnersOverviewPath
            },
            content = GsonFactory.gson.toJson(dataObject),
            overwrite = true
        )
    }


}
