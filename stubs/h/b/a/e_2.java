// Stand-in for the animation library's composition: its first frame and its length in frames.
package h.b.a;

public class e_2 {

    public final float startFrame;
    public final float endFrame;

    public e_2(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /** First frame. */
    public float k() {
        return startFrame;
    }

    /** Length in frames. */
    public float d() {
        return endFrame - startFrame;
    }
}
