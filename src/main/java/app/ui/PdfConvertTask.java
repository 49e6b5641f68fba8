/*
 * Converts image files into a PDF on a background thread with the com.lowagie PDF library.
 * onPreExecute notifies the listener before the work starts, doInBackground builds the document,
 * and onPostExecute reports the success flag and the output path on the main thread.
 */
package app.ui;

import android.os.AsyncTask;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes the chosen images into <storage location><file name>.pdf, one page each, in order.
 */
public class PdfConvertTask extends AsyncTask<String, String, String> {

    public final PdfOptions options;
    public final String storageLocation;
    public final ActionListener listener;
    public final String path;
    /**
     * Carries the outcome from doInBackground to onPostExecute, because doInBackground always
     * returns null.
     */
    public boolean success;

    public PdfConvertTask(PdfOptions options, String storageLocation, ActionListener listener) {
        this.options = options;
        this.storageLocation = storageLocation;
        this.listener = listener;
        // The path is fixed here, so storageLocation must end with a separator: "/sdcard/PDF/"
        // plus "scan" gives "/sdcard/PDF/scan.pdf".
        this.path = storageLocation + options.fileName + ".pdf";
    }

    @Override
    protected void onPreExecute() {
        listener.onAction();
    }

    @Override
    protected String doInBackground(String... params) {
        File folder = new File(storageLocation);
        // If the folder can't be made, success stays false and the listener still receives the
        // path.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        Rectangle pageSize = new Rectangle(PageSize.getRectangle(options.pageSize));
        // Landscape swaps the page's width and height by rotating the rectangle.
        if (options.landscape) {
            pageSize = pageSize.rotate();
        }
        pageSize.setBackgroundColor(new java.awt.Color(options.pageColor, true));
        Document document = new Document(pageSize, options.margin, options.margin, options.margin, options.margin);
        try (FileOutputStream out = new FileOutputStream(path)) {
            PdfWriter.getInstance(document, out);
            document.open();
            // The usable area is the page minus the margin on both sides: A4 at 595x842 with a
            // margin of 36 gives 523x770.
            float width = pageSize.getWidth() - 2 * options.margin;
            float height = pageSize.getHeight() - 2 * options.margin;
            for (String imagePath : options.imagePaths) {
                Image image = Image.getInstance(imagePath);
                // Aspect mode fits the image inside the area and keeps its proportions; any other
                // value stretches it to fill the area exactly.
                if ("maintain_aspect_ratio".equals(options.scaleType)) {
                    image.scaleToFit(width, height);
                } else {
                    image.scaleAbsolute(width, height);
                }
                if (options.borderWidth > 0) {
                    image.setBorder(Rectangle.BOX);
                    image.setBorderWidth(options.borderWidth);
                }
                // Centres the scaled image on the whole page by absolute position, not within the
                // margins.
                image.setAbsolutePosition((pageSize.getWidth() - image.getScaledWidth()) / 2,
                        (pageSize.getHeight() - image.getScaledHeight()) / 2);
                document.add(image);
                document.newPage();
            }
            document.close();
            success = true;
        } catch (Exception e) {
            // Any failure while writing leaves success false.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onResult(success, path);
    }
}
