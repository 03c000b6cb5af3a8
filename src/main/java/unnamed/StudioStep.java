/*
 * Steps of the icon studio flow; the activity labels and dispatches them by ordinal.
 */
package unnamed;

public enum StudioStep {
    SIZE, BACKUP, MASK, SPACE, WEIGHT
}
