/*
 * A UI-thread job with an int argument, chosen by mode: 7 shows the theme download's progress
 * (percent) in the preview's progressText.
 */
package unnamed;

import zennotec.launcher.jarvis.settings.ThemePreviewActivity;

public final class IntArgRunnable implements Runnable {
    public final int value;
    public final int mode;
    public final Object target;

    public IntArgRunnable(int value, int mode, Object target) {
        this.value = value;
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 7:
                ((ThemePreviewActivity) target).progressText.setText(value + "%");
                break;
        }
    }
}
