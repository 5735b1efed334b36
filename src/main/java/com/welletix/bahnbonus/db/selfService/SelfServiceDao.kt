/*
 * Room DAO for self-service data; it declares no operations.
 */
package com.welletix.bahnbonus.db.selfService

import androidx.room.Dao

@Dao
interface SelfServiceDao
