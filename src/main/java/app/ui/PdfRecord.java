package app.ui;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the PDF history: the file, when, and what was done.
 */
@Entity(tableName = "History")
public class PdfRecord {
    /**
     * Room fills this in on insert; leave it 0 for new rows.
     */
    @PrimaryKey(autoGenerate = true)
    public int mId;
    @ColumnInfo(name = "file_path")
    public String filePath;
    /**
     * Stored as the text given, with no parsing.
     */
    @ColumnInfo(name = "date")
    public String date;
    @ColumnInfo(name = "operation_type")
    public String operationType;

    public PdfRecord(String filePath, String date, String operationType) {
        this.filePath = filePath;
        this.date = date;
        this.operationType = operationType;
    }
}
