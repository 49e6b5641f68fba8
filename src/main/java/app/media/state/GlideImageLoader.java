/*
 * Implements the EasyPhotos ImageEngine with Glide so the album can load photos, GIFs and bitmaps.
 * One lazily created instance is shared through getInstance, and the album launcher passes it to
 * EasyPhotos.createAlbum. The three view-loading methods are asynchronous, while getCacheBitmap
 * blocks until Glide delivers a bitmap or fails.
 */
package app.media.state;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * 封装图片加载处理方式
 */
public class GlideImageLoader implements ImageEngine {

    public static GlideImageLoader instance;
    public static GlideImageLoader getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists. The
        // inner test stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }


    @Override
    public void loadPhoto(@NonNull Context context, @NonNull Uri resUri, @NonNull ImageView imageView) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(resUri);
        builder.transition(DrawableTransitionOptions.withCrossFade());
        builder.into(imageView);
    }

    @Override
    public void loadGifAsBitmap(@NonNull Context context, @NonNull Uri resUri, @NonNull ImageView imageView) {
        // asBitmap decodes the GIF as a still image instead of an animated drawable, and no
        // crossfade is applied.
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.load(resUri);
        builder.into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(@NonNull Context context, @NonNull Uri uri, int width, int height) {
        try {
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
            builder.load(uri);
            // submit(width, height).get() waits on the calling thread for a bitmap of the
            // requested size.
            return builder.submit(width, height).get();
        } catch (Throwable e) {
            // Any failure, including checked exceptions from get(), is rethrown unwrapped. The
            // throw keyword only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void loadGif(@NonNull Context context, @NonNull Uri gifUri, @NonNull ImageView imageView) {
        RequestBuilder<GifDrawable> builder = Glide.with(context)
                .asGif();
        builder.load(gifUri);
        builder.transition(DrawableTransitionOptions.withCrossFade());
        builder.into(imageView);
    }

    // 将加载时的异常原样抛给调用方
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException and the cast is erased, so a checked
        // exception passes compile-time checks and propagates unchanged.
        throw (T) thrown;
    }
}
