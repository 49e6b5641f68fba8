/*
 * Sets grid item offsets from each item's column so that gaps between columns share the same
 * width.
 */
package app.ui.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        // The column comes straight from the adapter position, which assumes every item takes one
        // span.
        int column = position % spanCount;

        if (includeEdge) {
            // With spacing 30 and 3 spans, left offsets are 30, 20, 10 and right offsets 10, 20,
            // 30. Every item gets a bottom gap.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.bottom = spacing;
        } else {
            // With spacing 30 and 3 spans, left offsets are 0, 10, 20 and right offsets 20, 10, 0,
            // so the outer edges get no gap.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get a top gap, which puts spacing between rows but not
            // above the grid.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
