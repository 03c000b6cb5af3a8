/*
 * Icon studio jobs by kind: 5 loads the preview apps (primary executor, then TaskRunnable 19 on the
 * UI thread), 0 scans the installed icon packs and their stats (secondary executor, rebuilding as
 * results arrive), 2 rebuilds the screen, 4 is the header's back arrow.
 */
package unnamed;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zennotec.launcher.jarvis.icons.IconStudioActivity;

public class StudioAction implements Runnable {
    public final IconStudioActivity activity;
    public final int kind;

    public StudioAction(IconStudioActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        IconStudioActivity a = activity;
        switch (kind) {
            case 0: {
                List packs = a.packManager.getInstalledPacks();
                a.mainHandler.post(() -> {
                    a.installedPacks = packs;
                    a.refreshScroll();
                });
                for (AppInfo pack : (List<AppInfo>) packs) {
                    if (Thread.currentThread().isInterrupted()) return;
                    a.loadPackInfo(pack.packageName);
                    a.mainHandler.post(new StudioAction(a, 2));
                }
                return;
            }
            case 2:
                a.refreshScroll();
                return;
            case 4:
                a.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 5: {
                // installed apps of PREVIEW_PACKAGES first (up to the 8 cells), other apps as extras;
                // with none of those installed the first other app is the preview subject
                ArrayList<ComponentName> all = a.packManager.getLaunchableComponents();
                ArrayList<ComponentName> preview = new ArrayList<>();
                ArrayList<ComponentName> extras = new ArrayList<>();
                List names = Arrays.asList(IconStudioActivity.PREVIEW_PACKAGES);
                for (Object pkg : names) {
                    for (ComponentName c : all) {
                        if (c.getPackageName().equals(pkg) && preview.size() < 8) {
                            preview.add(c);
                            break;
                        }
                    }
                }
                for (ComponentName c : all) {
                    if (!names.contains(c.getPackageName()) && preview.size() + extras.size() < 8) {
                        (preview.isEmpty() ? preview : extras).add(c);
                    }
                }
                a.mainHandler.post(new TaskRunnable(a, preview, extras, 19));
                return;
            }
        }
    }
}
