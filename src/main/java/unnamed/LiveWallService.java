/*
 * The live-wallpaper service: plays the chosen wallpaper video, looping, through its MediaPlayer
 * onto the wallpaper surface. While it runs it registers one WallpaperActionReceiver per mode:
 * volume actions (mode 0) and wallpaper refreshes (mode 1), which name the video to load.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;

import zennotec.launcher.jarvis.MyApplication;

public class LiveWallService extends WallpaperService {
    public static final String ACTION_VOLUME = "zennotec.launcher.jarvis.WALLPAPER_VOLUME";
    public static final String ACTION_REFRESH = "zennotec.launcher.jarvis.WALLPAPER_REFRESH";
    /** Extra of a refresh intent and preference key: path or URI of the wallpaper video. */
    public static final String EXTRA_PATH = "live_wallpaper_path";

    public MediaPlayer player;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public WallpaperActionReceiver volumeReceiver;
    public WallpaperActionReceiver refreshReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setLooping(true);
        volumeReceiver = new WallpaperActionReceiver(this, 0);
        refreshReceiver = new WallpaperActionReceiver(this, 1);
        register(volumeReceiver, ACTION_VOLUME);
        register(refreshReceiver, ACTION_REFRESH);
        String path = MyApplication.getPrefs(this).getString(EXTRA_PATH, null);
        if (path != null) {
            try {
                load(path);
                player.start();
            } catch (IOException | RuntimeException ignored) {
                // the stored video is gone: the wallpaper stays blank until the next refresh
            }
        }
    }

    private void register(WallpaperActionReceiver receiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(volumeReceiver);
        unregisterReceiver(refreshReceiver);
        player.release();
        player = null;
        super.onDestroy();
    }

    /** Loads the video that a refresh intent names, and remembers it for the next start. */
    public void handleRefreshIntent(Intent intent) throws IOException {
        String path = intent.getStringExtra(EXTRA_PATH);
        if (path == null) {
            throw new IllegalArgumentException("refresh names no wallpaper");
        }
        load(path);
        MyApplication.getPrefs(this).edit().putString(EXTRA_PATH, path).apply();
    }

    private void load(String path) throws IOException {
        player.reset();
        player.setDataSource(path);
        player.setLooping(true);
        player.prepare();
    }

    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onSurfaceCreated(SurfaceHolder holder) {
                super.onSurfaceCreated(holder);
                player.setSurface(holder.getSurface());
            }

            @Override
            public void onSurfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setSurface(null);
                }
                super.onSurfaceDestroyed(holder);
            }
        };
    }
}
