/*
 * The launcher's notification listener. While connected it is reachable as listenerInstance, and
 * passes launcher events on to the app's screens as a broadcast.
 */
package zennotec.launcher.jarvis.recievers;

import android.content.Intent;
import android.service.notification.NotificationListenerService;

public class JarvisNotificationListenerService extends NotificationListenerService {
    public static final String ACTION_EVENT = "zennotec.launcher.jarvis.LISTENER_EVENT";
    public static JarvisNotificationListenerService listenerInstance;

    @Override
    public void onListenerConnected() {
        listenerInstance = this;
    }

    @Override
    public void onListenerDisconnected() {
        listenerInstance = null;
    }

    public void notifyEvent(String event) {
        sendBroadcast(new Intent(ACTION_EVENT).setPackage(getPackageName()).putExtra("event", event));
    }
}
