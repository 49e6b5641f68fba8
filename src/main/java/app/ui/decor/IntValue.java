/*
 * A mutable int holder that lets callers share one changing value.
 */
package app.ui.decor;

/*
    c++ 引用
 */
public class IntValue {
    public int value;


    public IntValue(int v){
        value = v;
    }
}
