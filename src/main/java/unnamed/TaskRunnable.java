/*
 * Runs many small launcher jobs through one Runnable: the integer kind picks a branch in run, and
 * the three Object slots owner, first and second carry that branch's inputs, cast to whatever
 * types the branch expects. Some branches do slow work such as package queries, calendar reads,
 * downloads or preference writes, then post a follow-up to a main-thread Handler or runOnUiThread.
 * That follow-up is often another TaskRunnable: kind 6 hands off to kind 7, and kind 8 hands off
 * to kind 9. Other branches only touch views and expect to run on the UI thread already. Nothing
 * checks that a kind was built with matching objects, so a wrong pairing fails with
 * ClassCastException only when run executes.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;
import android.provider.CalendarContract;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zennotec.launcher.jarvis.MyApplication;
import zennotec.launcher.jarvis.R;
import zennotec.launcher.jarvis.category.CategoryAdapter;
import zennotec.launcher.jarvis.category.FastScrollAdapter;
import zennotec.launcher.jarvis.homepage.HomeGridItem;
import zennotec.launcher.jarvis.homepage.JarvisHomeFragment;
import zennotec.launcher.jarvis.icons.IconStudioActivity;
import zennotec.launcher.jarvis.news.NewsActivity;
import zennotec.launcher.jarvis.settings.EditIconActivity;
import zennotec.launcher.jarvis.ui.customs.FastScrollStripView;
import zennotec.launcher.jarvis.ui.onboarding.IconSyncStage;
import zennotec.launcher.jarvis.utils.CalendarEvents;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Each instance holds exactly one job; which objects belong in first, second and owner is defined
 * only by the branch of run that matches kind, so a new kind needs both a branch and callers that
 * fill the slots the same way.
 */
public final class TaskRunnable implements Runnable {
    /**
     * The role of a slot changes per kind: in kind 6 first is the AppListHolder, while in kind 7
     * first is the CategoryViewHolder and second is the sorted entry list.
     */
    public final Object first;
    public final Object second;
    public final Object owner;
    /**
     * Set once at construction; values 0 through 28 have their own branches, and any other value
     * falls into the renderer-setup default branch.
     */
    public final int kind;

    /**
     * Arguments come in the order owner, first, second, kind, which is not the order the fields
     * are declared in, so call sites must follow this parameter list.
     */
    public TaskRunnable(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    /**
     * Shortcut for kind 6: the activity becomes owner so that run can read it as a Context and
     * later use it to reach the UI thread.
     */
    public TaskRunnable(AppListHolder appList, Activity activity, CategoryViewHolder holder) {
        kind = 6;
        first = appList;
        owner = activity;
        second = holder;
    }

    /**
     * Shortcut for kind 8: the loader goes into second here, while the kind 9 follow-up built in
     * run puts the loader into owner.
     */
    public TaskRunnable(AppLoader loader, Context context, String packageName) {
        kind = 8;
        second = loader;
        owner = context;
        first = packageName;
    }

    /**
     * Used by kind 20. It writes the icon size and line weight only when they differ from what is
     * stored, refreshing the icon cache after each such write. It then saves the pack config,
     * marks the pack applied and selected, logs an analytics event, and always posts an
     * IconApplyCallback that carries the outcome.
     */
    private void applyIconPack() {
        IconStudioState state = (IconStudioState) this.first;
        IconPackConfig config = (IconPackConfig) this.second;
        IconStudioActivity activity = (IconStudioActivity) this.owner;
        boolean applied;

        try {
            int iconSize = state.iconSize;
            String packName = state.packageName;
            // A size of 0 means the state holds no size choice, so the stored preset is left as it
            // is; skipping equal values avoids a cache refresh that would change nothing.
            if (iconSize != 0 && iconSize != IconSizePrefs.getIconSize(activity)) {
                MyApplication.getPrefs(activity).edit().putString("icon_size_preset", IconSizePrefs.presetName(iconSize)).apply();
                IconCacheRefresher.refresh(activity);
            }

            LineWeightStyle lineWeight = state.weight;
            if (lineWeight != null) {
                // Enum constants are compared by identity, so a refresh happens only when the
                // chosen weight really differs from the stored one.
                if (lineWeight != LineWeightStyle.current(activity)) {
                    MyApplication.getPrefs(activity).edit().putString("icon_line_weight", lineWeight.key).apply();
                    IconCacheRefresher.refresh(activity);
                }
            }

            // The config is saved before the applied flag is set, so an exception here leaves the
            // pack marked as not applied.
            IconPackConfig.save(activity, packName, config);

            applied = true;
            AppUtils.setIconPackApplied(activity, true);
            activity.packManager.setPackSelected(packName, true);

            // A failing analytics call does not undo the applied pack
            try {
                Bundle bundle = new Bundle();
                String mode;
                // The analytics mode has three values: the app's own pack key, any pack that
                // PackManager reports as external, and everything else, which counts as
                // system.
                if ("jarvis_pack".equals(packName)) {
                    mode = "jarvis";
                } else if (PackManager.isExternalPack(packName)) {
                    mode = "third_party";
                } else {
                    mode = "system";
                }

                bundle.putString("mode", mode);
                AnalyticsLogger.logEvent(activity, "icon_pack_applied", bundle);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            // Any exception from the size check through setPackSelected ends up here; preference
            // writes and cache refreshes that already happened are not undone.
            applied = false;
        }

        // The callback is posted on the activity's main handler after both success and failure, so
        // the UI always learns the outcome together with the state it applied.
        activity.mainHandler.post(new IconApplyCallback(activity, applied, state));
    }

    /**
     * Used by kind 25. It closes any open folder popup, removes the item from the folder, lays out
     * the rest in name order, and then saves and redraws. A null folder or a null item skips
     * everything except closing the popup.
     */
    private void removeFolderItem() {
        JarvisHomeFragment fragment = (JarvisHomeFragment) this.owner;
        FolderPopup folderPopup = fragment.folderPopup;
        if (folderPopup != null) {
            folderPopup.close();
        }

        HomeGridItem folder = (HomeGridItem) this.first;
        if (folder != null) {
            HomeGridItem item = (HomeGridItem) this.second;
            if (item != null) {
                folder.getFolderItems().remove(item);
                // The sort works on a copy, so the folder's own list keeps its order; only the row
                // and column values on the shared item objects change.
                ArrayList items = new ArrayList<>(folder.getFolderItems());
                Collections.sort(items, new AppNameComparator(8));
                int index = 0;

                // Lay the remaining items out again on a 4 x 3 grid
                for (int row = 0; row < 3 && index < items.size(); ++row) {
                    for (int col = 0; col < 4 && index < items.size(); ++col) {
                        ((HomeGridItem) items.get(index)).setCol(col);
                        ((HomeGridItem) items.get(index)).setRow(row);
                        ++index;
                    }
                }

                // The home grid page is saved first, then the open folder view and its preview are
                // redrawn, and the folder contents are persisted last.
                fragment.gridStore.save(fragment.gridItems, fragment.currentPage);
                fragment.refreshFolderView(folder);
                fragment.refreshFolderPreview(folder);
                fragment.persistFolder(folder);
            }
        }
    }

    /**
     * Used by kind 27. It opens EditIconActivity for the package in first and the launch activity
     * class in second, passing the app label and a component string as extras.
     */
    private void openEditIcon() {
        String packageName = (String) this.first;
        Activity activity = (Activity) this.owner;
        PackageManager packageManager = activity.getApplicationContext().getPackageManager();
        // If the package lookup fails, info stays null and the label falls back to "(unknown)"
        // instead of aborting the launch.
        ApplicationInfo info = null;

        try {
            info = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        String appName = String.valueOf(info != null ? packageManager.getApplicationLabel(info) : "(unknown)");
        Intent intent = new Intent(activity, EditIconActivity.class);
        intent.putExtra("appname", appName);
        String launchName = (String) this.second;
        intent.putExtra("launchname", launchName);
        intent.putExtra("packagename", packageName);
        // Built in the same shape as ComponentName.toString(), for example package a.b with class
        // a.b.Main gives "ComponentInfo{a.b/a.b.Main}".
        intent.putExtra("compareString", "ComponentInfo{" + packageName + "/" + launchName + "}");
        activity.startActivity(intent);
    }

    @Override
    public final void run() {
        // Each branch returns right after its work, so no branch ever falls through into the next
        // one.
        switch (kind) {
            case 0: {
                Context context = (Context) this.owner;
                String packageName = (String) this.first;
                UserHandle user = (UserHandle) this.second;
                try {
                    String userId = user.toString();
                    String ownUserId = android.os.Process.myUserHandle().toString();
                    // everywhere is the negation of AppPurger.isInstalled for this package; it is
                    // logged and then passed to PurgeCallback along with the package name and 1.
                    boolean everywhere = !AppPurger.isInstalled(context, packageName);
                    Log.d("AppTraces", "uninstalled " + packageName + " from " + userId + ", everywhere=" + everywhere);
                    // PurgeLogger receives both the uninstalling user's id and this process's own
                    // user id as strings.
                    AppPurger.purge(context, new PurgeLogger(packageName, ownUserId, userId), new PurgeCallback(everywhere, packageName, 1));
                } catch (RuntimeException e) {
                    // Only RuntimeException is caught, so a failed purge is logged under the same
                    // tag instead of crashing the calling thread.
                    Log.w("AppTraces", "purge failed for " + packageName, e);
                }
                return;
            }
            case 1: {
                Activity activity = (Activity) this.owner;
                WallpaperTarget target = (WallpaperTarget) this.second;
                // The wallpaper address is a fixed base with the id or path from first appended to
                // it.
                String url = "https://wallpapers.example/" + (String) this.first;
                try {
                    // Every download writes to the same file name in the cache directory, so each
                    // run overwrites the previous image.
                    String path = activity.getCacheDir() + "/jarvis_wallpaper.jpeg";
                    InputStream stream = new URL(AppUtils.serverUrl(url)).openStream();
                    // Both streams are closed before decoding starts; closing the buffered wrapper
                    // also closes the URL stream underneath it.
                    try (InputStream input = new BufferedInputStream(stream, 8192); OutputStream output = new FileOutputStream(path)) {
                        byte[] buffer = new byte[4096];
                        while (true) {
                            int read = input.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap == null) {
                        // decodeFile returns null for data it can't decode; throwing turns that
                        // into the same failure path used for network errors.
                        throw new IllegalStateException("decode failed");
                    }
                    float screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                    float screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
                    float aspect = (float) bitmap.getWidth() / bitmap.getHeight();
                    int scaledWidth;
                    int scaledHeight;
                    // Scale to cover the screen, then crop the centre
                    if (screenWidth / screenHeight > aspect) {
                        scaledWidth = (int) screenWidth;
                        scaledHeight = (int) (scaledWidth / aspect);
                    } else {
                        scaledHeight = (int) screenHeight;
                        scaledWidth = (int) (scaledHeight * aspect);
                    }
                    // Math.max keeps both crop offsets at 0 or above when truncation makes a
                    // scaled side slightly smaller than the screen.
                    Bitmap cropped = Bitmap.createBitmap(Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true),
                            Math.max(0, (int) ((scaledWidth - screenWidth) / 2.0F)), Math.max(0, (int) ((scaledHeight - screenHeight) / 2.0F)),
                            (int) screenWidth, (int) screenHeight);
                    WallpaperManager.getInstance(activity).setBitmap(cropped);
                    // On success an ActivityAction of kind 1 is posted first and the result text
                    // second; on failure the result is posted with a null title and the failure
                    // string.
                    AssistantActions.mainHandler.post(new ActivityAction(activity, 1));
                    AssistantActions.postResult(target, "WALLPAPER APPLIED", activity.getString(R.string.as_wallpaper_done));
                } catch (Exception e) {
                    Log.e("AssistantActions", "wallpaper apply failed", e);
                    AssistantActions.postResult(target, null, activity.getString(R.string.as_wallpaper_failed));
                }
                return;
            }
            case 2:
                ((WallpaperTarget) this.owner).showResult((String) this.first, (String) this.second);
                return;
            case 3: {
                Context context = (Activity) this.owner;
                // The preference defaults to true, so the male chip shows as selected when nothing
                // has been stored yet.
                boolean male = MyApplication.getPrefs(context).getBoolean("isVoiceAssistantMale", true);
                int maleBackground = male ? R.drawable.ds_chip_selected : R.drawable.ds_chip_unselected;
                TextView maleChip = (TextView) this.first;
                maleChip.setBackgroundResource(maleBackground);
                maleChip.setTextColor(context.getColor(male ? R.color.ds_text_primary : R.color.ds_text_secondary));
                // The female chip takes the opposite state, so exactly one of the two chips shows
                // the selected background and the primary text colour.
                int femaleBackground = !male ? R.drawable.ds_chip_selected : R.drawable.ds_chip_unselected;
                TextView femaleChip = (TextView) this.second;
                femaleChip.setBackgroundResource(femaleBackground);
                femaleChip.setTextColor(context.getColor(!male ? R.color.ds_text_primary : R.color.ds_text_secondary));
                return;
            }
            case 4: {
                // The label is resolved from the activity in first and shown in the TextView held
                // in owner.
                String label = LabelResolver.resolveLabel((Activity) this.first);
                ((TextView) this.owner).setText(label);
                // The completion callback is optional and runs only after the text has been set.
                CompletionCallback callback = (CompletionCallback) this.second;
                if (callback != null) {
                    callback.onComplete();
                }
                return;
            }
            case 5: {
                // The map is delivered even when calendar permission is missing, in which case the
                // callback gets an empty map. Its insertion order is the order in which each day
                // first appears in the cursor.
                LinkedHashMap eventsByDay = new LinkedHashMap<>();
                Context context = (Context) this.owner;
                if (CalendarPermissions.isGranted(context)) {
                    ZoneId zone = ZoneId.systemDefault();
                    YearMonth month = (YearMonth) this.first;
                    // The month plus a week on either side
                    long start = month.atDay(1).minusDays(7L).atStartOfDay(zone).toInstant().toEpochMilli();
                    // The extra plusDays(1) makes end the start of the next day, so events on the
                    // last padding day still fall inside the range.
                    long end = month.atEndOfMonth().plusDays(7L).plusDays(1L).atStartOfDay(zone).toInstant().toEpochMilli();
                    String[] projection = {CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.TITLE,
                            CalendarContract.Instances.EVENT_LOCATION, CalendarContract.Instances.BEGIN, CalendarContract.Instances.END,
                            CalendarContract.Instances.ALL_DAY, CalendarContract.Instances.START_DAY, CalendarContract.Instances.END_DAY,
                            CalendarContract.Instances.DISPLAY_COLOR};

                    // The cursor is closed by try-with-resources once it has been read, including
                    // when reading stops early with an exception.
                    try (Cursor cursor = CalendarContract.Instances.query(context.getContentResolver(), projection, start, end)) {
                        if (cursor != null) {
                            int eventIdIndex = cursor.getColumnIndex(CalendarContract.Instances.EVENT_ID);
                            int titleIndex = cursor.getColumnIndex(CalendarContract.Instances.TITLE);
                            int locationIndex = cursor.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION);
                            int beginIndex = cursor.getColumnIndex(CalendarContract.Instances.BEGIN);
                            int endIndex = cursor.getColumnIndex(CalendarContract.Instances.END);
                            int allDayIndex = cursor.getColumnIndex(CalendarContract.Instances.ALL_DAY);
                            int startDayIndex = cursor.getColumnIndex(CalendarContract.Instances.START_DAY);
                            int endDayIndex = cursor.getColumnIndex(CalendarContract.Instances.END_DAY);
                            int colorIndex = cursor.getColumnIndex(CalendarContract.Instances.DISPLAY_COLOR);

                            while (cursor.moveToNext()) {
                                boolean allDay = cursor.getInt(allDayIndex) != 0;
                                long beginMillis = cursor.getLong(beginIndex);
                                long endMillis = cursor.getLong(endIndex);
                                CalendarEvents.EventItem item = new CalendarEvents.EventItem();
                                item.eventId = cursor.getLong(eventIdIndex);
                                item.title = cursor.getString(titleIndex);
                                item.location = cursor.getString(locationIndex);
                                item.beginMillis = beginMillis;
                                item.endMillis = endMillis;
                                item.allDay = allDay;
                                // Only the colour column is checked for absence, falling back to
                                // 0; the other columns are assumed to exist.
                                item.color = colorIndex >= 0 ? cursor.getInt(colorIndex) : 0;
                                if (allDay) {
                                    // All-day events are listed on every Julian day they cover
                                    int day = cursor.getInt(startDayIndex);
                                    int lastDay = cursor.getInt(endDayIndex);
                                    for (; day <= lastDay; ++day) {
                                        Time time = new Time(Time.TIMEZONE_UTC);
                                        time.setJulianDay(day);
                                        ((List) eventsByDay.computeIfAbsent(LocalDate.of(time.year, time.month + 1, time.monthDay),
                                                new ListFactory(0))).add(item);
                                    }
                                } else {
                                    ((List) eventsByDay.computeIfAbsent(Instant.ofEpochMilli(beginMillis).atZone(zone).toLocalDate(),
                                            new ListFactory(0))).add(item);
                                }
                            }
                        }
                    } catch (SecurityException e) {
                    }

                    for (List events : (Collection<List>) eventsByDay.values()) {
                        // Each day's list is sorted by the int key from EventColorKey, with
                        // ties broken by the long key from EventStartKey.
                        events.sort(Comparator.comparingInt(new EventColorKey()).thenComparingLong(new EventStartKey()));
                    }
                }

                Looper mainLooper = Looper.getMainLooper();
                Handler handler = new Handler(mainLooper);
                CalendarEventsCallback callback = (CalendarEventsCallback) this.second;
                // A new main-looper Handler makes the callback run on the UI thread, wrapped in a
                // UiPostRunnable of kind 10.
                handler.post(new UiPostRunnable(callback, 10, eventsByDay));
                return;
            }
            case 6: {
                ArrayList entries = new ArrayList<>();
                ArrayList selectedKeys = new ArrayList<>();
                // Selected apps are keyed as package + "##" + user id, and a null user id becomes
                // an empty string so it can still match entries that have no user.
                Iterator iterator = ((AppListHolder) this.first).items.iterator();

                while (iterator.hasNext()) {
                    ShortcutInfo info = (ShortcutInfo) iterator.next();
                    String userId = info.userId;
                    if (userId == null) {
                        userId = "";
                    }
                    selectedKeys.add(info.packageName + "##" + userId);
                }

                // The cached shortcut registry is preferred when it has entries, and the loop
                // walks a snapshot of it rather than the live list.
                ArrayList cachedApps = ShortcutRegistry.entries;
                Context context = (Context) this.owner;
                if (cachedApps != null && !cachedApps.isEmpty()) {
                    for (ShortcutEntry entry : new ArrayList<ShortcutEntry>(ShortcutRegistry.entries)) {
                        UserHandle user = entry.user;
                        String userId;
                        if (user != null) {
                            userId = user.toString();
                        } else {
                            userId = "";
                        }
                        boolean selected = selectedKeys.contains(entry.packageName + "##" + userId);
                        entries.add(new AppEntry(entry.label, entry.packageName, entry.className, userId, selected));
                    }
                } else {
                    // When the cache is empty, launcher activities are queried instead and every
                    // result is tagged with this process's user id, so only selections saved with
                    // that same id show as selected.
                    PackageManager packageManager = context.getPackageManager();
                    List<ResolveInfo> launchables = packageManager.queryIntentActivities(new Intent(Intent.ACTION_MAIN)
                            .addCategory(Intent.CATEGORY_LAUNCHER), 0);
                    String userId = android.os.Process.myUserHandle().toString();
                    for (ResolveInfo info : launchables) {
                        String packageName = info.activityInfo.packageName;
                        String label = info.loadLabel(packageManager).toString();
                        String className = info.activityInfo.name;
                        boolean selected = selectedKeys.contains(packageName + "##" + userId);
                        entries.add(new AppEntry(label, packageName, className, userId, selected));
                    }
                }

                // Entries are sorted before the hand-off, so the adapter and the letter strip in
                // kind 7 see the same order.
                Collections.sort(entries, new AppNameComparator(1));
                // The list reaches the UI only when the context is an Activity; with any other
                // context the built list is dropped.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    CategoryViewHolder holder = (CategoryViewHolder) this.second;
                    // The follow-up puts the activity in owner, the holder in first and the sorted
                    // entries in second.
                    activity.runOnUiThread(new TaskRunnable(activity, holder, entries, 7));
                }
                return;
            }
            case 7:
                // Nothing is wired once the activity is finishing, so a dialog that closed during
                // loading is left alone.
                if (!((Activity) this.owner).isFinishing()) {
                    CategoryViewHolder holder = (CategoryViewHolder) this.first;
                    Context context = holder.context;
                    List entries = (List) this.second;
                    CategoryAdapter adapter = new CategoryAdapter(context, entries);
                    View doneButton = holder.doneButton;
                    // The item click listener receives the done button, so it can act on that
                    // button as items change.
                    adapter.clickListener = new ItemClickListener(context, 1, doneButton);
                    RecyclerView recyclerView = holder.recyclerView;
                    recyclerView.setAdapter(adapter);
                    recyclerView.addItemDecoration(new ItemDecorationHelper(context, adapter));
                    SearchTextWatcher watcher = new SearchTextWatcher(2, adapter);
                    holder.searchField.addTextChangedListener(watcher);
                    FastScrollAdapter fastScrollAdapter = new FastScrollAdapter(adapter);
                    FastScrollStripView fastScroll = holder.fastScroll;
                    fastScroll.attach(recyclerView, fastScrollAdapter);
                    TextView giantLetter = holder.giantLetter;
                    fastScroll.setGiantLetterView(giantLetter);
                    GiantLetterController letterController = new GiantLetterController(adapter, fastScroll, giantLetter, recyclerView, context);
                    HorizontalScrollView letterScroll = holder.letterScroll;
                    LinearLayout letterRow = holder.letterRow;
                    ScrollStripHelper strip = new ScrollStripHelper(context, letterScroll, letterRow, letterController);
                    // The labels are copied in adapter order, so letter positions in the strip
                    // line up with the rows in the list.
                    ArrayList labels = new ArrayList<>(entries.size());
                    for (AppEntry entry : (List<AppEntry>) entries) {
                        labels.add(entry.label);
                    }
                    strip.setItems(labels);
                    CategoryDialogHost categoryHost = holder.categoryHost;
                    AppListHolder appList = holder.appList;
                    Dialog dialog = holder.dialog;
                    // The done button listener receives the host, the app list, the adapter and
                    // the dialog, so it can read the selection from the adapter and close the
                    // dialog.
                    doneButton.setOnClickListener(new CategoryDoneClickListener(categoryHost, appList, adapter, dialog, 1));
                }
                return;
            case 8: {
                String packageName = (String) this.first;
                AppLoader loader = (AppLoader) this.second;
                AppDetails details = new AppDetails();
                Context context = (Context) this.owner;
                PackageManager packageManager = context.getPackageManager();

                try {
                    // If the application can't be found, the label falls back to the raw package
                    // name.
                    details.label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
                } catch (Exception e) {
                    details.label = packageName;
                }

                try {
                    Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                    String className;
                    if (launchIntent != null && launchIntent.getComponent() != null) {
                        className = launchIntent.getComponent().getClassName();
                    } else {
                        className = null;
                    }

                    // The icon is first loaded through the current icon pack using the launch
                    // activity class, and the plain application icon is used when no class is
                    // known or the pack load returns null.
                    if (className != null) {
                        details.icon = AppUtils.loadAppIcon(context, packageName, className, AppUtils.currentIconPack(context), null);
                    }

                    if (details.icon == null) {
                        details.icon = packageManager.getApplicationIcon(packageName);
                    }
                } catch (Exception e) {
                    // Any failure while loading the icon leaves it null instead of dropping the
                    // whole details object.
                    details.icon = null;
                }

                // The result is handed to kind 9 on the loader's main handler, so the loader's
                // shared collections are updated from that handler's thread.
                loader.mainHandler.post(new TaskRunnable(loader, packageName, details, 9));
                return;
            }
            case 9: {
                AppLoader loader = (AppLoader) this.owner;
                HashSet loadingPackages = loader.loadingPackages;
                String packageName = (String) this.first;
                // The package is removed from the loading set even when the loader is not ready,
                // so it can be requested again later.
                loadingPackages.remove(packageName);
                if (loader.isReady()) {
                    // Details are stored and the list refreshed only while isReady reports true;
                    // otherwise the loaded result is discarded.
                    loader.appDetails.put(packageName, (AppDetails) this.second);
                    loader.refreshList();
                }
                return;
            }
            case 10:
                // Forwards the host, the string and the config container unchanged to the
                // library's static handler method.
                ConfigGetParameterHandler.a((ParameterHandlerHost) this.owner, (String) this.first, (ConfigContainer) this.second);
                return;
            case 11: {
                EditTextDialogHost host = (EditTextDialogHost) this.owner;
                EditText input = (EditText) this.first;
                String text;
                if (input.getText() != null) {
                    // Input is trimmed, and a null Editable counts as empty text.
                    text = input.getText().toString().trim();
                } else {
                    text = "";
                }

                // Closes only once the typed text matches the expected text (or none is expected)
                CharSequence expectedText = host.expectedText;
                // Both sides are trimmed and compared ignoring case, for example an expected "
                // Delete " accepts a typed "delete"; otherwise the dialog stays open and the
                // listener is not called.
                if (expectedText == null || expectedText.toString().trim().equalsIgnoreCase(text)) {
                    ((InputDialog) this.second).dismiss();
                    TextInputListener listener = host.listener;
                    if (listener != null) {
                        // The listener receives the trimmed text, and only after the dialog has
                        // been dismissed.
                        listener.onTextEntered(text);
                    }
                }
                return;
            }
            case 12: {
                EmojiInitTask task = (EmojiInitTask) this.owner;
                EmojiResultHandler resultHandler = (EmojiResultHandler) this.first;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.second;
                try {
                    FontEmojiConfig config = EmojiConfigFactory.create(task.context);
                    if (config == null) {
                        // A missing config is turned into an exception so that the single catch
                        // below reports it the same way as any other failure.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader loader = config.loader;
                    // The executor is assigned while holding the loader's own lock, before load is
                    // started.
                    synchronized (loader.lock) {
                        loader.executor = executor;
                    }
                    // On success the executor stays in use and is handed to MetadataLoadCallback
                    // together with the result handler.
                    config.loader.load(new MetadataLoadCallback(resultHandler, executor));
                } catch (Throwable e) {
                    // Throwable is caught so that errors as well as exceptions reach onFailed, and
                    // the executor is shut down because no load will use it.
                    resultHandler.onFailed(e);
                    executor.shutdown();
                }
                return;
            }
            case 13:
                try {
                    ((EnhancedIntentService) this.owner).handleIntent((Intent) this.first);
                } finally {
                    ((TaskCompletionSource) this.second).setResult(null);
                }
                return;
            case 14: {
                ShortcutPresetHost host = (ShortcutPresetHost) this.owner;
                String[][] presets = {{"com.whatsapp", "com.whatsapp.Main"},
                        {"com.instagram.android", "com.instagram.android.activity.MainTabActivity"},
                        {"com.facebook.katana", "com.facebook.katana.LoginActivity"},
                        {"com.google.android.youtube",
                        "com.google.android.youtube.app.honeycomb.Shell$HomeActivity"},
                        {"com.spotify.music", "com.spotify.music.MainActivity"},
                        {"com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail"},
                        {"com.facebook.orca", "com.facebook.orca.auth.StartScreenActivity"},
                        {"com.snapchat.android", "com.snapchat.android.LandingPageActivity"},
                        {"com.zhiliaoapp.musically", "com.ss.android.ugc.aweme.splash.SplashActivity"},
                        {"com.google.android.apps.maps", "com.google.android.maps.MapsActivity"},
                        {"com.android.chrome", "com.google.android.apps.chrome.Main"},
                        {"com.amazon.mShop.android.shopping", "com.amazon.mShop.home.HomeActivity"},
                        {"com.google.android.apps.nbu.paisa.user",
                        "com.google.nbu.paisa.flutter.gpay.app.LauncherActivity"}};
                ArrayList slots = (ArrayList) this.first;
                // nextPreset is shared across all slots, so presets are tried in array order and
                // each is used at most once; a preset found not installed is never tried again.
                int nextPreset = 0;

                // Fill empty slots with the next installed preset app
                for (int slot = 0; slot < slots.size(); ++slot) {
                    // Example: with slots [empty, app, empty] and a first preset that is not
                    // installed, slot 0 gets the second preset and slot 2 the third. Once the
                    // presets run out, any remaining empty slots stay empty.
                    if (((String) slots.get(slot)).equals("TAG_EMPTY//TAG_EMPTY")) {
                        while (nextPreset < presets.length) {
                            String[] preset = presets[nextPreset];
                            String packageName = preset[0];
                            String activityName = preset[1];
                            nextPreset++;
                            Context appContext = host.context.getApplicationContext();

                            try {
                                // getPackageInfo throws NameNotFoundException for packages that
                                // aren't installed, which moves on to the next preset.
                                appContext.getPackageManager().getPackageInfo(packageName, 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                continue;
                            }

                            // Filled slots use the form "TAG_APP//" + package + "//" + activity
                            // class.
                            slots.set(slot, "TAG_APP//" + packageName + "//" + activityName);
                            break;
                        }
                    }
                }

                ArrayList folderApps = new ArrayList<>();
                folderApps.add("TAG_APP//com.google.android.apps.subscriptions.red//com.google.android.apps.subscriptions.red.LauncherActivity");
                folderApps.add("TAG_APP//com.google.android.videos//com.google.android.videos.GoogleTvEntryPoint");
                folderApps.add("TAG_APP//com.google.android.apps.nbu.paisa.user//com.google.nbu.paisa.flutter.gpay.app.LauncherActivity");
                folderApps.add("TAG_APP//com.google.android.apps.chromecast.app//com.google.android.apps.chromecast.app.DiscoveryActivity");
                folderApps.add("TAG_APP//com.google.android.gm//com.google.android.gm.ConversationListActivityGmail");
                folderApps.add("TAG_APP//com.android.chrome//com.google.android.apps.chrome.Main");
                folderApps.add("TAG_APP//com.google.android.apps.docs//com.google.android.apps.docs.app.NewMainProxyActivity");
                folderApps.add("TAG_APP//com.google.android.apps.nbu.files//com.google.android.apps.nbu.files.home.HomeActivity");
                folderApps.add("TAG_APP//com.google.android.apps.maps//com.google.android.maps.MapsActivity");
                folderApps.add("TAG_APP//com.google.android.apps.tachyon//com.google.android.apps.tachyon.MainActivity");
                folderApps.add("TAG_APP//com.google.android.apps.photos//com.google.android.apps.photos.home.HomeActivity");
                // The folder is saved with all its entries whether or not those apps are
                // installed.
                host.folderStore.saveFolder("firstfolder", folderApps);
                // The fourteenth slot, index 13, becomes the folder reference only when the list
                // is that long, and this replaces anything placed there by the loop above.
                if (slots.size() >= 14) {
                    slots.set(13, "TAG_FOLDER//firstfolder");
                }

                ((Handler) this.second).post(new UiPostRunnable(host, 27, slots));
                return;
            }
            case 15:
                ((DialogFolderHost) this.owner).showFolder((String) this.first, (List) this.second);
                return;
            case 16: {
                ((boolean[]) this.owner)[0] = false;
                Runnable pending = ((Runnable[]) this.second)[0];
                ((Handler) this.first).removeCallbacks(pending);
                return;
            }
            case 17: {
                IconStudioActivity activity = (IconStudioActivity) this.owner;
                Iterator iterator = ((List) this.first).iterator();
                IconStudioState state = (IconStudioState) this.second;

                while (iterator.hasNext()) {
                    String iconSource = (String) iterator.next();
                    // Sources equal to "default_app" are skipped, and every other source is
                    // prepared for the state's pack.
                    if (!"default_app".equals(iconSource)) {
                        activity.countMatches(state.packageName, iconSource);
                    }
                }

                // Once preparation is done, an IconStudioRefresh of kind 4 is posted to the main
                // handler with the same state.
                activity.mainHandler.post(new IconStudioRefresh(activity, 4, state));
                return;
            }
            case 18: {
                IconStudioActivity activity = (IconStudioActivity) this.owner;
                if (!activity.isFinishing()) {
                    String packName = (String) this.first;
                    // All edits below are made on the object returned by copy(), not on the loaded
                    // config itself.
                    IconPackConfig config = IconPackConfig.load(activity, packName).copy();
                    // For a third-party pack that is not the current one and has no saved
                    // "icon_recipe_" entry, the shape becomes "pack:mix" when the colour pack has
                    // at least one colour.
                    if (PackManager.isExternalPack(packName) && !packName.equals(activity.currentPackage)
                            && !MyApplication.getPrefs(activity).contains("icon_recipe_".concat(packName))) {
                        ColorPackHolder colorPack = (ColorPackHolder) this.second;
                        if (colorPack != null && colorPack.colors.length > 0) {
                            config.shape = "pack:mix";
                        }
                    }

                    // The premium checks run after the mix rule, so a locked "pack:mix" shape
                    // still falls back to "circle", and a locked backup pack to "default_app".
                    if (!AppUtils.isPrime(activity)) {
                        if (LabelResolver.isPremiumShape(activity, config.shape)) {
                            config.shape = "circle";
                        }
                        if (LabelResolver.isPremiumPack(activity, config.backupPack)) {
                            config.backupPack = "default_app";
                        }
                    }

                    List components = IconStudioActivity.stepsFor(packName);
                    int iconSize = IconSizePrefs.getIconSize(activity);
                    LineWeightStyle lineWeight = LineWeightStyle.current(activity);
                    IconStudioState state = new IconStudioState(packName, config, components, false, iconSize, lineWeight);
                    // The scroll position is saved only when no flow is active yet, so switching
                    // between packs keeps the position from before the first one was opened.
                    if (activity.activeFlow == null) {
                        activity.initialScroll = activity.scroll.getScrollY();
                    }

                    activity.activeFlow = state;
                    // The preview cache is cleared before render(0), so no preview from the
                    // previous pack is reused.
                    activity.iconCache.clear();
                    activity.render(0);
                }
                return;
            }
            case 19: {
                IconStudioActivity activity = (IconStudioActivity) this.owner;
                ArrayList componentNames = activity.componentNames;
                // Both lists are cleared and refilled in place, so any holders of these list
                // objects see the new contents.
                componentNames.clear();
                componentNames.addAll((List) this.first);
                ArrayList extraComponents = activity.extraComponents;
                extraComponents.clear();
                extraComponents.addAll((List) this.second);
                activity.refreshPreview();
                // The scroll area is refreshed only outside an active flow, leaving an open flow's
                // view untouched.
                if (activity.activeFlow == null) {
                    activity.refreshScroll();
                }
                return;
            }
            case 20:
                this.applyIconPack();
                return;
            case 21: {
                PreviewDialog dialog = (PreviewDialog) this.owner;
                // The rows are filled only while the dialog is showing and its activity is alive;
                // first goes to the original row with true, and second to the jarvis row with
                // false.
                if (dialog.isShowing() && !dialog.activity.isFinishing()) {
                    dialog.fillRow(R.id.original_preview_row, (List) this.first, true);
                    dialog.fillRow(R.id.jarvis_preview_row, (List) this.second, false);
                }
                return;
            }
            case 22: {
                IconSyncStage stage = (IconSyncStage) this.owner;
                // The rows are filled only while the stage is still at step 6, so results that
                // arrive after the user has moved on are ignored.
                if (stage.currentStep == 6) {
                    stage.fillRow(stage.originalRow, (List) this.first, false);
                    stage.fillRow(stage.jarvisRow, (List) this.second, true);
                }
                return;
            }
            case 23: {
                JarvisHomeFragment fragment = (JarvisHomeFragment) this.owner;
                // The dragged view gets its translation, scale, alpha and elevation reset to their
                // resting values.
                View dragged = (View) this.first;
                dragged.setTranslationX(0.0F);
                dragged.setTranslationY(0.0F);
                dragged.setScaleX(1.0F);
                dragged.setScaleY(1.0F);
                dragged.setAlpha(1.0F);
                dragged.setElevation(0.0F);
                View shifted = (View) this.second;
                // The shifted view is optional and only has its translation reset.
                if (shifted != null) {
                    shifted.setTranslationX(0.0F);
                    shifted.setTranslationY(0.0F);
                }

                View gridRoot = fragment.gridRoot;
                if (gridRoot != null) {
                    // The layout request comes before finishDrag, so the grid lays out again with
                    // the views at rest.
                    gridRoot.requestLayout();
                }

                fragment.finishDrag();
                return;
            }
            case 24: {
                JarvisHomeFragment fragment = (JarvisHomeFragment) this.owner;
                View dragged = (View) this.first;
                // Here the dragged view may be null, while the list of shifted views in second
                // must be present.
                if (dragged != null) {
                    dragged.setTranslationX(0.0F);
                    dragged.setTranslationY(0.0F);
                    dragged.setScaleX(1.0F);
                    dragged.setScaleY(1.0F);
                    dragged.setAlpha(1.0F);
                    dragged.setElevation(0.0F);
                }

                for (View view : (List<View>) this.second) {
                    view.setTranslationX(0.0F);
                    view.setTranslationY(0.0F);
                }

                View gridRoot = fragment.gridRoot;
                if (gridRoot != null) {
                    gridRoot.requestLayout();
                }

                fragment.finishDrag();
                return;
            }
            case 25:
                this.removeFolderItem();
                return;
            case 26: {
                HomeFragmentUi ui = ((HomeFragmentHolder) this.owner).ui;
                TextView titleView = ui.titleView;
                if (titleView != null) {
                    titleView.setText((String) this.first);
                }

                TextView subtitleView = ui.subtitleView;
                // The subtitle is not overwritten while subtitleLocked is set, and null views are
                // skipped.
                if (subtitleView != null && !ui.subtitleLocked) {
                    subtitleView.setText((String) this.second);
                }
                return;
            }
            case 27:
                this.openEditIcon();
                return;
            case 28:
                // Passes the activity, the text view and the extra view to the static
                // bindHeadline.
                NewsActivity.bindHeadline((NewsActivity) this.owner, (TextView) this.first, (View) this.second);
                return;
            default: {
                RendererSetup setup = (RendererSetup) this.owner;
                // result[0] becomes true only when initSurface and then initRenderer both finish
                // without an exception; if initSurface throws, initRenderer is skipped.
                boolean[] result = (boolean[]) this.first;

                try {
                    setup.initSurface();
                    setup.initRenderer();
                    result[0] = true;
                } catch (Exception e) {
                    Log.w(setup.tag, "Renderer setup failed", e);
                }

                ((CountDownLatch) this.second).countDown();
                return;
            }
        }
    }
}
