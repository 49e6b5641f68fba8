/*
 * Form for adding a diary record or editing an existing one. initBaseView opens a database
 * instance and builds the colour grid. initFromIntent then fills the date, weather, colour, sugar
 * and text fields from the extras or from the stored record. setColor and setSugar are the
 * callbacks handed to the colour grid and the sugar view. setDate and setWeather update a field
 * and its label together. Saving checks the name and date, writes the record in a transaction or
 * through DataDB.saveLoveMessage, calls TapGuard.postEvent(4) and finishes.
 */
package com.raldator.lovediary.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.lovediary.R;
import com.raldator.lovediary.base.LoveDiaryBaseConstraintLayout;
import com.raldator.lovediary.bean.DataDB;
import com.raldator.lovediary.view.MainTopIndexView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.core.ui.decor.BottomClickListener;
import app.ui.decor.ColorPickerAdapter;
import app.core.ui.decor.DatePickerHelper;
import app.core.ui.decor.MessageFocusListener;
import app.core.ui.decor.NameFocusListener;
import app.ui.decor.TapGuard;
import app.core.ui.decor.WeatherDataBinder;
import app.core.ui.decor.WeatherDialogAnim;
import app.core.ui.decor.WeatherHolder;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;

import per.goweii.anylayer.AnyLayer;

public class LoveDiaryAddActivity extends BFYBaseActivity {
    /**
     * True when the opening extra asks for edit mode; loveDate then holds the record being
     * changed, and saving updates it in place.
     */
    public boolean isEditing;

    public ImageView topImage;
    public ImageView closeButton;
    public TextView titleText;
    public RecyclerView colorList;
    public TextView timeText;
    public TextView weatherText;
    public EditText nameEdit;
    public EditText messageEdit;
    public RelativeLayout saveLayout;
    /**
     * Created in setupColorList, which initBaseView runs before initFromIntent sets its selection.
     */
    public ColorPickerAdapter colorAdapter;

    /**
     * Set when the caller passed a sugar other than -1; after a save this reopens
     * LoveDiaryActivity and passes the security extra on.
     */
    public boolean hasPresetSugar;

    @Override
    public void initAnylayerShow() {

    }

    /**
     * Callback handed to ColorPickerAdapter; the stored value is also used as the adapter's
     * selectedPosition, so it is a position in the colour grid.
     */
    private void setColor(int color) {
        this.color = color;
    }

    /**
     * Level chosen on sugarIndexView; it starts from the stored record in edit mode, or from the
     * extra unless that is -1.
     */
    public int sugar;
    /**
     * Kept in the "yyyy·M·d" shape of dateFormat because formatIndex splits it on the middle dot;
     * empty until initFromIntent sets it.
     */
    public String date = "";
    /**
     * Default label, replaced by the stored value in edit mode.
     */
    public String weather = "晴";
    public String eventName = "";
    public String eventMessage = "";
    /**
     * 0 selects the first entry of the colour grid when adding.
     */
    public int color = 0;
    public String draftName = "";
    public String draftMessage = "";
    public DataDB loveDate;
    public Realm realm;

    /**
     * isEditMode and love choose and identify the record to edit, name prefills the name box in
     * add mode, and sugar -1 means no preset level.
     */
    public static void start(Context context, boolean isEditMode, long love, String name, int sugar) {
        Intent intent = new Intent(context, LoveDiaryAddActivity.class);
        intent.putExtra("is_love_edit", isEditMode);
        intent.putExtra("create_love_date", love);
        intent.putExtra("event_love_name", name);
        intent.putExtra("sugar", sugar);
        // The key check's extra is handed on from the screen that opens this one.
        if (context instanceof Activity) {
            intent.putExtra("security", ((Activity) context).getIntent().getStringExtra("security"));
        }
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_love_event_add_love_diary;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle bundle) {
        // Opened first because initFromIntent reads the record to edit through it.
        realm = Realm.getDefaultInstance();
        sugarIndexView = findViewById(R.id.mtiv_sugar);
        topImage = findViewById(R.id.iv_top);
        closeButton = findViewById(R.id.iv_close);
        titleText = findViewById(R.id.tv_title);
        colorList = findViewById(R.id.rc_color);
        timeText = findViewById(R.id.tv_time);
        weatherText = findViewById(R.id.tv_weather);
        nameEdit = findViewById(R.id.edit_name);
        messageEdit = findViewById(R.id.edit_message);
        saveLayout = findViewById(R.id.rtl_save);
        TapGuard.guardView(closeButton);
        TapGuard.guardView(saveLayout);
        // The window neither resizes nor pans when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        TapGuard.adjustTopImage(this, topImage);
        // Order matters: the colour adapter and sugarIndexView must exist before initFromIntent
        // sets their selection and binding.
        setupColorList();
        initFromIntent();
        setClickListeners();
        sugarIndexView.setEditBackground();
    }

    @SuppressLint("NonConstantResourceId")
    private void onButtonClick(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden on every tap, before the fast-click check, so even a dropped
            // tap closes it.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        if (TapGuard.isFastClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.iv_close) {
            finish();
        } else if (i == R.id.rtl_time) {
            DatePickerHelper.showDatePicker(this, timeText.getText().toString());
        } else if (i == R.id.rtl_weather) {
            // The current label is stored in the shared WeatherHolder field and given to the
            // dialog's binder as the starting choice.
            WeatherHolder.selectedWeather = weatherText.getText().toString();
            // A centred dialog over a dimmed background with a 1000 ms content animation. A touch
            // outside closes it but the back key does not; the top area dismisses it, and the
            // bottom area goes to BottomClickListener.
            AnyLayer.with(this).contentView(R.layout.dialog_remind_time_love_diary).cancelableOnTouchOutside(true).cancelableOnClickKeyBack(false).backgroundColorInt(getResources().getColor(R.color.color_000000_60)).gravity(Gravity.CENTER).defaultContentAnimDuration(1000L).contentAnim(new WeatherDialogAnim()).bindData(new WeatherDataBinder(WeatherHolder.selectedWeather, this)).onClick(R.id.rtl_bottom, new BottomClickListener()).onClickToDismiss(R.id.csl_top).show();
        } else if (i == R.id.rtl_save) {
            // An empty name stops the save with a toast; the date must then be neither null, nor
            // empty, nor the placeholder text tested here.
            if (this.nameEdit != null && !nameEdit.getText().toString().isEmpty()) {
                if (date == null || date.equals("") || date.equals("无")) {
                    Toast.makeText(this, "请输入日期！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isEditing) {
                    // Edit mode writes every field to the loaded record inside one transaction,
                    // including a fresh index built from the current date.
                    realm.beginTransaction();
                    loveDate.setName(this.nameEdit.getText().toString());

                    loveDate.setTime(date);
                    loveDate.setSugar(sugar);
                    loveDate.setMessage(this.messageEdit.getText().toString());
                    loveDate.setColor(color);
                    loveDate.setWeather(weather);
                    loveDate.setIndex(formatIndex());
                    realm.commitTransaction();
                } else {
                    // Add mode takes the weather from the label rather than the field; setWeather
                    // and initFromIntent keep the two equal.
                    DataDB.saveLoveMessage(realm, this.nameEdit.getText().toString(), date, sugar, this.messageEdit.getText().toString(), color, weatherText.getText().toString(), formatIndex());
                }
                // 4 is the status LoveDiaryActivity.refreshList reloads its list on.
                TapGuard.postEvent(4);
                if (hasPresetSugar) {
                    LoveDiaryActivity.startActivity(this, getIntent().getStringExtra("security"));
                }
                finish();
            } else {
                Toast.makeText(this, "请输入事件名称！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a fixed-width year-month-day string by splitting date on the middle dot and giving a
     * one-digit month or day a leading zero. For month "5" and day "12" the result is the year
     * followed by "0512". A date without three dot-separated parts, or with a non-numeric month or
     * day, throws.
     */
    public final String formatIndex() {
        String[] split = date.split("·");
        String year = split[0];
        String month = split[1];
        String day = split[2];
        //判断是否小于10
        if (Integer.parseInt(month) < 10 && month.length() == 1) {
            month = "0" + month;
        }
        if (Integer.parseInt(day) < 10 && day.length() == 1) {
            day = "0" + day;
        }

        return year + month + day;

    }

    private void setSugar(int sugar) {
        this.sugar = sugar;
    }

    /**
     * Reads the extras once, from initBaseView; edit mode copies the stored record into both the
     * fields and the form, and add mode starts from today's date.
     */
    public final void initFromIntent() {
        isEditing = getIntent().getBooleanExtra("is_love_edit", false);
        if (isEditing) {
            // The id comes from the create_love_date extra, or 0 when it is absent; the lookup
            // result is used without a null check, so the record must exist.
            loveDate = DataDB.getTheMomentLoveDate(realm, getIntent().getLongExtra("create_love_date", 0));
            titleText.setText("");
            this.date = loveDate.getTime();
            this.color = loveDate.getColor();
            this.sugar = loveDate.getSugar();
            this.eventName = loveDate.getName();
            this.eventMessage = loveDate.getMessage();
            this.weather = loveDate.getWeather();
            this.weatherText.setText(weather);
            this.nameEdit.setText(eventName);
            this.messageEdit.setText(eventMessage);
        } else {
            String sv = getIntent().getStringExtra("event_love_name");
            if (!TextUtils.isEmpty(sv)) {
                this.nameEdit.setText(sv);
            }
            // -1 is the no-preset marker that LoveDiaryActivity passes; any other value fixes the
            // starting level and marks the form to reopen the list after saving.
            int intv = getIntent().getIntExtra("sugar", -1);
            if (intv != -1) {
                hasPresetSugar = true;
                this.sugar = intv;
            }
            // Today's date in dateFormat's "yyyy·M·d" shape, which formatIndex can split.
            this.date = dateFormat.format(new Date());
        }
        this.timeText.setText(date);
        this.weatherText.setText(weather);
        // The colour value doubles as the grid position to highlight.
        colorAdapter.selectedPosition = this.color;
        colorAdapter.notifyDataSetChanged();
        // The sugar view reports later choices through setSugar.
        sugarIndexView.bind(sugar, this::setSugar);
        nameEdit.setOnFocusChangeListener(new NameFocusListener(this));
        messageEdit.setOnFocusChangeListener(new MessageFocusListener(this));
    }

    /**
     * Initialised with the field declaration, so it is ready before initBaseView runs; it uses the
     * default locale and time zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy·M·d");
    public MainTopIndexView sugarIndexView;

    public final void setupColorList() {
        colorAdapter = new ColorPickerAdapter(this, this::setColor);
        // Eight columns; GridLayoutManager is a subclass of LinearLayoutManager, which is why the
        // variable's type fits.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 8);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        colorList.setLayoutManager(linearLayoutManager);
        colorList.setAdapter(colorAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden again on the way out, then the database instance opened in
        // initBaseView is closed.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        realm.close();
    }

    /**
     * Keeps the field that saving reads and the visible label in step.
     */
    public void setDate(String date) {
        this.date = date;
        timeText.setText(date);
    }

    /**
     * The same pairing for weather: the add-mode save reads the label, and the edit-mode save
     * reads the field.
     */
    public void setWeather(String weather) {
        this.weather = weather;
        weatherText.setText(weather);
    }

    /**
     * Every id must exist in this layout, because the findViewById result is used without a check.
     */
    public void setOnClickListeners(@IdRes int[] ids, LoveDiaryBaseConstraintLayout.ClickListener listener) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener::onClick);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public final void setClickListeners() {
        setOnClickListeners(new int[]{R.id.iv_close, R.id.rtl_time, R.id.rtl_weather, R.id.rtl_save}, view -> onButtonClick(view));
    }
}
