/*
 * Lets older platforms (where isLegacy is true) show translation, rotation, scale and alpha on a
 * view by attaching a zero-length Animation whose applyTransformation writes alpha and a matrix
 * built from the public fields. getOrCreate keeps one proxy per view in a weak map. Callers change
 * a field and then call invalidateView. TranslationCompat first stores the old area in
 * previousBounds, so the parent redraws both the old and the new area. calculateBounds and
 * applyTransformMatrix share the matrix field, and applyTransformMatrix only post-concatenates
 * onto the matrix it is given.
 */
package app.shared.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class AnimationProxy extends Animation {
    public static final boolean isLegacy;
    public static final WeakHashMap<View, AnimationProxy> animators;
    public final Camera camera = new Camera();
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float translationX;
    public float translationY;
    public float alpha = 1.0F;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public final RectF previousBounds = new RectF();
    public final RectF bounds = new RectF();
    public final Matrix matrix = new Matrix();
    public final WeakReference<View> viewRef;

    static {
        // Build.VERSION.SDK is the API level as a string; levels below HONEYCOMB (11) lack the
        // View translation, rotation and scale setters.
        isLegacy = Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB;
        animators = new WeakHashMap<>();
    }

    public AnimationProxy(View view) {
        // A duration of 0 with fillAfter keeps the final transformation in place, so the fields
        // act as the view's lasting transform.
        this.setDuration(0L);
        this.setFillAfter(true);
        view.setAnimation(this);
        this.viewRef = new WeakReference(view);
    }

    public static AnimationProxy getOrCreate(View view) {
        AnimationProxy item = animators.get(view);
        // A new proxy replaces the cached one when the view's current animation is some other
        // object, because a proxy only takes effect while it is the view's animation.
        if (item == null || item != view.getAnimation()) {
            item = new AnimationProxy(view);
            animators.put(view, item);
        }

        return item;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        View parent = this.viewRef.get();
        if (parent != null) {
            t.setAlpha(this.alpha);
            // Alpha and matrix are only written while the view is still reachable; after it is
            // collected the transformation is left untouched.
            this.applyTransformMatrix(t.getMatrix(), parent);
        }
    }

    public final void invalidateView() {
        View view = this.viewRef.get();
        if (view != null) {
            if (view.getParent() != null) {
                this.calculateBounds(this.bounds, view);
                // The union with previousBounds makes the parent also repaint the area the view
                // just left; floor and ceil round outward to whole pixels.
                this.bounds.union(this.previousBounds);
                ((View) view.getParent()).invalidate((int) Math.floor(this.bounds.left), (int) Math.floor(this.bounds.top), (int) Math.ceil(this.bounds.right), (int) Math.ceil(this.bounds.bottom));
            }
        }
    }

    public final void calculateBounds(RectF bounds, View view) {
        bounds.set(0.0F, 0.0F, view.getWidth(), view.getHeight());
        Matrix matrix = this.matrix;
        // The reset is required because applyTransformMatrix adds onto whatever the matrix already
        // holds.
        matrix.reset();
        this.applyTransformMatrix(matrix, view);
        matrix.mapRect(bounds);
        // mapRect gives coordinates local to the view; offsetting by left and top moves them into
        // the parent's coordinates, which invalidate expects.
        bounds.offset(view.getLeft(), view.getTop());
        // Keeps left ≤ right and top ≤ bottom before the rectangle is used for invalidation.
        if (bounds.right < bounds.left) {
            float swap = bounds.right;
            bounds.right = bounds.left;
            bounds.left = swap;
        }

        if (bounds.bottom < bounds.top) {
            float swap = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = swap;
        }

    }

    public final void applyTransformMatrix(Matrix m, View v) {
        float w = v.getWidth();
        float h = v.getHeight();
        float halfW = w / 2.0F;
        float halfH = h / 2.0F;
        float rotationX = this.rotationX;
        float rotationY = this.rotationY;
        float rotationZ = this.rotationZ;
        // Camera rotates about the origin, so the pre and post translations by half the size move
        // the pivot to the view's centre.
        if (rotationX != 0.0F || rotationY != 0.0F || rotationZ != 0.0F) {
            Camera camera = this.camera;
            camera.save();
            camera.rotateX(this.rotationX);
            camera.rotateY(this.rotationY);
            camera.rotateZ(-this.rotationZ);
            camera.getMatrix(m);
            camera.restore();
            m.preTranslate(-halfW, -halfH);
            m.postTranslate(halfW, halfH);
        }

        float scaleX = this.scaleX;
        float scaleY = this.scaleY;
        if (scaleX != 1.0F || scaleY != 1.0F) {
            m.postScale(scaleX, scaleY);
            // postScale scales about the origin, and this shift centres the result: w 100 and
            // scaleX 2 give width 200 and a shift of -50, so it spans -50 to 150 around centre 50.
            m.postTranslate(-(halfW / w) * (w * scaleX - w), -(halfH / h) * (h * scaleY - h));
        }

        // Translation comes last, so it moves the already rotated and scaled view by plain pixels.
        m.postTranslate(this.translationX, this.translationY);
    }
}
