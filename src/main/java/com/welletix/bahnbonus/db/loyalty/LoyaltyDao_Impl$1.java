/*
 * Turns one LoyaltyDataObject into the seven parameters of an insert-or-replace on the
 * LoyaltyDataObject table, flattening its nested status and level info into columns. The level and
 * expiration date pass through converters reached via the daoImpl field, so that field must be set
 * before any bind call.
 */
package com.welletix.bahnbonus.db.loyalty;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyDataObject;
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelInfoDataObject;
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyStatusDataObject;

 class LoyaltyDao_Impl$1 extends EntityInsertionAdapter<LoyaltyDataObject> {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that conflicts with an existing one on a unique constraint
        // replaces it instead of failing the insert.
        return "INSERT OR REPLACE INTO `LoyaltyDataObject` (`accountNumber`,`bonusPoints`,`points`,`level`,`advisedPoints`,`expiringPoints`,`expirationDate`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,  LoyaltyDataObject value) {
        stmt.bindLong(1, value.getAccountNumber());
        stmt.bindLong(2, value.getBonusPoints());
        final LoyaltyStatusDataObject _tmpStatus;
        _tmpStatus = value.getStatus();
        // getStatus must return non-null; otherwise this throws NullPointerException and the
        // remaining columns are not bound.
        stmt.bindLong(3, _tmpStatus.getPoints());
        final String _tmp;
        _tmp = LoyaltyDao_Impl.getTypeConverters(daoImpl).toStoredString(_tmpStatus.getLevel());
        // The converter may return null, which is stored as SQL NULL and read back as a null
        // string in LoyaltyDao_Impl$3.
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final LoyaltyLevelInfoDataObject _tmpLevelInfo;
        _tmpLevelInfo = _tmpStatus.getLevelInfo();
        // Absent level info is stored as NULL in all of columns 5 to 7, which is exactly the case
        // LoyaltyDao_Impl$3 reads back as null level info.
        if (_tmpLevelInfo != null) {
          stmt.bindLong(5, _tmpLevelInfo.getAdvisedPoints());
          stmt.bindLong(6, _tmpLevelInfo.getExpiringPoints());
          final Long _tmp_1;
          _tmp_1 = LoyaltyDao_Impl.getRoomTypeConverters(daoImpl).dateToLong(_tmpLevelInfo.getExpirationDate());
          if (_tmp_1 == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindLong(7, _tmp_1);
          }
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }

      LoyaltyDao_Impl daoImpl;

      protected LoyaltyDao_Impl$1(RoomDatabase database) {
        super(database);
      }
    }
