/*
 * The ringer and do-not-disturb state as TaskRunnable2 case 4 reads it: the ringer mode
 * (AudioManager.RINGER_MODE_*), the audio stream it concerns and whether do-not-disturb is on.
 */
package unnamed;

public final class RingerState {
    public final int ringerMode;
    public final int stream;
    public final boolean dnd;

    public RingerState(int ringerMode, int stream, boolean dnd) {
        this.ringerMode = ringerMode;
        this.stream = stream;
        this.dnd = dnd;
    }
}
