// Glide's GifDrawable under an obfuscated name, used only as a type argument.
package h.e.a.m.q.h;

public class c_2 {
}
