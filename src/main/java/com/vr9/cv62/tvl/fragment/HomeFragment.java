/*
 * Home screen with a row of seven tiles and a week strip of day numbers. Each tile opens a feature
 * screen from a library module. For most tiles, the fragment supplies a permission requester that
 * the feature screen calls back into. That requester asks through PermissionUtil and either
 * reports success to the module's callback or shows a toast telling the user which permission to
 * enable in settings. When the view is created, initDates fills the strip with the day numbers
 * from four days back to two days ahead, placing today in the fifth slot. The tiles then get the
 * scale touch effect.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.antiwatermark.ui.AntiWatermarkActivity;
import com.raldator.business_english.ui.SpokenBusinessEnglishActivity;
import com.raldator.imagetopdf.ui.ImageToPdfActivity;
import com.raldator.logo_recognize.ui.LogoRecognizeActivity;
import com.raldator.meetingrecorder.ui.MeetingRecorderActivity;
import com.raldator.screenrecorder.ui.ScreenRecorderActivity;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.module.watermark.action.WatermarkPermissionRequester;
import app.module.watermark.action.WatermarkPermissionCallback;
import app.audio.extract.AudioExtractLauncher;
import app.module.pdf.action.PdfPermissionRequester;
import app.module.pdf.action.PdfPermissionCallback;
import app.logo.action.PermissionGrantedCallback;
import app.logo.action.PermissionRequester;
import app.module.meeting.action.MeetingPermissionRequester;
import app.module.meeting.action.MeetingPermissionCallback;
import app.module.screen.action.ScreenPermissionRequester;
import app.module.screen.action.ScreenPermissionCallback;
import app.main.common.base.util.PermissionUtil;
import app.main.common.base.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {


    @BindView(R.id.iv_tab_one)
    public ImageView iv_tab_one;
    @BindView(R.id.iv_tab_two)
    public ImageView iv_tab_two;
    @BindView(R.id.iv_tab_three)
    public ImageView iv_tab_three;
    @BindView(R.id.iv_tab_four)
    public ImageView iv_tab_four;
    @BindView(R.id.iv_tab_five)
    public ImageView iv_tab_five;
    @BindView(R.id.iv_tab_six)
    public ImageView iv_tab_six;
    @BindView(R.id.iv_tab_seven)
    public ImageView iv_tab_seven;

    @BindView(R.id.tv_month)
    public TextView tv_month;
    @BindView(R.id.tv_day1)
    public TextView tv_day1;
    @BindView(R.id.tv_day2)
    public TextView tv_day2;
    @BindView(R.id.tv_day3)
    public TextView tv_day3;
    @BindView(R.id.tv_day4)
    public TextView tv_day4;
    @BindView(R.id.tv_day5)
    public TextView tv_day5;
    @BindView(R.id.tv_day6)
    public TextView tv_day6;
    @BindView(R.id.tv_day7)
    public TextView tv_day7;


    /**
     * A single Calendar is reused for every offset in initDates and reset to the current time
     * before each one.
     */
    public Calendar calendar;//日期，操作日期

    public String year;//今年
    public int month;//本月
    public String today;//今天
    /**
     * Day-of-month strings for today's offsets −4 to −1 and +1 to +2, which are shown in tv_day1
     * to tv_day4 and tv_day6 to tv_day7.
     */
    public String dateBefore4;
    public String dateBefore3;
    public String dateBefore2;
    public String dateBefore1;
    public String dateAfter1;
    public String dateAfter2;


    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // The dates are filled first, then the touch effect is added to the seven tiles that
        // onViewClicked handles.
        initDates();//初始化时间

        addScaleTouch2(iv_tab_one);
        addScaleTouch2(iv_tab_two);
        addScaleTouch2(iv_tab_three);
        addScaleTouch2(iv_tab_four);
        addScaleTouch2(iv_tab_five);
        addScaleTouch2(iv_tab_six);
        addScaleTouch2(iv_tab_seven);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @OnClick({R.id.iv_tab_one, R.id.iv_tab_two, R.id.iv_tab_three, R.id.iv_tab_four, R.id.iv_tab_five, R.id.iv_tab_six, R.id.iv_tab_seven})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        // The same key is passed to every feature launcher below.
        String key = "YOUR_APP_KEY";
        switch (view.getId()) {
            case R.id.iv_tab_one:
                MeetingRecorderActivity.startActivity(requireContext(), key, new MeetingPermissionRequester() {
                    @Override
                    public void requestPermission(BFYBaseActivity activity, String permissionTips, String note, String[] permissions, MeetingPermissionCallback l) {
                        // Granted: the module's callback proceeds. Denied: the fragment only shows
                        // a toast and does not call the module back.
                        PermissionUtil.requestPermission(activity, permissionTips, 1085, note, permissions, isGranted -> {
                            if (isGranted) {
                                l.onSuccess();
                            } else {
                                // Names are appended for each group still missing. If both storage
                                // and recording are denied, the toast reads
                                // "请到设置-应用-权限管理中开启存储录音权限". If both are held, the name is empty.
                                String permissionName = "";
                                if (!PermissionUtil.hasPermissions(requireContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                                    permissionName += "存储";
                                }
                                if (!PermissionUtil.hasPermissions(requireContext(), new String[]{Manifest.permission.RECORD_AUDIO})) {
                                    permissionName += "录音";
                                }
                                ToastUtil.show(requireContext(),"请到设置-应用-权限管理中开启" + permissionName + "权限");
                            }
                        });
                    }
                });
                break;
            case R.id.iv_tab_two:
                // Unlike the other tiles, this launcher needs the host activity cast to
                // BFYBaseActivity, so the fragment must be hosted by one. Denial here uses the
                // blankj ToastUtils rather than ToastUtil.
                AudioExtractLauncher.startVideoPick((BFYBaseActivity) requireActivity(), key, (activity, permissionTips, note, permissions, pl) -> {
            PermissionUtil.requestPermission(activity, permissionTips, 1202, note, permissions, isGranted -> {
                if (isGranted) {
                    pl.onSuccess();
                } else {
                    ToastUtils.showShort("请到设置-应用-权限管理中开启存储权限");
                }
            });
        });
                break;
            case R.id.iv_tab_three:
                LogoRecognizeActivity.startActivity(requireContext(),key, new PermissionRequester() {
                    @Override
                    public void requestPermission(BFYBaseActivity activity, String permissionTips, final String note, String[] permissions, PermissionGrantedCallback l) {
                        int permissionId = 1185;
                        PermissionUtil.requestPermission(activity, permissionTips, permissionId, note, permissions, isGranted -> {
                            if (isGranted) {
                                l.onSuccess();
                            } else {
                                // The message is chosen from the module's note text: if the note
                                // mentions "相机" the toast asks for camera permission, and
                                // otherwise it asks for storage.
                                if (note.contains("相机")) {
                                    ToastUtil.show(requireContext(),"请到设置-应用-权限管理中开启相机权限");
                                } else {
                                    ToastUtil.show(requireContext(),"请到设置-应用-权限管理中开启存储权限");
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.iv_tab_four:
                // This tile passes no permission requester, only the context and key.
                SpokenBusinessEnglishActivity.startActivity(requireActivity(),key);
                break;
            case R.id.iv_tab_five:
                // Any denial is reported as the storage permission, without checking which
                // permission is missing.
                ImageToPdfActivity.startActivity(requireActivity(), key, new PdfPermissionRequester() {
                    @Override
                    public void requestPermission(Activity activity, String permissionTips, String note, String[] permissions, PdfPermissionCallback l) {
                        PermissionUtil.requestPermission(activity, permissionTips, 1085, note, permissions, isGranted -> {
                            if (isGranted) {
                                l.onSuccess();
                            } else {
                                ToastUtil.show(requireContext(),"请到设置-应用-权限管理中开启存储权限");
                            }
                        });
                    }
                });
                break;
            case R.id.iv_tab_six:
                ScreenRecorderActivity.startActivity(requireActivity(), key, new ScreenPermissionRequester() {
                    @Override
                    public void requestPermission(Activity activity, String permissionTips, String note, String[] permissions, ScreenPermissionCallback l) {
                        PermissionUtil.requestPermission(activity, permissionTips, 1085, note, permissions, isGranted -> {
                            if (isGranted) {
                                l.onSuccess();
                            } else {
                                String permissionName = "";
                                // Only WRITE_EXTERNAL_STORAGE is checked here, while the first
                                // tile's check also requires READ_EXTERNAL_STORAGE.
                                if (!PermissionUtil.hasPermissions(requireContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                                    permissionName += "存储";
                                }
                                if (!PermissionUtil.hasPermissions(requireContext(), new String[]{Manifest.permission.RECORD_AUDIO})) {
                                    permissionName += "录音";
                                }
                                ToastUtil.show(requireContext(),"请到设置-应用-权限管理中开启" + permissionName + "权限");
                            }
                        });
                    }
                });
                break;
            case R.id.iv_tab_seven:
                AntiWatermarkActivity.startActivity(requireActivity(), key, new WatermarkPermissionRequester() {
                    @Override
                    public void requestPermission(Activity activity, String permissionTips, String note, String[] permissions, WatermarkPermissionCallback l) {
                        PermissionUtil.requestPermission(activity, permissionTips, 1085, note, permissions, isGranted -> {
                            if (isGranted) {
                                l.onSuccess();
                            } else {
                                // Only storage is checked, so the toast names storage or, if
                                // storage is held, no permission at all.
                                String permissionName = "";
                                if (!PermissionUtil.hasPermissions(requireContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                                    permissionName += "存储";
                                }
                                ToastUtil.show(requireContext(),"请到设置-应用-权限管理中开启" + permissionName + "权限");
                            }
                        });
                    }
                });
                break;
        }
    }

    public final void initDates() {//初始化日期
        calendar = Calendar.getInstance();
        // After this call, every field read from the calendar is computed in GMT+8, whatever the
        // device's zone is.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        year = String.valueOf(calendar.get(Calendar.YEAR));//今年
        // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3 and the label reads as the year
        // followed by ".3".
        month = calendar.get(Calendar.MONTH) + 1;//本月
        tv_month.setText(year + "." + month);


        // Today sits in the fifth of the seven slots, so tv_day1 to tv_day4 hold the earlier days.
        today = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));//今天
        tv_day5.setText(today);


        // Resetting to now before each add keeps the offsets independent; without it, the −3 below
        // would land seven days back. add rolls across month ends, so on the 2nd after a 31-day
        // month the −4 slot shows 29.
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, -4);
        dateBefore4 = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        tv_day1.setText(dateBefore4);


        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, -3);
        dateBefore3 = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        tv_day2.setText(dateBefore3);


        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, -2);
        dateBefore2 = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        tv_day3.setText(dateBefore2);

        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, -1);//昨天
        dateBefore1 = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        tv_day4.setText(dateBefore1);


        calendar.setTime(new Date());
        // The +1 and +2 slots can wrap to 1 or 2 at a month's end. The month label still shows the
        // current month only.
        calendar.add(Calendar.DAY_OF_MONTH, 1);//明天
        dateAfter1 = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        tv_day6.setText(dateAfter1);

        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        dateAfter2 = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        tv_day7.setText(dateAfter2);

    }
}
