/*
 * Follow-up posted to the live-wallpaper service's handler. Kind 8 comes after a wallpaper refresh
 * (target: the refresh receiver) and starts playing the newly loaded video.
 */
package unnamed;

import android.media.MediaPlayer;

public final class SwitchingRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchingRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
                MediaPlayer player = ((WallpaperActionReceiver) target).service.player;
                if (player != null) {
                    player.start();
                }
                break;
        }
    }
}
