/*
 * Binds each DataDB record from a RealmResults list to a diary row. Each row shows the record's
 * text fields, a string of hearts for its sugar value and a color bar taken from
 * ColorPickerAdapter's palette. A tap starts LoveDiaryAddActivity in edit mode with the record's
 * creation date, name and sugar, unless TapGuard reports a fast click.
 */
package app.core.ui.decor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.lovediary.R;
import com.raldator.lovediary.bean.DataDB;
import com.raldator.lovediary.ui.LoveDiaryActivity;
import com.raldator.lovediary.ui.LoveDiaryAddActivity;

import app.ui.decor.ColorPickerAdapter;
import app.ui.decor.TapGuard;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The diary records; a tap opens the record in the add screen's edit mode.
 */
public class LoveDiaryAdapter extends RecyclerView.Adapter<LoveDiaryAdapter.ViewHolder> {

    public final LoveDiaryActivity activity;
    /**
     * Bound and counted directly from this list; the adapter keeps no copy of its own.
     */
    public RealmResults<DataDB> dataList;

    public LoveDiaryAdapter(LoveDiaryActivity activity, Realm realm, RealmResults<DataDB> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_love_diary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DataDB record = dataList.get(position);
        holder.tv_name.setText(record.getName());
        holder.tv_time.setText(record.getTime());
        holder.tv_weather.setText(record.getWeather());
        holder.tv_message.setText(record.getMessage());
        StringBuilder hearts = new StringBuilder();
        // One ♥ per unit of sugar. Sugar 3 gives "♥♥♥", and zero or a negative value gives empty
        // text.
        for (int i = 0; i < record.getSugar(); i++) {
            hearts.append('♥');
        }
        holder.tv_sugar.setText(hearts);
        // The stored color is an index into COLORS, so it must lie within that array's bounds.
        holder.v_color.setBackgroundColor(ColorPickerAdapter.COLORS[record.getColor()]);
        // The listener captures this bound record. The fast-click guard drops repeated taps, so a
        // quick double tap does not start a second edit screen.
        holder.itemView.setOnClickListener(v -> {
            if (TapGuard.isFastClick()) return;
            LoveDiaryAddActivity.start(activity, true, record.getCreate_date(), record.getName(), record.getSugar());
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each child view once, when the row is created, so binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View v_color;
        public final TextView tv_name;
        public final TextView tv_time;
        public final TextView tv_weather;
        public final TextView tv_sugar;
        public final TextView tv_message;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            v_color = itemView.findViewById(R.id.v_color);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_weather = itemView.findViewById(R.id.tv_weather);
            tv_sugar = itemView.findViewById(R.id.tv_sugar);
            tv_message = itemView.findViewById(R.id.tv_message);
        }
    }
}
