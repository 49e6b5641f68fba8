// Stand-in for the animation library's keyframe animation base type, used only as a type.
package h.b.a.m.b;

public abstract class a_2<K, A> {
}
