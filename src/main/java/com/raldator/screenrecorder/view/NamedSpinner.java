/*
 * A horizontal LinearLayout that pairs a label TextView with a dropdown Spinner, configured from
 * the XML attributes entries, textAppearance and name. The constructor reads those attributes,
 * builds an ArrayAdapter when entries are given, then appends the label and the spinner in that
 * order. Selections are forwarded to an ItemSelectedListener together with this view, not the
 * inner AdapterView. The other public methods delegate to the inner spinner.
 */
package com.raldator.screenrecorder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.raldator.screenrecorder.R;

public class NamedSpinner extends LinearLayout {
    public TextView nameView;
    public Spinner spinner;

    public ItemSelectedListener itemSelectedListener;

    public NamedSpinner(Context context) {
        this(context, null);
    }

    public NamedSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NamedSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument LinearLayout constructor requires API 21 or later.
     */
    public NamedSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setOrientation(LinearLayout.HORIZONTAL);
        nameView = new TextView(context);
        spinner = new Spinner(context, Spinner.MODE_DROPDOWN);

        spinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With no listener registered, selections are silently dropped.
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected2(NamedSpinner.this, position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        TypedArray typedArray
                = context.obtainStyledAttributes(attrs, R.styleable.NamedSpinner, defStyleAttr, defStyleRes);
        CharSequence[] entries = typedArray.getTextArray(R.styleable.NamedSpinner_android_entries);
        if (entries != null) {
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, entries);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }
        int appearanceResId
                = typedArray.getResourceId(R.styleable.NamedSpinner_android_textAppearance, android.R.style.TextAppearance_DeviceDefault_Medium);
        CharSequence name = typedArray.getText(R.styleable.NamedSpinner_android_name);
        nameView.setTextAppearance(context, appearanceResId);
        setName(name);
        LayoutParams params = generateDefaultLayoutParams();
        // The label's end margin is 16dp converted to pixels, e.g. 32 px at a density of 2.0.
        params.setMarginEnd(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.getResources().getDisplayMetrics())));
        // addViewInLayout skips a layout request during construction; index -1 appends, so the
        // label precedes the spinner.
        addViewInLayout(nameView, -1, params, true);
        addViewInLayout(spinner, -1, generateDefaultLayoutParams(), true);

        // The TypedArray is recycled only after every attribute has been read.
        typedArray.recycle();
    }

    public void setName(CharSequence name) {
        // A null name becomes empty, so both the label and the prompt are cleared.
        if (name == null) {
            name = "";
        }
        nameView.setText(name);
        spinner.setPrompt(name);
    }

    public void setAdapter(SpinnerAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    public SpinnerAdapter getAdapter() {
        return spinner.getAdapter();
    }

    public int getSelectedItemPosition() {
        return spinner.getSelectedItemPosition();
    }

    @SuppressWarnings("unchecked")
    public <T> T getSelectedItem() {
        return (T) spinner.getSelectedItem();
    }

    public void setSelectedPosition(int position) {
        // Passing false moves to the position without animation.
        spinner.setSelection(position, false);
    }

    public void setOnItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    /**
     * Receives the wrapping NamedSpinner rather than the inner AdapterView, so one listener can
     * tell several instances apart.
     */
    public interface ItemSelectedListener {
        void onItemSelected2(NamedSpinner spinner, int position);
    }
}
