/*
 * Watches a window for the soft keyboard: after each layout pass it compares the visible frame with
 * the root height, and while the keyboard covers part of it keeps the watched field on screen.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View root;
    public final View field;

    public KeyboardWatcher(View root, View field) {
        this.root = root;
        this.field = field;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /** Watches the dialog's window for the soft keyboard, keeping field in view; null without a window. */
    public static KeyboardWatcher watch(Dialog dialog, View field) {
        Window window = dialog.getWindow();
        if (window == null) {
            return null;
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return new KeyboardWatcher(window.getDecorView(), field);
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        int height = root.getRootView().getHeight();
        if (height - frame.bottom > height / 4) {
            field.requestRectangleOnScreen(new Rect(0, 0, field.getWidth(), field.getHeight()));
        }
    }

    public void stop() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
