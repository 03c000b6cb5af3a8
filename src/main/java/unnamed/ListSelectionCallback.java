/*
 * Told which entry of a list or strip was picked; null when the pick was cleared.
 */
package unnamed;

public interface ListSelectionCallback {
    void onSelected(String value);
}
