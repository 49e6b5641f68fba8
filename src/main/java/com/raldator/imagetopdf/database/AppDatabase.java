/*
 * Room database for PdfRecord rows, built lazily as one shared instance per process and exposing
 * the history DAO.
 */
package com.raldator.imagetopdf.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.ui.HistoryDao;
import app.ui.PdfRecord;

@Database(entities = PdfRecord.class, exportSchema = false, version = 1)
public abstract class AppDatabase extends RoomDatabase {

    public static volatile AppDatabase instance;

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The second null check inside the class lock keeps two threads that both passed the
            // first check from building two databases. The volatile field makes the finished
            // instance visible to them.
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, "ImagesToPdfDB.db").build();
                }
            }
        }
        return instance;
    }

    public abstract HistoryDao pdfRecordDao();
}
