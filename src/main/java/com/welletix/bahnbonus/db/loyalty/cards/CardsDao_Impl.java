/*
 * Stores, lists and deletes card records in the CardDetailsDataObject table. Each public method
 * wraps its work in a Callable passed with a Continuation to CoroutinesRoom.execute, so callers
 * are Kotlin suspend functions. The writes pass true as the boolean argument, and the read passes
 * false plus a cancellation signal. Card types map to and from their names through the two private
 * switch methods, and dates go through RoomTypeConverters as nullable longs.
 */
package com.welletix.bahnbonus.db.loyalty.cards;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welletix.bahnbonus.dataObjects.cards.CardDetailsDataObject;
import com.welletix.bahnbonus.dataObjects.cards.CardTypeDataObject;
import com.welletix.bahnbonus.db.RoomTypeConverters;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CardsDao_Impl implements CardsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCardDetailsDataObject;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCards;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCardByCardNumber;

  /**
   * Created by the field initializer, which runs before the constructor body, so the converter
   * already exists when the adapter is built and can be shared by the insert and read paths.
   */
  private final RoomTypeConverters __roomTypeConverters = new RoomTypeConverters();

  public CardsDao_Impl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfCardDetailsDataObject = new EntityInsertionAdapter<CardDetailsDataObject>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `CardDetailsDataObject` (`type`,`ownerName`,`cardNumber`,`validityStartDate`,`validityEndDate`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CardDetailsDataObject value) {
        final String _tmp;
        // A null type makes the switch in convertTypeToString throw NullPointerException. Every
        // listed constant yields a non-null string, so no NULL branch is needed here.
        _tmp = convertTypeToString(value.getType());
        stmt.bindString(1, _tmp);
        if (value.getOwnerName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwnerName());
        }
        stmt.bindLong(3, value.getCardNumber());
        final Long _tmp_1;
        // Each date becomes a nullable Long, and a null result is stored as SQL NULL.
        _tmp_1 = __roomTypeConverters.dateToLong(value.getValidityStartDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __roomTypeConverters.dateToLong(value.getValidityEndDate());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
      }
    };
    // Both delete statements are shared, so a statement taken from one must be handed back through
    // its release method, as the finally blocks below do.
    this.__preparedStmtOfDeleteAllCards = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CardDetailsDataObject";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCardByCardNumber = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The only parameter is the card number, which CardsDao_Impl$5 binds as a string.
        final String _query = "DELETE FROM CardDetailsDataObject WHERE cardNumber=? ";
        return _query;
      }
    };
  }

  // Accessors for the separate callable classes
  static RoomDatabase getDatabase(CardsDao_Impl impl) {
    return impl.__db;
  }

  static EntityInsertionAdapter getInsertionAdapter(CardsDao_Impl impl) {
    return impl.__insertionAdapterOfCardDetailsDataObject;
  }

  static SharedSQLiteStatement getDeleteAllStatement(CardsDao_Impl impl) {
    return impl.__preparedStmtOfDeleteAllCards;
  }

  static SharedSQLiteStatement getDeleteByCardNumberStatement(CardsDao_Impl impl) {
    return impl.__preparedStmtOfDeleteCardByCardNumber;
  }

  static RoomTypeConverters getRoomTypeConverters(CardsDao_Impl impl) {
    return impl.__roomTypeConverters;
  }

  /**
   * Static bridges so classes outside this one can use the private enum mappings.
   */
  static String typeToString(CardsDao_Impl impl, CardTypeDataObject type) {
    return impl.convertTypeToString(type);
  }

  static CardTypeDataObject stringToType(CardsDao_Impl impl, String value) {
    return impl.convertStringToType(value);
  }

  @Override
  public Object insertCards(final List cards, Continuation continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        Unit result;
        __db.e();
        try {
          __insertionAdapterOfCardDetailsDataObject.j(cards);
          __db.E();
          result = Unit.INSTANCE;
        } finally {
          // Runs even when the insert throws; result is set only after the adapter call and the
          // next database call return.
          __db.i();
        }
        return result;
      }
    }, continuation);
  }

  @Override
  public Object deleteAllCards(Continuation continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCards.b();
        try {
          Unit result;
          __db.e();
          try {
            _stmt.J();
            __db.E();
            result = Unit.INSTANCE;
          } finally {
            __db.i();
          }
          return result;
        } finally {
          __preparedStmtOfDeleteAllCards.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllCards(Continuation continuation) {
    // The aliases fix the positions used below: type 0, ownerName 1, cardNumber 2,
    // validityStartDate 3, validityEndDate 4.
    final String _sql = "SELECT `CardDetailsDataObject`.`type` AS `type`, `CardDetailsDataObject`.`ownerName` AS `ownerName`, `CardDetailsDataObject`.`cardNumber` AS `cardNumber`, `CardDetailsDataObject`.`validityStartDate` AS `validityStartDate`, `CardDetailsDataObject`.`validityEndDate` AS `validityEndDate` FROM CardDetailsDataObject";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CardDetailsDataObject>>() {
      @Override
      public List<CardDetailsDataObject> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Fixed column positions in the query result
          final int _cursorIndexOfType = 0;
          final int _cursorIndexOfOwnerName = 1;
          final int _cursorIndexOfCardNumber = 2;
          final int _cursorIndexOfValidityStartDate = 3;
          final int _cursorIndexOfValidityEndDate = 4;
          // Sized to the row count so the list does not grow while rows are added.
          final List<CardDetailsDataObject> _result = new ArrayList<CardDetailsDataObject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CardDetailsDataObject _item;
            final CardTypeDataObject _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            // The type is read without a NULL check. A NULL type throws NullPointerException in
            // the switch, and an unknown string throws IllegalArgumentException, so one bad row
            // fails the whole read.
            _tmpType = convertStringToType(_tmp);
            final String _tmpOwnerName;
            if (_cursor.isNull(_cursorIndexOfOwnerName)) {
              _tmpOwnerName = null;
            } else {
              _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
            }
            final long _tmpCardNumber;
            _tmpCardNumber = _cursor.getLong(_cursorIndexOfCardNumber);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfValidityStartDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfValidityStartDate);
            }
            final LocalDate _tmpValidityStartDate;
            _tmpValidityStartDate = __roomTypeConverters.longToDate(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfValidityEndDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfValidityEndDate);
            }
            final LocalDate _tmpValidityEndDate;
            _tmpValidityEndDate = __roomTypeConverters.longToDate(_tmp_2);
            _item = new CardDetailsDataObject(_tmpType,_tmpOwnerName,_tmpCardNumber,_tmpValidityStartDate,_tmpValidityEndDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // close and m() run even when mapping a row throws.
          _cursor.close();
          _statement.m();
        }
      }
    }, continuation);
  }

  /**
   * Maps each of the six constants to its exact name, for example BC50 to "BC50". These strings
   * are what the type column holds and what convertStringToType reads back, so both switches must
   * change together. An unlisted constant reaches default and throws.
   */
  private String convertTypeToString(final CardTypeDataObject _value) {
    switch(_value) {
      case BC25:
        return "BC25";
      case BC50:
        return "BC50";
      case BC100:
        return "BC100";
      case BCB:
        return "BCB";
      case BC:
        return "BC";
      case JahresCARD:
        return "JahresCARD";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Inverse of convertTypeToString. Matching is case-sensitive, so "bc50" reaches default and
   * throws IllegalArgumentException.
   */
  private CardTypeDataObject convertStringToType(final String _value) {
    switch(_value) {
      case "BC":
        return CardTypeDataObject.BC;
      case "BCB":
        return CardTypeDataObject.BCB;
      case "BC25":
        return CardTypeDataObject.BC25;
      case "BC50":
        return CardTypeDataObject.BC50;
      case "BC100":
        return CardTypeDataObject.BC100;
      case "JahresCARD":
        return CardTypeDataObject.JahresCARD;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  public static List emptyList() {
    return Collections.emptyList();
  }
}
