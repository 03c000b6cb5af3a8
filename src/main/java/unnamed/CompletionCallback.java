/*
 * Runs once a label has been resolved into its view (TaskRunnable 4): reveals the view that
 * waited for it.
 */
package unnamed;

import android.view.View;

public class CompletionCallback {
    public final View view;

    public CompletionCallback(View view) {
        this.view = view;
    }

    public void onComplete() {
        view.setVisibility(View.VISIBLE);
    }
}
