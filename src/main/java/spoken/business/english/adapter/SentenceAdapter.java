/*
 * Binds a list of SpokenBusinessEnglishBean to item_spoken_business_english rows, with the English
 * text above the Chinese. Taps are reported to the listener by adapter position. The constructor
 * keeps the list by reference, so changes to it show only after the caller notifies the adapter.
 */
package spoken.business.english.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.business_english.bean.SpokenBusinessEnglishBean;
import com.raldator.idiom_story.R;

import java.util.List;

/**
 * One row a sentence, English over Chinese; a tap reports the row's position.
 */
public class SentenceAdapter extends RecyclerView.Adapter<SentenceAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final Context context;
    public final List<SpokenBusinessEnglishBean> sentences;
    public final OnItemClickListener listener;

    public SentenceAdapter(Context context, List<SpokenBusinessEnglishBean> sentences, OnItemClickListener listener) {
        this.context = context;
        this.sentences = sentences;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView attaches the row itself while the parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_spoken_business_english, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_english.setText(sentences.get(position).getEnglish());
        holder.tv_chinese.setText(sentences.get(position).getChinese());
        // The position is read at tap time, so a row that has moved since binding reports its
        // current place. During a pending change it can be NO_POSITION, which is -1.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return sentences.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_english;
        public final TextView tv_chinese;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_english = itemView.findViewById(R.id.tv_english);
            tv_chinese = itemView.findViewById(R.id.tv_chinese);
        }
    }
}
