/*
 * Tells the user about a failed HTTP call (TaskRunnable2 cases 15, 16): logs the message under
 * its tag and shows it in a toast.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ErrorListener {
    public final Context context;
    public final String tag;

    public ErrorListener(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    public void onError(String message) {
        Log.w(tag, "" + message);
        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
    }
}
