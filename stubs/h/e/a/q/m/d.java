// Glide's Transition under an obfuscated name, handed to a target with the resource.
package h.e.a.q.m;

import com.bumptech.glide.request.transition.Transition;

public class d {

    public final Transition<?> transition;

    public d(Transition<?> transition) {
        this.transition = transition;
    }
}
