// Stand-in for the photo picker library's selection callback.
package h.m.a.c;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class b {

    /** The picked items. */
    public abstract void a(ArrayList<Photo> photos, boolean isOriginal);

    /** Nothing was picked. */
    public abstract void a();
}
