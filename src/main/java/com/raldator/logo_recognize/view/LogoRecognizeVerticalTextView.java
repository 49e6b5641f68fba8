/*
 * Lays text out as vertical columns of single code points, read top to bottom and right to left.
 * In vertical mode onMeasure must run before onDraw. onMeasure splits the text wherever the next
 * cell would pass the bottom limit. It records each column's widest glyph in lineWidths and the
 * start of its last code point in lineEnds, and sets lineCount. onDraw walks the same code points,
 * stepping down one font height per cell and left by the next column's width once it passes a
 * column end.
 */
package com.raldator.logo_recognize.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LogoRecognizeVerticalTextView extends AppCompatTextView {

    /**
     * When false, both onMeasure and onDraw defer to the superclass; setVerticalMode also requests
     * a new layout so the change takes effect.
     */
    public boolean verticalMode = true;
    public float[] lineWidths;
    /**
     * Offset where each column's last code point starts; onDraw switches column once its position
     * reaches it.
     */
    public int[] lineEnds;
    public int lineCount;

    public LogoRecognizeVerticalTextView(Context context) {
        super(context);
    }

    public LogoRecognizeVerticalTextView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public LogoRecognizeVerticalTextView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onDraw(Canvas canvas) {
        if (!verticalMode) {
            super.onDraw(canvas);
            return;
        }

        // Zero before the first vertical measure, when lineWidths is still null, and for empty
        // text.
        if (lineCount == 0) {
            return;
        }

        TextPaint paint = getPaint();
        // Colour and drawable state are set on the paint here because super.onDraw, which would
        // otherwise do it, is skipped.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();

        char[] chars = getText().toString().toCharArray();

        canvas.save();

        int line = 0;
        // The first column is right-aligned inside the padding; from here on x is the left edge of
        // the current column.
        float x = getWidth() - getPaddingRight() - lineWidths[line];
        float y = getPaddingTop();

        int start = 0, length = 1;
        while (start < chars.length) {
            length = Character.charCount(Character.codePointAt(chars, start));

            int count = canvas.save();
            // y is the top of the cell; ascent is negative, so subtracting it puts the baseline
            // inside the cell.
            canvas.drawText(chars, start, length, x, y - metrics.ascent, paint);
            canvas.restoreToCount(count);

            // Columns run right to left; move to the next column after the last character of this one
            if (start + length < chars.length && start >= lineEnds[line] && line + 1 < lineWidths.length) {
                ++line;
                // Subtracting the new column's width, scaled by the spacing multiplier and plus
                // the extra, moves x to the new column's left edge.
                x -= lineWidths[line] * getLineSpacingMultiplier() + getLineSpacingExtra();
                y = getPaddingTop();
            } else {
                y += metrics.descent - metrics.ascent;
            }

            start += length;
        }

        canvas.restore();
    }

    @SuppressLint("DrawAllocation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!verticalMode) {
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        float width = getPaddingLeft() + getPaddingRight();
        float height = getPaddingTop() + getPaddingBottom();

        char[] chars = getText().toString().toCharArray();
        Paint paint = getPaint();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();

        // With an UNSPECIFIED height the limit is near Integer.MAX_VALUE, so all text stays in one
        // column.
        int maxHeight = (heightMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : heightSize) - getPaddingBottom();
        float nextH = getPaddingTop();
        float mh = nextH;

        lineCount = 0;
        lineWidths = new float[chars.length + 1];
        lineEnds = new int[chars.length + 1];

        int textLineCount = 0, start = 0, length = 1;
        while (start < chars.length) {
            length = Character.charCount(Character.codePointAt(chars, start));
            float w = paint.measureText(chars, start, length);
            float h = metrics.descent - metrics.ascent;

            // Example: top padding 0, cell height 20 and limit 50 give cells ending at 20 and 40;
            // the third would end at 60, so it opens column 1 and nextH resets to 20.
            nextH = nextH + h;
            // Start a new column when this character would overflow the available height
            if (nextH > maxHeight && start > 0) {
                // The start > 0 guard keeps the first code point in column 0 even if one cell is
                // taller than the space; mh keeps the tallest column bottom as the content height.
                if (mh < nextH - h) {
                    mh = nextH - h;
                }
                // Marks the previous code point, a surrogate pair too, as the column's last.
                lineEnds[textLineCount] = Character.offsetByCodePoints(chars, 0, chars.length, start, -1);
                width += lineWidths[textLineCount];
                nextH = getPaddingTop() + h;
                ++textLineCount;
            } else {
                if (mh < nextH) {
                    mh = nextH;
                }
            }

            if (lineWidths[textLineCount] < w) {
                lineWidths[textLineCount] = w;
            }

            start += length;
            // After the last code point the final column's width is added; for empty text this
            // never runs and height stays the padding sum.
            if (start >= chars.length) {
                width += lineWidths[textLineCount];
                height = mh + getPaddingBottom();
            }
        }

        if (chars.length > 0) {
            lineCount = textLineCount + 1;
            lineEnds[textLineCount] = chars.length - length;
        }

        if (lineCount > 1) {
            // Only the lineCount - 1 gaps get spacing, each adding a column width times
            // (multiplier - 1) plus the extra: widths 20 and 20 with multiplier 1.5 and extra 4
            // give 20 + 20 + 14 = 54 before padding.
            for (int i = 0, n = lineCount - 1; i < n; ++i) {
                width += lineWidths[i] * (getLineSpacingMultiplier() - 1) + getLineSpacingExtra();
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }

        setMeasuredDimension((int) width, (int) height);
    }

    public void setVerticalMode(boolean verticalMode) {
        this.verticalMode = verticalMode;
        requestLayout();
    }
}
