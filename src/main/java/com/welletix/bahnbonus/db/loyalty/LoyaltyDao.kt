/*
 * Room DAO for loyalty data; it declares no operations.
 */
package com.welletix.bahnbonus.db.loyalty

import androidx.room.Dao

@Dao
interface LoyaltyDao
