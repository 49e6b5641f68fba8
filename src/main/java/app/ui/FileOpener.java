/*
 * Opens a PDF or text file in another app and asks the user for an output file name. openFile
 * turns a path into a FileProvider content URI and starts a chooser that grants the viewer read
 * access. promptFileName shows an input dialog and passes the text to saveWithConfirm.
 * saveWithConfirm builds the full path from the stored storage location, the name and the
 * extension. If that file already exists, it asks before overwriting; cancelling there starts the
 * prompt again. The callback always receives the bare name without the extension, and only once
 * the name is non-blank and either new or confirmed.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.raldator.imagetopdf.ui.R;

import java.io.File;
import java.util.function.Consumer;

public class FileOpener {

  public enum FileType {PDF, TXT}

  public final Activity activity;
  public final SharedPreferences preferences;

  public FileOpener(Activity activity) {
    this.activity = activity;
    this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
  }

  /**
   * A null path stops here with a snackbar, before any File or Intent is built.
   */
  public void openFile(String path, FileType type) {
    if(path == null) {
      AppUtils.Holder.INSTANCE.showSnackbar(activity, R.string.error_path_not_found);
      return;
    }
    // Any type other than PDF, including null, gets the text MIME type.
    String _type = (type == FileType.PDF) ? activity.getString(R.string.pdf_type)
        : activity.getString(R.string.txt_type);
    File file = new File(path);
    Intent target = new Intent(Intent.ACTION_VIEW);
    // setFlags replaces every flag on the intent, so it must run before addFlags; in the other
    // order the read grant would be wiped.
    target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

    // The authority must match a FileProvider declared for the app, and the file must lie under
    // one of its configured paths, or this call throws IllegalArgumentException.
    Uri uri = FileProvider.getUriForFile(activity, "com.raldator.imagetopdf.shareFile", file);
    Log.e("uygaugduy", "1111111111");
    target.setDataAndType(uri, _type);
    Log.e("uygaugduy", "22222222222");
    // Without this grant the chosen viewer could not read the content URI.
    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    Log.e("uygaugduy", "3333333333");
    Intent newIntent = Intent.createChooser(target, activity.getString(R.string.open_file));

    // Only a missing handler is caught and shown as a snackbar; any other failure from
    // startActivity propagates to the caller.
    try{
      activity.startActivity(newIntent);
    }catch (ActivityNotFoundException e){
      AppUtils.Holder.INSTANCE.showSnackbar(activity, R.string.snackbar_no_pdf_app);
    }
    Log.e("uygaugduy", "4444444444");
  }

  /**
   * java.util.function.Consumer needs API 24, hence the annotation; every caller, including
   * retryPrompt, inherits that limit.
   */
  @RequiresApi(api = Build.VERSION_CODES.N)
  public void promptFileName(String defaultFilename, String extension, Consumer<String> callback) {
    Log.e("asfsafas","111");
    FileManager fileManager = FileManager.Holder.instance;
    MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
    builder.title(R.string.creating_pdf);
    builder.content(R.string.enter_file_name);
    builder.positiveText(android.R.string.ok);
    builder.negativeText(android.R.string.cancel);
    // The example string is the hint and defaultFilename pre-fills the field; each submitted input
    // goes to saveWithConfirm along with the original default.
    builder.input(activity.getString(R.string.example), defaultFilename, (dialog, input)->
        saveWithConfirm(extension, callback, defaultFilename, dialog, input));
    builder.show();
  }

  private void saveWithConfirm(String extension, Consumer callback,
                               String defaultFilename, MaterialDialog dialog, CharSequence input){
    AppUtils helper = AppUtils.Holder.INSTANCE;
    // Whitespace-only input counts as blank, so "   " is rejected just like an empty field.
    if(input == null || input.toString().trim().equals("")) {//空字符串判断
      helper.showSnackbar(activity, R.string.snackbar_name_not_blank);
    } else {
      String _input = input.toString();
      String temp = _input+extension;
      // The parts are joined directly with no separator, so the stored location must end in '/':
      // "/sdcard/PDFs/" + "scan" + ".pdf" gives "/sdcard/PDFs/scan.pdf".
      String path = preferences.getString("storage_location",
          helper.getDefaultStorageLocation()) +temp;
      if(new File(path).exists()) {
        Log.e("asfsafas", "222");
        FileManager fileManager = FileManager.Holder.instance;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.warning);
        builder.content(R.string.overwrite_message);
        builder.positiveText(android.R.string.ok);
        builder.negativeText(android.R.string.cancel);
        // Confirming the overwrite hands over the untrimmed name without the extension, e.g.
        // "scan", not the full path.
        builder.onPositive((MaterialDialog d, DialogAction w)->callback.accept(_input));
        // Cancelling reopens the prompt pre-filled with the original default, not with what the
        // user typed.
        builder.onNegative((MaterialDialog d, DialogAction w)->
                    retryPrompt(defaultFilename, extension, callback, d, w));
        builder.show();
        Log.e("asfsafas", "4333");
      } else {
        callback.accept(_input);
      }
    }
  }

  /**
   * dialog and which are ignored; this only adapts promptFileName to the negative-button callback
   * signature.
   */
  private void retryPrompt(String filename, String extension, Consumer callback, MaterialDialog dialog, DialogAction which){
    promptFileName(filename, extension, callback);
  }
}
