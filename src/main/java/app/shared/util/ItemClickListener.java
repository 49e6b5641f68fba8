/*
 * Callback that receives the position of a tapped row.
 */
package app.shared.util;

public interface ItemClickListener {
    public void onItemClickListener(int position);

}
