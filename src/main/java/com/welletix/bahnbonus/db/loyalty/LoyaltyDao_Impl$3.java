/*
 * Runs the prepared query and maps at most its first row into a LoyaltyDataObject, rebuilding the
 * nested status and level info from flat columns, or returns null when there are no rows. Column
 * positions are hard-coded, so the query's select list must keep the order points, level,
 * advisedPoints, expiringPoints, expirationDate, accountNumber, bonusPoints. Level and expiration
 * date go through the same converters held by daoImpl that LoyaltyDao_Impl$1 uses on insert, and
 * both daoImpl and query must be set before call.
 */
package com.welletix.bahnbonus.db.loyalty;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyDataObject;
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject;
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelInfoDataObject;
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyStatusDataObject;

import java.time.LocalDate;
import java.util.concurrent.Callable;

 class LoyaltyDao_Impl$3 implements Callable<LoyaltyDataObject> {
      @Override
      public  LoyaltyDataObject call() {
        final Cursor _cursor = DBUtil.query(LoyaltyDao_Impl.getDatabase(daoImpl), query, false, null);
        try {
          // Fixed column positions in the query result
          final int _cursorIndexOfPoints = 0;
          final int _cursorIndexOfLevel = 1;
          final int _cursorIndexOfAdvisedPoints = 2;
          final int _cursorIndexOfExpiringPoints = 3;
          final int _cursorIndexOfExpirationDate = 4;
          final int _cursorIndexOfAccountNumber = 5;
          final int _cursorIndexOfBonusPoints = 6;
           LoyaltyDataObject _result;
          // Only the first row is read and any further rows are ignored; an empty result gives
          // null.
          if(_cursor.moveToFirst()) {
            final long _tmpAccountNumber;
            _tmpAccountNumber = _cursor.getLong(_cursorIndexOfAccountNumber);
            final int _tmpBonusPoints;
            _tmpBonusPoints = _cursor.getInt(_cursorIndexOfBonusPoints);
            final LoyaltyStatusDataObject _tmpStatus;
            final int _tmpPoints;
            _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
            final LoyaltyLevelDataObject _tmpLevel;
            final String _tmp;
            // A NULL level reaches the converter as a null string, so the converter decides what
            // null maps to.
            if (_cursor.isNull(_cursorIndexOfLevel)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLevel);
            }
            _tmpLevel = LoyaltyDao_Impl.getTypeConverters(daoImpl).fromStoredString(_tmp);
            final LoyaltyLevelInfoDataObject _tmpLevelInfo;
            // Level info becomes null only when all three columns are NULL. If any one holds a
            // value, the object is built and the int columns are read with getInt even if they are
            // NULL. For example, a row with advised 0, expiring 0 and a NULL date, as stored for
            // level info without a date, still yields non-null level info.
            if (_cursor.isNull(_cursorIndexOfAdvisedPoints) && _cursor.isNull(_cursorIndexOfExpiringPoints) && _cursor.isNull(_cursorIndexOfExpirationDate)) {
              _tmpLevelInfo = null;
            } else {
              final int _tmpAdvisedPoints;
              _tmpAdvisedPoints = _cursor.getInt(_cursorIndexOfAdvisedPoints);
              final int _tmpExpiringPoints;
              _tmpExpiringPoints = _cursor.getInt(_cursorIndexOfExpiringPoints);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfExpirationDate);
              }
              final LocalDate _tmpExpirationDate;
              // A NULL date reaches longToDate as a null Long.
              _tmpExpirationDate = LoyaltyDao_Impl.getRoomTypeConverters(daoImpl).longToDate(_tmp_1);
              _tmpLevelInfo = new LoyaltyLevelInfoDataObject(_tmpAdvisedPoints,_tmpExpiringPoints,_tmpExpirationDate);
            }
            _tmpStatus = new LoyaltyStatusDataObject(_tmpPoints,_tmpLevel,_tmpLevelInfo);
            _result = new LoyaltyDataObject(_tmpAccountNumber,_tmpBonusPoints,_tmpStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and query.m() runs even when mapping throws.
          _cursor.close();
          query.m();
        }
      }

      LoyaltyDao_Impl daoImpl;

       RoomSQLiteQuery query;
    }
