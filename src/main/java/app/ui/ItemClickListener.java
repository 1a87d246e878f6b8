/*
 * Single-method callback for a selected item, passed as a plain Object.
 */
package app.ui;

public interface ItemClickListener {
    void onItemSelected(Object obj);
}
