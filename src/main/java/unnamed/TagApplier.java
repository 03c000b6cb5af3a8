/*
 * The tag keys TaskRunnable2 case 14 works with: keyTimestamp views are stamped with the time,
 * keyClear tags are cleared; -1 turns a step off.
 */
package unnamed;

public final class TagApplier {
    public final int keyTimestamp;
    public final int keyClear;

    public TagApplier(int keyTimestamp, int keyClear) {
        this.keyTimestamp = keyTimestamp;
        this.keyClear = keyClear;
    }
}
