/*
 * A LinearLayout row, inflated from view_record_item, for one recording file. Its title and
 * subtitle are read from the file on disk. setRecord wires the three buttons to one listener, and
 * every callback receives the play ImageView, so the listener can update the play icon whichever
 * button was pressed. LevelBar is a horizontal progress bar with 1000 steps that takes playback as
 * a fraction.
 */
package com.raldator.meetingrecorder.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldator.meetingrecorder.ui.R;

import java.io.File;

/**
 * One recording: a play button, its name and details, a progress bar, and buttons to open it
 * elsewhere and for more.
 */
public class RecordItemView extends LinearLayout {

    public interface RecordItemListener {
        void onPlayClick(ImageView iv_action);

        void onExternalPlayClick(ImageView iv_action);

        void onExtraClick(ImageView iv_action);
    }

    /** A progress bar that takes the played share, 0 to 1. */
    public static class LevelBar extends ProgressBar {
        public LevelBar(Context context, AttributeSet attrs) {
            // The horizontal style is forced so the bar shows a fill rather than a spinner.
            super(context, attrs, android.R.attr.progressBarStyleHorizontal);
            // A range of 1000 steps gives 0.1% resolution for the fraction.
            setMax(1000);
        }

        public void setProgress(float share) {
            // A share of 0.257 becomes round(257.0) = 257 of 1000. ProgressBar clamps results
            // outside 0 to max.
            setProgress(Math.round(share * getMax()));
        }
    }

    public ImageView iv_action;
    public TextView tv_title;
    public TextView tv_sub_title;
    public LevelBar pb_level;
    public ImageView iv_external;
    public ImageView iv_extra;

    public RecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_record_item, this, true);
        iv_action = findViewById(R.id.iv_action);
        tv_title = findViewById(R.id.tv_title);
        tv_sub_title = findViewById(R.id.tv_sub_title);
        pb_level = findViewById(R.id.pb_level);
        iv_external = findViewById(R.id.iv_external);
        iv_extra = findViewById(R.id.iv_extra);
    }

    public void setRecord(String path, RecordItemListener listener) {
        File file = new File(path);
        tv_title.setText(file.getName());
        // The subtitle is the last-modified time and the short size, for example "1.2 MB". For a
        // missing file both values are 0, so the date shows the epoch.
        tv_sub_title.setText(DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()) + "  "
                + Formatter.formatShortFileSize(getContext(), file.length()));
        // Each call replaces the listeners, so a reused row reports only to the latest listener.
        iv_action.setOnClickListener(v -> listener.onPlayClick(iv_action));
        iv_external.setOnClickListener(v -> listener.onExternalPlayClick(iv_action));
        iv_extra.setOnClickListener(v -> listener.onExtraClick(iv_action));
    }
}
