/*
 * Receives the index of the chip tapped in a chip row.
 */
package unnamed;

public interface ChipSelectListener {
    void onSelect(int index);
}
