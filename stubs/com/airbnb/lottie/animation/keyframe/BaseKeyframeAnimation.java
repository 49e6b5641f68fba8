// Stand-in for the animation library's keyframe animation base type, used only as a type.
package com.airbnb.lottie.animation.keyframe;

/**
 * Empty, unlike Lottie's.
 */
public abstract class BaseKeyframeAnimation<K, A> {
}
