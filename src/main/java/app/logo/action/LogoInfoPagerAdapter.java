/*
 * ViewPager adapter that shows one page per recognized logo, with its name, a rounded similarity
 * percentage and an encyclopedia button. While a page is attached, its inner layout is recorded in
 * views at its position, and PagerScrollListener reads that list during scrolling.
 */
package app.logo.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.raldator.logo_recognize.bean.LogoInfo;
import com.raldator.logo_recognize.ui.R;

import java.util.ArrayList;
import java.util.List;

public class LogoInfoPagerAdapter extends PagerAdapter implements LogoResultMarker {

    public List<LogoInfo> logos;
    public List<View> views;
    public PagerItemListener listener;

    public LogoInfoPagerAdapter(Context context, List<LogoInfo> data, PagerItemListener listener){
        this.logos = data;
        this.listener = listener;
        // views starts with one null per logo, so set(position, ...) in instantiateItem never goes
        // out of range.
        views = new ArrayList<>();
        for (int i=0;i<data.size();i++){
            views.add(null);
        }
    }

    @Override
    public int getCount() {
        return logos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view==o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Clearing the slot means views holds only pages that are currently attached to the pager.
        views.set(position,null);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_logo_recognize_info,container,false);
        container.addView(view);

        LogoInfo info = logos.get(position);

        TextView baikeBtn = view.findViewById(R.id.tv_bai_ke);
        TextView nameText = view.findViewById(R.id.tv_name);
        TextView scoreText = view.findViewById(R.id.tv_score);
        // Adds 0.005, then truncates. A score of 0.876 gives 88%, while 0.874 gives 0.879 × 100 =
        // 87.9, shown as 87%.
        scoreText.setText("相似度："+((int)((info.getScore()+0.005)*100.0))+"%");
        nameText.setText(info.getName());
        baikeBtn.setOnClickListener(new BaikeLinkClickListener(this, info));
        ConstraintLayout constraintLayout = view.findViewById(R.id.cl_scare);

        // The stored entry is the inner ConstraintLayout, not the page root that is returned
        // below.
        views.set(position, constraintLayout);

        return view;
    }

    // 自己定义的接口
    public interface PagerItemListener{

    }

}
