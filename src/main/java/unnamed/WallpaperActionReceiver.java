/*
 * Receives broadcasts for a LiveWallService in one of two modes fixed at construction. Mode 0
 * reads an integer "action" extra and sets the volume of the service's MediaPlayer. Any other mode
 * passes the intent to the service's refresh handling, then posts a SwitchingRunnable to the
 * service's handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

public final class WallpaperActionReceiver extends BroadcastReceiver {
    // 0 handles volume actions, anything else handles wallpaper refreshes
    public final int mode;
    public final LiveWallService service;

    public WallpaperActionReceiver(LiveWallService service, int mode) {
        this.mode = mode;
        this.service = service;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0:
                // A missing extra yields -1, which matches neither volume code, so the player is
                // left unchanged.
                int action = intent.getIntExtra("action", -1);
                MediaPlayer player = service.player;
                if (player != null) {
                    // 110 mutes the player, 111 restores full volume
                    if (action == 110) {
                        player.setVolume(0f, 0f);
                    } else if (action == 111) {
                        player.setVolume(1f, 1f);
                    }
                }
                break;
            default:
                try {
                    service.handleRefreshIntent(intent);
                    // The follow-up is posted only if the refresh call returns normally; any
                    // exception is logged and the broadcast is dropped.
                    service.handler.post(new SwitchingRunnable(8, this));
                } catch (Exception e) {
                    Log.e("LiveWallService", "Error handling wallpaper_refresh", e);
                }
                break;
        }
    }
}
