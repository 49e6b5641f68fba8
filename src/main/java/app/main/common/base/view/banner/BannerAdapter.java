/*
 * Builds one centre-cropped image view per banner page, fills it with the banner's drawable
 * resource and passes taps to an optional listener along with the page position. onBind uses the
 * image view that createView stored in this holder, so createView must run on the same holder
 * first.
 */
package app.main.common.base.view.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ms.banner.holder.BannerViewHolder;
import com.vr9.cv62.tvl.bean.FragmentC7Banner;

/**
 * Shows a banner's picture and reports a tap on it with its position.
 */
public class BannerAdapter implements BannerViewHolder<FragmentC7Banner> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ImageView imageView;
    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, FragmentC7Banner data) {
        imageView.setImageResource(data.getSrc());
        imageView.setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }
}
