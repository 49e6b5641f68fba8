/*
 * Feeds a ViewPager one image view per path, loaded with Glide and fitted to the centre.
 * instantiateItem creates pages on demand and destroyItem removes them, with the image view itself
 * serving as each page's key.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * One page an image; keeps its own copy of the paths.
 */
public class PreviewPagerAdapter extends PagerAdapter {

    public final Context context;
    public final ArrayList<String> images;

    public PreviewPagerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        // Because the list is copied, later edits to the caller's list don't change the page count
        // until a new adapter is built.
        this.images = new ArrayList<>(images);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the very view it adds.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(Uri.fromFile(new File(images.get(position)))).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
