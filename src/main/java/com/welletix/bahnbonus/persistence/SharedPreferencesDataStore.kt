package com.welletix.bahnbonus.persistence

import android.content.SharedPreferences
import androidx.core.content.edit
import com.welletix.bahnbonus.api.selfService.CustomerTitle
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.dataObjects.programInfos.LevelBorderDataObject
import com.welletix.bahnbonus.dataObjects.selfService.UsernameDataObject
import com.welletix.bahnbonus.repos.RequestModifier
import timber.log.Timber
import java.time.LocalDate

/**
 * Keys are string literals that match the constants in SharedPreferencesDataStoreKt. Renaming one
 * side alone splits reads from writes. Plain edit calls apply asynchronously.
 */
class SharedPreferencesDataStore(sharedPrefs: SharedPreferences) :
    RequestModifier {

    // region Variables

    private val prefs = sharedPrefs

    // endregion

    // region public Functions

    /**
     * Marks the app as already used, so [isAppFirstUse] returns false afterwards.
     */
    fun clearAppFirstUse() {
        // A missing key reads as true, so only this write ends first use.
        prefs.edit {
            putBoolean("AppFirstUse", false)
        }
    }

    fun storeLevelBorders(borders: List<LevelBorderDataObject>) {
        for (border in borders) {
            // Only the three known levels are stored. Others are logged and skipped. A level
            // absent from borders keeps its older stored value.
            val key = when (border.name) {
                LoyaltyLevelDataObject.SILVER -> "borderSilver"
                LoyaltyLevelDataObject.GOLD -> "borderGold"
                LoyaltyLevelDataObject.PLATINUM -> "borderPlatinum"
                else -> null
            }

            if (key == null) {
                Timber.d("Cant store border for level: ${border.name}")
                continue
            }

            prefs.edit {
                putInt(key, border.requiredPoints)
            }
        }
    }

    fun storeMemberNumber(memberNumber: Long) {
        prefs.edit {
            putLong("memberNumber", memberNumber)
        }
    }

    fun storeUsername(username: UsernameDataObject) {
        prefs.edit {
            putString("firstName", username.firstName)
            putString("lastName", username.lastName)
            // Read back through CustomerTitle.fromValue. A title that does not map back makes
            // username return null.
            putString("title", username.title.toString())
        }
    }

    fun incrementLoginTries(): Int {
        // Returns the new count, e.g. 3 after two earlier tries.
        val numTries = loginTries + 1

        prefs.edit {
            putInt(
                "LoginTries",
                numTries
            )
        }

        return numTries
    }

    fun clearLevelBorders() {
        prefs.edit {
            remove("borderSilver")
            remove("borderGold")
            remove("borderPlatinum")
        }
    }

    @Suppress("unused")
    fun clearMemberNumber() {
        prefs.edit {
            remove("memberNumber")
        }
    }

    @Suppress("unused")
    fun clearPushTeaser(kkId: String) {
        prefs.edit {
            remove("pushTeaser_$kkId")
        }
    }

    fun clearUsername() {
        prefs.edit {
            remove("firstName")
            remove("lastName")
            remove("title")
        }
    }

    // endregion

    // region public Properties

    /**
     * Was the koin scope cache already cleared after integration of koin scope?
     *
     * @return True if cache is already cleared
     */
    var isKoinCacheCleared: Boolean
        get() = prefs.getBoolean("cacheClearedAfterIntegrationOfKoinScope", false)
        set(value) {
            prefs.edit {
                putBoolean("cacheClearedAfterIntegrationOfKoinScope", value)
            }
        }

    /**
     * Was the app opened for very first time?
     * Or was the app file deleted and installed fresh?
     * <p>
     * In both cases, this is true, if not, false is returned
     *
     * @return True if onBoarding needs to be shown as the app is opened for very first time
     */
    val isAppFirstUse: Boolean
        get() = prefs.getBoolean("AppFirstUse", true)

    var isLastKnownUserStateSuccess: Boolean
        get() = synchronized(prefs) {
            prefs.getBoolean("lastKnownUserStateSuccess", false)
        }
        set(value) = synchronized(prefs) {
            // commit = true writes synchronously. The lock on prefs orders this write against the
            // getter.
            prefs.edit(commit = true) {
                putBoolean("lastKnownUserStateSuccess", value)
            }
        }

    var lastInAppUpdateVersion: Int
        get() = prefs.getInt("lastInAppUpdateVersion", 0)
        set(value) {
            prefs.edit {
                putInt("lastInAppUpdateVersion", value)
            }
        }

    /**
     * Get the cached copy of the level borders.
     *
     * @return The level borders or null
     */
    val levelBorders: List<LevelBorderDataObject>?
        get() {
            // Entries come out in the order silver, gold, platinum.
            val result = ArrayList<LevelBorderDataObject>()

            if (prefs.contains("borderSilver")) {
                // Int.MIN_VALUE marks a missing value, so a stored Int.MIN_VALUE is treated as
                // absent.
                val silverBorder = prefs.getInt("borderSilver", Int.MIN_VALUE)
                if (silverBorder != Int.MIN_VALUE)
                    result.add(
                        LevelBorderDataObject(
                            LoyaltyLevelDataObject.SILVER,
                            silverBorder
                        )
                    )
            }
            if (prefs.contains("borderGold")) {
                val goldBorder = prefs.getInt("borderGold", Int.MIN_VALUE)
                if (goldBorder != Int.MIN_VALUE)
                    result.add(
                        LevelBorderDataObject(
                            LoyaltyLevelDataObject.GOLD,
                            goldBorder
                        )
                    )
            }
            if (prefs.contains("borderPlatinum")) {
                val platinumBorder = prefs.getInt("borderPlatinum", Int.MIN_VALUE)
                if (platinumBorder != Int.MIN_VALUE)
                    result.add(
                        LevelBorderDataObject(
                            LoyaltyLevelDataObject.PLATINUM,
                            platinumBorder
                        )
                    )
            }

            // No stored border gives null, never an empty list.
            return if (result.isEmpty()) null else result
        }

    /**
     * Returns the loyalty member number.
     *
     * @return The loyalty member number or null
     */
    @Suppress("unused")
    val memberNumber: Long?
        get() {
            // Long.MIN_VALUE serves as the missing marker, the same as for the borders.
            val memberNumber: Long = prefs.getLong("memberNumber", Long.MIN_VALUE)
            return if (memberNumber == Long.MIN_VALUE) null else memberNumber
        }

    val loginTries: Int
        get() = prefs.getInt("LoginTries", 0)


    /**
     * Date on which the push teaser for the specified kk id was displayed.
     *
     * @return The date or null
     */
    @Suppress("unused")
    fun getPushTeaserDate(kkId: String): LocalDate? {
        val date: String? = prefs.getString("pushTeaser_$kkId", null)

        // A missing entry passes null to parse, and malformed text fails to parse. Both end in
        // null. toString writes ISO yyyy-MM-dd, which parse reads back.
        return runCatching {
            LocalDate.parse(date)
        }.getOrNull()
    }

    /**
     * Returns the last saved username or null.
     *
     * @return The username or null
     */
    val username: UsernameDataObject?
        get() {
            val firstName: String? = prefs.getString("firstName", null)
            val lastName: String? = prefs.getString("lastName", null)
            // A missing title becomes "" before lookup. The username is built only when all three
            // parts resolve.
            val title: CustomerTitle? =
                CustomerTitle.fromValue(prefs.getString("title", "") ?: "")

            return if (firstName != null && lastName != null && title != null)
                UsernameDataObject(firstName, lastName, title)
            else
                null
        }

    /**
     * Is a boolean flag set for the specified key.
     *
     * @return True if flag is set
     */
    fun isFlagSet(kkId: String): Boolean {
        // The kkId is used directly as the key. An id equal to another key here, such as
        // "LoginTries", reads that entry instead.
        return prefs.getBoolean(kkId, false)
    }

    /**
     * reset login tries counter to zero
     */
    fun resetLoginTries() {
        prefs.edit {
            putInt("LoginTries", 0)
        }
    }

    fun setFlag(kkId: String, value: Boolean) {
        prefs.edit {
            putBoolean(kkId, value)
        }
    }

    /**
     * Set date that push teaser for the specified kk id was displayed.
     */
    @Suppress("unused")
    fun setPushTeaserDate(kkId: String, date: LocalDate) {
        prefs.edit {
            putString("pushTeaser_$kkId", date.toString())
        }
    }

    /**
     * The key name differs from the property. Keep it unchanged so stored values still apply.
     */
    override var isInvalidateCache: Boolean
        get() = prefs.getBoolean("forceCartCacheRefresh", false)
        set(value) {
            prefs.edit {
                putBoolean("forceCartCacheRefresh", value)
            }
        }

    override var isInvalidateSecurityContext: Boolean
        get() = prefs.getBoolean("forceLoyaltyCacheRefresh", false)
        set(value) {
            prefs.edit {
                putBoolean("forceLoyaltyCacheRefresh", value)
            }
        }
    // endregion
}
