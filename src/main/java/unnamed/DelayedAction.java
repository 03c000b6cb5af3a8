/*
 * Runnable posted with a delay. Kind 23 re-arms the theme fragment (target) so its next wallpaper
 * tap opens a preview again.
 */
package unnamed;

public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 23:
                ((ThemeFragment) target).pending = true;
                break;
        }
    }
}
