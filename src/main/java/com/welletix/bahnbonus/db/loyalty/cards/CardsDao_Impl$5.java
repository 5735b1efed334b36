/*
 * Callable that deletes the CardDetailsDataObject rows whose cardNumber matches the cardNumber
 * field, using the DAO's shared delete-by-number statement, and returns Unit.
 */
package com.welletix.bahnbonus.db.loyalty.cards;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

 class CardsDao_Impl$5 implements Callable<Unit> {
      @Override
      public kotlin.Unit call() {
        final SupportSQLiteStatement _stmt = CardsDao_Impl.getDeleteByCardNumberStatement(daoImpl).b();

        // A null card number is bound as SQL NULL, and since cardNumber=NULL is never true in SQL,
        // nothing is deleted.
        if (cardNumber == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, cardNumber);
        }
        try {
          Unit result;
          CardsDao_Impl.getDatabase(daoImpl).e();
          try {
            _stmt.J();
            CardsDao_Impl.getDatabase(daoImpl).E();
            result = Unit.INSTANCE;
          } finally {
            CardsDao_Impl.getDatabase(daoImpl).i();
          }
          return result;
        } finally {
          // Hands the statement back even if execution throws, after the inner finally has run.
          CardsDao_Impl.getDeleteByCardNumberStatement(daoImpl).release(_stmt);
        }
      }

      CardsDao_Impl daoImpl;

       String cardNumber;
    }
