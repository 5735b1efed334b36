/*
 * Holds the database, the insertion adapter and two converter sets, which the loyalty DAO's
 * separate adapter and callable classes share through static accessors. The constructor builds the
 * adapter and points its daoImpl back at this instance.
 */
package com.welletix.bahnbonus.db.loyalty;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.welletix.bahnbonus.db.RoomTypeConverters;

import java.util.Collections;
import java.util.List;

public final class LoyaltyDao_Impl implements LoyaltyDao {
  private RoomDatabase __db;

  private EntityInsertionAdapter __insertionAdapterOfLoyaltyDataObject;

  private LoyaltyRepositoryTypeConverters __loyaltyRepositoryTypeConverters;

  private RoomTypeConverters __roomTypeConverters;

  public LoyaltyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    final LoyaltyDao_Impl$1 insertionAdapter = new LoyaltyDao_Impl$1(__db);
    // Must be set before the adapter binds any row, because bind reaches the converters only
    // through this reference.
    insertionAdapter.daoImpl = this;
    this.__insertionAdapterOfLoyaltyDataObject = insertionAdapter;
    // Two converter objects are kept: LoyaltyRepositoryTypeConverters for the level string and
    // RoomTypeConverters for the expiration date.
    this.__loyaltyRepositoryTypeConverters = new LoyaltyRepositoryTypeConverters();
    this.__roomTypeConverters = new RoomTypeConverters();
  }

  // Accessors for the separate adapter and callable classes
  static RoomDatabase getDatabase(LoyaltyDao_Impl impl) {
    return impl.__db;
  }

  static EntityInsertionAdapter getInsertionAdapter(LoyaltyDao_Impl impl) {
    return impl.__insertionAdapterOfLoyaltyDataObject;
  }

  static LoyaltyRepositoryTypeConverters getTypeConverters(LoyaltyDao_Impl impl) {
    return impl.__loyaltyRepositoryTypeConverters;
  }

  static RoomTypeConverters getRoomTypeConverters(LoyaltyDao_Impl impl) {
    return impl.__roomTypeConverters;
  }

  public static List emptyList() {
    return Collections.emptyList();
  }
}
