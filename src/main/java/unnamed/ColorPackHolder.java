/*
 * The plate colours of an icon pack (an int[]), handed with the pack name to TaskRunnable 18,
 * which picks the "pack:mix" shape when there is at least one.
 */
package unnamed;

public class ColorPackHolder {
    public final int[] colors;

    public ColorPackHolder(int[] colors) {
        this.colors = colors;
    }
}
