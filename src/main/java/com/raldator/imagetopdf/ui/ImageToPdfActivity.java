/*
 * Screen that lets the user pick images, preview them and turn them into a PDF, keeping the
 * selection in the static SelectedImages.paths list shared with the child screens. The picker and
 * preview run as child activities, and onActivityResult rebuilds the count, the button colour and
 * the visibility from that list. createPdf prompts for a file name on Android N and above, then
 * runPdfConversion fills PdfOptions and starts PdfConvertTask with this activity as its
 * ActionListener. onAction shows a loading dialog. onResult dismisses it, stores a history record,
 * switches to open mode and resets options and selection through loadDefaultSettings.
 */
package com.raldator.imagetopdf.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.raldator.imagetopdf.R;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.google.android.material.snackbar.Snackbar;

import app.dialog.CustomDialog;
import app.ui.ActionListener;
import app.ui.AppUtils;
import app.ui.DatabaseHelper;
import app.ui.FileManager;
import app.ui.FileOpener;
import app.ui.ImageUtils;
import app.ui.PageSizeUtils;
import app.ui.PdfConvertTask;
import app.ui.PdfOptions;
import app.ui.PdfRecord;
import app.ui.PermissionRequester;
import app.ui.SelectedImages;
import app.ui.ThemeManager;
import app.ui.ViewUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ImageToPdfActivity extends BFYBaseActivity implements ActionListener {
    public ImageView screenImage;
    public ImageView backButton;
    public TextView imageCountText, pdfCreateButton, addImagesButton, openPdfButton, previewButton;
    /**
     * Path of the last created PDF, set only in onResult, which is also the only place the open
     * button is made visible.
     */
    public String pdfPath;
    public SharedPreferences preferences;
    public int pageColor;
    public String storageLocation;
    public PdfOptions options;
    public String pageNumberStyle;
    public FileOpener pdfExporter;
    /**
     * Checked before launching the picker and reset to false on every activity result.
     */
    public boolean resultPending = false;
    static {
        new ArrayList<>();
    }
    public CustomDialog loadingDialog;
    /**
     * Gates the create and preview buttons; onActivityResult sets it from whether
     * SelectedImages.paths is empty.
     */
    public boolean hasSelectedImages = false;

    /**
     * Requests both storage permissions with a rationale message and starts this screen only from
     * the granted callback. The security string is passed as an extra for the check in
     * initBaseView.
     */
    public static void startActivity(Activity activity, String security, PermissionRequester permissionRequester) {
        permissionRequester.requestPermission(activity, "image_pdf_storage",
                "存储权限:用于您从相册选取照片以及将pdf文件保存",
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                () -> {
                    Intent intent = new Intent(activity, ImageToPdfActivity.class);
                    intent.putExtra("security", security);
                    activity.startActivity(intent);
                });
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_image_to_pdf;
    }
    @Override
    public void initAnylayerShow() {

    }
    @Override
    public void initBaseView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
         setBarForWhite();
        TextView securityTv = findViewById(R.id.tvSecurity);
        // The warning label appears only when a security extra is present and fails verification;
        // with no extra it stays hidden.
        if (getIntent() != null && getIntent().getStringExtra("security") != null && !SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security"))) {
            securityTv.setVisibility(View.VISIBLE);
        }

        addImagesButton = findViewById(R.id.addImages);
        pdfCreateButton = findViewById(R.id.pdfCreate);
        screenImage = findViewById(R.id.iv_screen);
        imageCountText = findViewById(R.id.tvNoOfImages);
        backButton = findViewById(R.id.iv_back);
        openPdfButton = findViewById(R.id.mOpenPdf);
        previewButton = findViewById(R.id.pdfLook);
        new ThemeManager(this);
        ViewUtils.bindNavBarHeight(this, screenImage);
        ViewUtils.applyTouchScale(pdfCreateButton);
        ViewUtils.applyTouchScale(addImagesButton);
        ViewUtils.applyTouchScale(openPdfButton);
        ViewUtils.applyTouchScale(previewButton);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The instance is discarded; runPdfConversion later reads the static
        // PageSizeUtils.pageSize.
        new PageSizeUtils(this);
        pageColor = preferences.getInt("DefaultPageColorITP", Color.WHITE);
        storageLocation = preferences.getString("storage_location", AppUtils.Holder.INSTANCE.getDefaultStorageLocation());
        // Must come after preferences and imageCountText are assigned, because loadDefaultSettings
        // reads the former and hides the latter. It also empties SelectedImages.paths.
        loadDefaultSettings();
        pdfExporter = new FileOpener(this);


        if (SelectedImages.paths.size() > 0) {
            imageCountText.setText(String.format(getResources().getString(R.string.images_selected), SelectedImages.paths.size()));
            imageCountText.setVisibility(View.VISIBLE);
            pdfCreateButton.setEnabled(true);
            hasSelectedImages = true;
            AppUtils.Holder.INSTANCE.showSnackbar(this, R.string.successToast);
        } else {
            imageCountText.setVisibility(View.GONE);
            // Gray marks the create button as inactive; onActivityResult switches it to orange
            // once images are selected.
            pdfCreateButton.setBackgroundResource(R.drawable.bg_gray_16_40);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The list is static, so clearing it keeps the next visit from starting with this
                // visit's images.
                SelectedImages.paths.clear();
            }
        });

        addImagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!resultPending) {
                    // Clearing first makes the picker's result replace the selection rather than
                    // add to it.
                    SelectedImages.paths.clear();
                    startActivityForResult(new Intent(ImageToPdfActivity.this, SimplePhotoActivity.class), 0);
                }
            }
        });

        pdfCreateButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View view) {
                if (hasSelectedImages) {
                    createPdf(false);
                } else {
                    Toast.makeText(ImageToPdfActivity.this, "请先选择至少1张图片", Toast.LENGTH_LONG).show();
                }
            }
        });

        openPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pdfPath is only meaningful once onResult has run, and this button is visible
                // only after that.
                pdfExporter.openFile(pdfPath, FileOpener.FileType.PDF);
            }
        });

        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasSelectedImages) {
                    // Request code 11. The preview screen can change SelectedImages.paths
                    // directly, and a result code of 1121 from it triggers the success snackbar in
                    // onActivityResult.
                    startActivityForResult(PreviewActivity.createIntent(ImageToPdfActivity.this, SelectedImages.paths), 11);
                } else {
                    Toast.makeText(ImageToPdfActivity.this, "请先选择至少1张图片", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Rebuilds PdfOptions from stored defaults (border 0, quality 30, page size A4, all layout
     * counts zero). It also resets the shared scale type and clears the selection. It runs at
     * start and after each successful conversion, so every PDF begins from the saved preferences.
     */
    public final void loadDefaultSettings() {
        Log.e("udguygauysdg", "111111111");
        options = new PdfOptions();
        options.borderWidth = preferences.getInt("Image_border_text", 0);
        // Stored as an int with default 30, as PdfOptions takes the quality.
        options.quality = preferences.getInt("DefaultCompression", 30);
        // runPdfConversion overwrites this with PageSizeUtils.pageSize before the task starts.
        options.pageSize = preferences.getString("DefaultPageSize", "A4");
        options.landscape = false;
        options.compressed = false;

        SelectedImages.paths.clear();
        imageCountText.setVisibility(View.GONE);

        // Static holder field, so the value is seen by any other code that reads
        // ImageUtils.Holder.INSTANCE.
        ImageUtils.Holder.INSTANCE.imageScaleType = preferences.getString("image_scale_type", "maintain_aspect_ratio");
        options.rotation = 0;
        options.columns = 0;
        options.fontSize = 0;
        options.spacing = 0;

        // Stays null when the preference was never set and is passed to the options unchanged.
        pageNumberStyle = preferences.getString("pref_page_number_style", null);
        pageColor = preferences.getInt("DefaultPageColorITP", Color.WHITE);
    }

    /**
     * Decodes each selected image, converts it to grayscale and writes it as JPEG at quality 100
     * into a PDFfilter folder on external storage. It then replaces the shared list with the new
     * paths. runPdfConversion has already put that same list object into options.imagePaths, so
     * the task sees the grayscale files.
     */
    public final void applyGrayscaleFilter() {
        // 应用灰度滤镜创建新文件列表
        ArrayList<String> newList = new ArrayList<>();

        try {
            File externalDir = Environment.getExternalStorageDirectory();

            // 创建保存灰度图片的目录
            File folder = new File(externalDir.getAbsolutePath() + "/PDFfilter");
            // The mkdirs result is not checked; if the folder is missing, the FileOutputStream
            // below throws an IOException, which the catch handles.
            folder.mkdirs();

            for (int i = 0; i < SelectedImages.paths.size(); i++) {
                // Combining the current millisecond with the loop index gives distinct names even
                // when two images are written in the same millisecond, for example index 0 becomes
                // "0_grayscale" and index 1 "1_grayscale".
                String newFileName = String.format(getString(R.string.filter_file_name), String.valueOf(System.currentTimeMillis()), i + "_grayscale");
                File newFile = new File(folder, newFileName);

                // 读取原始图片
                File oldFile = new File(SelectedImages.paths.get(i));
                InputStream inputStream = new FileInputStream(oldFile);
                Bitmap bmp = BitmapFactory.decodeStream(inputStream);

                // 应用灰度滤镜
                Bitmap grayscaleBmp = ImageUtils.Holder.INSTANCE.toGrayscale(bmp);

                // 保存灰度图片
                newFile.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(newFile);
                BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream, 8 * 1024);
                grayscaleBmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                // Closing the buffered stream flushes the JPEG bytes and closes the underlying
                // file stream.
                bos.close();

                newList.add(newFile.getAbsolutePath());
            }

            // 更新文件列表为灰度图片
            SelectedImages.paths.clear();
            // Reached only if every image converted, so a failure part way leaves the original
            // paths in place.
            SelectedImages.paths.addAll(newList);

        } catch (SecurityException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset for every request code, whichever child activity returned.
        resultPending = false;

        // Recounted from the shared list because the picker and preview change it directly rather
        // than through the result Intent.
        if (SelectedImages.paths.size() > 0) {
            imageCountText.setText(String.format(getResources().getString(R.string.images_selected), SelectedImages.paths.size()));
            imageCountText.setVisibility(View.VISIBLE);
            pdfCreateButton.setEnabled(true);
            hasSelectedImages = true;
            pdfCreateButton.setBackgroundResource(R.drawable.bg_orange_16_40);
        } else {
            hasSelectedImages = false;
            imageCountText.setVisibility(View.GONE);
            pdfCreateButton.setBackgroundResource(R.drawable.bg_gray_16_40);
        }

        // Any returning child activity puts the screen back into create mode, hiding the open
        // button from an earlier PDF.
        openPdfButton.setVisibility(View.GONE);
        pdfCreateButton.setVisibility(View.VISIBLE);
        previewButton.setVisibility(View.VISIBLE);

        if (resultCode == 1121) {
            AppUtils.Holder.INSTANCE.showSnackbar(this, R.string.successToast);
        }
    }

    @Override
    public void onBackPressed() {
        // Same as the back button: the static selection is cleared so it does not carry over.
        finish();
        SelectedImages.paths.clear();
    }

    // 执行PDF转换
    public final void runPdfConversion(boolean applyGrayscale, String pdfFileName) {
        // Needs a non-empty selection, since get(0) throws on an empty list; the create button
        // calls in only when hasSelectedImages is true.
        Log.e("udguygauysdg", SelectedImages.paths.get(0));
        // Shares the list object rather than copying it, so applyGrayscaleFilter's replacement
        // below still reaches the task.
        options.imagePaths = SelectedImages.paths;
        options.pageSize = PageSizeUtils.pageSize;
        options.scaleType = ImageUtils.Holder.INSTANCE.imageScaleType;
        options.pageNumberStyle = pageNumberStyle;
        // Falls back to a fixed default string when no master password preference is stored.
        options.masterPassword = preferences.getString("master_password", "PDF Converter");
        options.pageColor = pageColor;
        options.fileName = pdfFileName;

        if (applyGrayscale) {
            applyGrayscaleFilter();
        }

        // This activity is handed to the task as the listener for onAction and onResult.
        new PdfConvertTask(options, storageLocation, this).execute();
    }

    public final void createPdf(boolean applyGrayscale) {
        // 由最后一张图片路径得出文件名
        String fileNameForFilter;
        if (SelectedImages.paths.size() != 0) {
            fileNameForFilter = SelectedImages.paths.get(SelectedImages.paths.size() - 1);
            // 清理文件名
            if (fileNameForFilter != null && fileNameForFilter.lastIndexOf("/") != -1) {
                fileNameForFilter = fileNameForFilter.substring(fileNameForFilter.lastIndexOf("/") + 1).replace(".pdf", "");
            }
            if (fileNameForFilter != null) {
                int lastIndex = fileNameForFilter.lastIndexOf(".");
                if (lastIndex != -1) {
                    fileNameForFilter = fileNameForFilter.substring(0, lastIndex);
                }
            }
            fileNameForFilter = fileNameForFilter + "_pdf";
        } else {
            fileNameForFilter = null;
        }

        Log.e("asfsafas", "000" + (pdfExporter == null));
        // A timestamp in yyyyMMdd_HHmmss form is the default name. It gets a "_pdf" suffix in the
        // prompt and is used bare below Android N.
        String recordName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // 检查是否需要提示输入PDF文件名
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 提示用户输入PDF文件名
            pdfExporter.promptFileName(recordName + "_pdf", ".pdf", pdfFileName -> runPdfConversion(applyGrayscale, pdfFileName));

        } else {
            // 对于Android 7.0以下的版本，直接执行PDF转换
            runPdfConversion(applyGrayscale, recordName + "");
        }
    }

    @Override
    public void onResult(boolean success, String path) {
        Log.e("udguygauysdg", "22222222");
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (!success) {
            AppUtils.Holder.INSTANCE.showSnackbar(this, R.string.snackbar_folder_not_created);
            return;
        }

        DatabaseHelper pdfRecordManager = new DatabaseHelper(this);
        PdfRecord pdfRecord = new PdfRecord(path, new Date().toString(),
                getString(R.string.created));
        // InsertTask is an inner class of DatabaseHelper, so it is created through that helper
        // instance.
        pdfRecordManager.new InsertTask().execute(pdfRecord);

        AppUtils appUtils = AppUtils.Holder.INSTANCE;
        Snackbar.make(findViewById(android.R.id.content),
                        R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG)
                .setAction(R.string.snackbar_viewAction, this::openPdf)
                .show();

        openPdfButton.setVisibility(View.VISIBLE);
        pdfCreateButton.setVisibility(View.GONE);
        previewButton.setVisibility(View.GONE);

        pdfPath = path;
        // Runs after pdfPath is stored, and clears SelectedImages.paths, so the next PDF needs a
        // new selection.
        loadDefaultSettings();
    }

    @Override
    public void onAction() {
        //点击生成后的loading
        FileManager fileManager = FileManager.Holder.instance;
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setCustomView(R.layout.lottie_anim_dialog, false);
        loadingDialog = builder.build();
        loadingDialog.show();
    }

    /**
     * Target of the snackbar's View action; the clicked view is ignored.
     */
    private void openPdf(View view) {
        pdfExporter.openFile(pdfPath, FileOpener.FileType.PDF);
    }

    @Override
    public void onPrepareCreate() {
    }
}
