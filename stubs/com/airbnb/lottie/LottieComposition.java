// Stand-in for the animation library's composition: its first frame and its length in frames.
package com.airbnb.lottie;

public class LottieComposition {

    public final float startFrame;
    public final float endFrame;

    public LottieComposition(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }
}
