/*
 * Shows the diary list or its empty state, and drives deletion and refresh. initBaseView opens a
 * database instance and binds the views. setupContent then shows five auto-scrolling heart rows
 * when there are no records, and a swipe-to-delete list otherwise. A swipe-menu tap goes through
 * DelayedDeleteTask and DeleteRecordTask, which read and replace loveDates and mAdapter through
 * the static accessors here. Events on the default EventBus arrive in onMessageEvent and reach
 * refreshList, which reloads the list after a save. onDestroy stops the rows, unregisters this
 * screen and closes the database.
 */
package com.raldator.lovediary.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.raldator.lovediary.R;
import com.raldator.lovediary.base.LoveDiaryBaseConstraintLayout;
import com.raldator.lovediary.bean.DataDB;
import com.raldator.lovediary.view.AutoPollRecyclerView;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.ui.decor.GridSpacingDecoration;
import app.core.ui.decor.HeartAdapter;
import app.ui.decor.IntValue;
import app.core.ui.decor.LoveDiaryAdapter;
import app.ui.decor.TapGuard;

import io.realm.Realm;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoveDiaryActivity extends BFYBaseActivity {

    /**
     * Receives every event forwarded by onMessageEvent; registerEventBus sets it to refreshList.
     */
    public OnMessageListener listener;

    /**
     * The five heart rows are looked up in every case, but only the empty branch of setupContent
     * gives them adapters and starts them.
     */
    public AutoPollRecyclerView autoPollFirst;
    public AutoPollRecyclerView autoPollSecond;
    public AutoPollRecyclerView autoPollThird;
    public AutoPollRecyclerView autoPollFourth;
    public AutoPollRecyclerView autoPollFifth;

    public SwipeRecyclerView recyclerView;
    public HeartAdapter firstAdapter;
    public HeartAdapter secondAdapter;
    public HeartAdapter thirdAdapter;
    public HeartAdapter fourthAdapter;
    public HeartAdapter fifthAdapter;

    /**
     * Current records as returned by DataDB.getAllLoveDate; null or empty selects the empty state.
     * DeleteRecordTask replaces it through setLoveDates.
     */
    public RealmResults<DataDB> loveDates;

    /**
     * Stays null until setupContent takes the non-empty branch; refreshList builds it on demand.
     */
    public LoveDiaryAdapter mAdapter;
    public LinearLayout emptyLayout;
    public ImageView addButton;
    public TextView recordText;
    public ImageView closeButton;
    public TextView securityText;

    /**
     * Opened in initBaseView and closed in onDestroy; setupContent, refreshList, the adapter and
     * DeleteRecordTask all use this one instance.
     */
    public Realm realm;

    /**
     * The security extra is read back in initBaseView for the package check and copied onward by
     * LoveDiaryAddActivity.start.
     */
    public static void startActivity(Context context, String security) {
        Intent intent = new Intent(context, LoveDiaryActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_love_diary;
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle bundle) {
        // The instance must exist before setupContent queries it near the end of this method.
        realm = Realm.getDefaultInstance();
        TapGuard.adjustTopImage(this, findViewById(R.id.iv_top));
        autoPollFirst = findViewById(R.id.auto_first);
        autoPollSecond = findViewById(R.id.auto_second);
        autoPollThird = findViewById(R.id.auto_third);
        autoPollFourth = findViewById(R.id.auto_four);
        autoPollFifth = findViewById(R.id.auto_five);
        recyclerView = findViewById(R.id.recyclerview);
        emptyLayout = findViewById(R.id.nest_scroll);
        addButton = findViewById(R.id.iv_add);
        recordText = findViewById(R.id.tv_record);
        closeButton = findViewById(R.id.iv_close);
        TapGuard.guardView(addButton);
        TapGuard.guardView(closeButton);
        TapGuard.guardView(recordText);
        // Keeps the display awake while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        securityText = findViewById(R.id.tvSecurity);
        // When SecurityVerify rejects the package name together with the passed extra, the notice
        // text view is made visible.
        if (!SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security")))
            securityText.setVisibility(View.VISIBLE);
        setBarForWhite();
        // setupContent runs before the listeners are wired; the three clicked views come from the
        // layout, so they exist in both states.
        setupContent();
        registerEventBus();
        setClickListeners();
    }

    public final void registerEventBus() {
        // refreshList becomes the handler for every bus event this screen receives.
        setMessageListener(this::refreshList);
    }

    @SuppressLint("NonConstantResourceId")
    private void onButtonClick(View view) {
        // TapGuard drops taps that come too soon after an earlier one.
        if (TapGuard.isFastClick()) return;
        int i = view.getId();
        if (i == R.id.iv_close) {
            finish();
        } else if (i == R.id.tv_record || i == R.id.iv_add) {
            // Opens the form in add mode. Sugar -1 is the value LoveDiaryAddActivity treats as no
            // preset, so after saving the form just finishes instead of reopening this list.
            LoveDiaryAddActivity.start(this, false, 0, "", -1);
        }
    }

    public final void setupContent() {
        // Null or zero records show the empty state with the heart rows; anything else shows the
        // swipe list.
        loveDates = DataDB.getAllLoveDate(realm);
        if (loveDates == null || loveDates.size() == 0) {
            addButton.setVisibility(View.GONE);
            recordText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // Each row gets its own HeartAdapter and a horizontal layout.
            firstAdapter = new HeartAdapter(this);
            autoPollFirst.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            autoPollFirst.setAdapter(firstAdapter);
            autoPollFirst.startPolling();

            secondAdapter = new HeartAdapter(this);
            autoPollSecond.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            autoPollSecond.setAdapter(secondAdapter);
            // Rows two to five start at positions 12, 24, 36 and 48 and each gets its own
            // setTimeAutoPoll value; the first row keeps the view's defaults.
            autoPollSecond.scrollToPosition(12);
            autoPollSecond.setTimeAutoPoll(17);
            autoPollSecond.startPolling();

            thirdAdapter = new HeartAdapter(this);
            autoPollThird.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            autoPollThird.setAdapter(thirdAdapter);
            autoPollThird.scrollToPosition(24);
            autoPollThird.setTimeAutoPoll(15);
            autoPollThird.startPolling();

            fourthAdapter = new HeartAdapter(this);
            autoPollFourth.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            autoPollFourth.setAdapter(fourthAdapter);
            autoPollFourth.scrollToPosition(36);
            autoPollFourth.setTimeAutoPoll(20);
            autoPollFourth.startPolling();

            fifthAdapter = new HeartAdapter(this);
            autoPollFifth.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            autoPollFifth.setAdapter(fifthAdapter);
            autoPollFifth.scrollToPosition(48);
            autoPollFifth.setTimeAutoPoll(16);
            autoPollFifth.startPolling();
        } else {
            addButton.setVisibility(View.VISIBLE);
            recordText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The adapter is given the database instance along with the records.
            mAdapter = new LoveDiaryAdapter(this, realm, loveDates);
            SwipeMenuCreator swipeMenuCreator = this::createSwipeMenu;
            OnItemMenuClickListener itemMenuClickListener = new OnItemMenuClickListener() {
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                    delete(menuBridge, position);
                }
            };
            recyclerView.setSwipeMenuCreator(swipeMenuCreator);
            recyclerView.setOnItemMenuClickListener(itemMenuClickListener);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(mAdapter);
            // A spacing of 11 dp is converted to pixels here, and index 0 puts this decoration
            // first in the list of decorations.
            recyclerView.addItemDecoration(new GridSpacingDecoration(1, SizeUtils.dp2px(11.0F), false), 0);
        }
    }

    /**
     * Adds one delete item, 66 dp wide and as tall as the row, to the right-side menu only. The
     * left menu and the view type are not used, so every row gets the same menu.
     */
    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(this);
        deleteItem.setBackground(R.drawable.bg_history_swipe_love_diary);
        deleteItem.setTextColor(getResources().getColor(R.color.white));
        deleteItem.setText("删除");
        deleteItem.setTextSize(14);
        deleteItem.setWidth(SizeUtils.dp2px(66.0F));
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    }

    //删除事件
    private void delete(SwipeMenuBridge menuBridge, final int position) {
        // The menu closes first, and the deletion runs 200 ms later through DelayedDeleteTask,
        // where the position captured now is checked against the list size again.
        menuBridge.closeMenu();
        // The Handler is bound to the looper of the calling thread, which is the UI thread for
        // this menu click.
        new Handler().postDelayed(new DelayedDeleteTask(this, position), 200);
    }

    public void setMessageListener(OnMessageListener listener) {
        // Call this once per activity instance: EventBus throws when the same subscriber registers
        // twice, and onDestroy unregisters it.
        EventBus.getDefault().register(this);
        this.listener = listener;
    }

    /**
     * Delivered on the main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntValue event) {
        listener.onMessage(event);
    }


    private void refreshList(IntValue event) {
        // Events can arrive after the screen has started closing. isDestroyed exists only from API
        // 17, so older devices check isFinishing alone.
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        int status = event.value;
        // Only status 4 is acted on; the 0 posted by DeleteRecordTask, and any other value, fall
        // through untouched.
        if (status == 4) {
            // This is the first record added from the empty state: switch to the list views and
            // stop the five heart rows.
            if (emptyLayout.getVisibility() == View.VISIBLE) {
                addButton.setVisibility(View.VISIBLE);
                recordText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                autoPollFirst.stopPolling();
                autoPollSecond.stopPolling();
                autoPollThird.stopPolling();
                autoPollFourth.stopPolling();
                autoPollFifth.stopPolling();
            }
            // Builds the list adapter when the screen was first shown empty; setupContent reads
            // the records again, and they now include the new one.
            if (mAdapter == null)
                setupContent();
            // Queried again so the list picks up the record just saved or edited, then pushed into
            // the existing adapter.
            loveDates = DataDB.getAllLoveDate(realm);
            mAdapter.dataList = loveDates;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each id is looked up with findViewById and used without a null check, so every id passed
     * must exist in this layout.
     */
    public void setOnClickListeners(@IdRes int[] ids, LoveDiaryBaseConstraintLayout.ClickListener listener) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener::onClick);
        }
    }

    public final void setClickListeners() {
        setOnClickListeners(new int[]{R.id.iv_close, R.id.tv_record, R.id.iv_add}, view -> onButtonClick(view));
    }

    @Override
    public void initAnylayerShow() {
    }

    /**
     * These four static accessors give DeleteRecordTask the adapter, the record list and
     * setupContent; setLoveDates returns the list it stores.
     */
    public static LoveDiaryAdapter getAdapter(LoveDiaryActivity loveDiaryActivity) {
        return loveDiaryActivity.mAdapter;
    }

    public static void refreshContent(LoveDiaryActivity loveDiaryActivity) {
        loveDiaryActivity.setupContent();
    }

    public static RealmResults<DataDB> getLoveDates(LoveDiaryActivity loveDiaryActivity) {
        return loveDiaryActivity.loveDates;
    }

    public static RealmResults<DataDB> setLoveDates(LoveDiaryActivity loveDiaryActivity, RealmResults<DataDB> loveDates) {
        loveDiaryActivity.loveDates = loveDates;
        return loveDates;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initBaseView ran; the five rows are looked up
        // together, so the first row stands for all of them.
        if (autoPollFirst != null) {
            autoPollFirst.stopPolling();
            autoPollSecond.stopPolling();
            autoPollThird.stopPolling();
            autoPollFourth.stopPolling();
            autoPollFifth.stopPolling();
        }
        // The screen leaves the event bus and gives its database instance back.
        EventBus.getDefault().unregister(this);
        realm.close();
    }

    /**
     * Callback type for forwarded bus events; registerEventBus supplies refreshList.
     */
    public interface OnMessageListener {
        void onMessage(IntValue event);
    }
}
