/*
 * Robolectric tests of LiveWallService's broadcast receiver, checked through the shadow of the
 * service's media player. Each test creates a fresh service. broadcast() sends the intent to the
 * service's own package and idles the main looper, so the receiver has run before the assertions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import zennotec.launcher.jarvis.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActionReceiverTest {
    private LiveWallService service;
    private ShadowMediaPlayer player;

    @Before
    public void startService() {
        service = Robolectric.buildService(LiveWallService.class).create().get();
        // The shadow exposes the player's volume, data source and state.
        player = shadowOf(service.player);
    }

    private void broadcast(Intent intent) {
        // The intent is limited to the app's own package, and idling delivers it.
        service.sendBroadcast(intent.setPackage(service.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void volumeActionsMuteAndRestoreThePlayer() {
        // Action 110 mutes both channels.
        broadcast(new Intent(LiveWallService.ACTION_VOLUME).putExtra("action", 110));
        assertEquals(0f, player.getLeftVolume(), 0f);
        assertEquals(0f, player.getRightVolume(), 0f);

        broadcast(new Intent(LiveWallService.ACTION_VOLUME));
        assertEquals("a missing extra leaves the volume", 0f, player.getLeftVolume(), 0f);

        // Action 111 sets both channels back to full volume.
        broadcast(new Intent(LiveWallService.ACTION_VOLUME).putExtra("action", 111));
        assertEquals(1f, player.getLeftVolume(), 0f);
        assertEquals(1f, player.getRightVolume(), 0f);
    }

    @Test
    public void refreshLoadsTheNamedWallpaperThenPlaysIt() {
        String path = "/sdcard/wallpapers/clip.mp4";
        // The shadow player only accepts a data source that has media info registered.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));

        broadcast(new Intent(LiveWallService.ACTION_REFRESH).putExtra(LiveWallService.EXTRA_PATH, path));

        assertEquals(DataSource.toDataSource(path), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // The receiver must load and start the file and save its path in the preferences.
        assertEquals(path, MyApplication.getPrefs(service).getString(LiveWallService.EXTRA_PATH, null));
    }

    @Test
    public void refreshWithoutAWallpaperIsDroppedWithoutFollowUp() {
        broadcast(new Intent(LiveWallService.ACTION_REFRESH));
        assertFalse(player.getState() == ShadowMediaPlayer.State.STARTED);
        // With no path, playback does not start and nothing is saved to the preferences.
        assertTrue(MyApplication.getPrefs(service).getAll().isEmpty());
    }
}
