/*
 * Callable that writes the LoyaltyDataObject in dataObject through the DAO's insertion adapter and
 * returns Unit; both fields must be set before call runs.
 */
package com.welletix.bahnbonus.db.loyalty;

import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyDataObject;

import java.util.concurrent.Callable;

import kotlin.Unit;

 class LoyaltyDao_Impl$2 implements Callable<Unit> {
      @Override
      public kotlin.Unit call() {
        Unit result;
        LoyaltyDao_Impl.getDatabase(daoImpl).e();
        try {
          LoyaltyDao_Impl.getInsertionAdapter(daoImpl).k(dataObject);
          LoyaltyDao_Impl.getDatabase(daoImpl).E();
          result = Unit.INSTANCE;
        } finally {
          // Runs even when the insert throws; result is assigned only after both earlier calls
          // return.
          LoyaltyDao_Impl.getDatabase(daoImpl).i();
        }
        return result;
      }

      LoyaltyDao_Impl daoImpl;

       LoyaltyDataObject dataObject;
    }
