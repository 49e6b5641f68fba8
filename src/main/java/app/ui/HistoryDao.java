/*
 * Room DAO that inserts one or more PdfRecord rows in a single call.
 */
package app.ui;

import androidx.room.Dao;
import androidx.room.Insert;

@Dao
public interface HistoryDao {

    @Insert
    void insert(PdfRecord... pdfCreation);

}
