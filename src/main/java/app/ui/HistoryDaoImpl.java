/*
 * Room DAO implementation that writes PdfRecord entries into the History table. The constructor
 * prepares an insertion adapter whose SQL has four placeholders. bind fills them from each
 * record's file path, date and operation type, writing NULL for null fields. insert wraps the
 * whole batch in one transaction.
 */
package app.ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class HistoryDaoImpl implements HistoryDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PdfRecord> __insertionAdapterOfPdfCreation;

  public HistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPdfCreation = new EntityInsertionAdapter<PdfRecord>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement, and the exception then escapes
        // insert.
        return "INSERT OR ABORT INTO `History` (`mId`,`file_path`,`date`,`operation_type`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PdfRecord value) {
        // The record's own id is never bound. The 0 bound here is turned into NULL by nullif, so
        // mId is always written as NULL.
        stmt.bindLong(1, 0);
        if (value.filePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.filePath);
        }
        if (value.date == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.date);
        }
        if (value.operationType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.operationType);
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from History";
        return _query;
      }
    };
  }

  @Override
  public void insert(PdfRecord... creations) {
    __db.assertNotSuspendingTransaction();
    // All records go in one transaction. If any row throws, setTransactionSuccessful is skipped
    // and endTransaction in the finally block rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPdfCreation.insert(creations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
