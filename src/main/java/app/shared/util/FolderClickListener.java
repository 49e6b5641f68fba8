/*
 * Handles a tap on a folder row: it makes the tapped folder the only selected one in the adapter's
 * list, refreshes all rows, then reports the position to the adapter's itemClickListener.
 */
package app.shared.util;

import android.view.View;

import com.raldator.antiwatermark.util.MediaSelectorFolder;

import java.util.List;

public class FolderClickListener implements View.OnClickListener{
    public final int position;
    public final FolderAdapter adapter;

    public FolderClickListener(FolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        FolderAdapter adapter = this.adapter;
        List<MediaSelectorFolder> folders = adapter.folders;
        int position = this.position;
        // Tapping the already selected folder, or a position past the end, skips the reselect and
        // refresh, but the item listener below is still called.
        if (folders != null && folders.size() > position && !folders.get(position).selected) {
            for(int i = 0; i < folders.size(); ++i) {
                if (i == position) {
                    adapter.folders.get(position).selected = true;
                } else if (adapter.folders.get(i).selected) {
                    adapter.folders.get(i).selected = false;
                }
            }
            adapter.notifyDataSetChanged();
        }
        ItemClickListener listener = adapter.itemClickListener;
        if(listener != null){
            listener.onItemClickListener(position);
        }
    }
}
