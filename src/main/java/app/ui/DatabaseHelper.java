/*
 * Keeps a context so that its inner AsyncTask can insert PDF history records into the app database
 * on a background thread.
 */
package app.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.raldator.imagetopdf.database.AppDatabase;

/**
 * Writes history rows off the main thread.
 */
public class DatabaseHelper {

    public final Context context;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    public class InsertTask extends AsyncTask<PdfRecord, Void, Void> {
        @Override
        protected Void doInBackground(PdfRecord... records) {
            // Every record passed to execute goes in through one DAO insert call.
            AppDatabase.getInstance(context).pdfRecordDao().insert(records);
            return null;
        }
    }
}
