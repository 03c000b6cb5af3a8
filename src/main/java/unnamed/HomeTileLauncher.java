/*
 * Opens the app of a home tile: its launcher activity (payload id = package, className) in a new
 * task, scaling up from the tapped view; a failed launch shows a toast.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import zennotec.launcher.jarvis.R;
import zennotec.launcher.jarvis.homepage.HomeGridItem;

public final class HomeTileLauncher {
    public static void open(Context context, HomeGridItem item, View view) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(item.getPayloadId(), item.className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent, ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, context.getString(R.string.unable_to_launch_app), Toast.LENGTH_SHORT).show();
        }
    }
}
