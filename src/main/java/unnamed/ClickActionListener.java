/*
 * Dispatches clicks for many unrelated views through one listener. Each instance holds a target, a
 * payload and an integer actionId, and onClick casts the target and payload to the types that
 * actionId implies before running that one action. The actions show an app-count snackbar, pin a
 * picked app, build a new-category dialog, open calendar events, alarms, apps and pinned
 * shortcuts, preview wallpapers and home widgets, and save icon-shape and keyboard preferences.
 * Nothing is kept between clicks beyond the final fields. Whoever creates a listener must pair the
 * actionId with a matching target and payload, or the casts throw ClassCastException.
 */
package unnamed;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.UserHandle;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import zennotec.launcher.jarvis.AppDrawerHost;
import zennotec.launcher.jarvis.MainActivity;
import zennotec.launcher.jarvis.MyApplication;
import zennotec.launcher.jarvis.R;
import zennotec.launcher.jarvis.activities.ParallaxPreviewActivity;
import zennotec.launcher.jarvis.activities.StaticWallpaperPreviewActivity;
import zennotec.launcher.jarvis.chrono.ChronoPageActivity;
import zennotec.launcher.jarvis.dialer.DialerHost;
import zennotec.launcher.jarvis.dialer.HeroDialerView;
import zennotec.launcher.jarvis.diyfragments.IconPackActivity2;
import zennotec.launcher.jarvis.fragments.LiveWallpaperFragment;
import zennotec.launcher.jarvis.fragments.LiveWallpaperHost;
import zennotec.launcher.jarvis.fragments.ThemeFragmentHost;
import zennotec.launcher.jarvis.homepage.AppPickerSheet;
import zennotec.launcher.jarvis.homepage.HomeGridItem;
import zennotec.launcher.jarvis.homepage.HomeShortcutTileView;
import zennotec.launcher.jarvis.homepage.HomeSheetHost;
import zennotec.launcher.jarvis.homepage.JarvisHomeFragment;
import zennotec.launcher.jarvis.icons.IconStudioActivity;
import zennotec.launcher.jarvis.keyboard.JarvisKeyboardActivity;
import zennotec.launcher.jarvis.recievers.JarvisNotificationListenerService;
import zennotec.launcher.jarvis.settings.AppPickerActivity;
import zennotec.launcher.jarvis.settings.AppPickerHost;
import zennotec.launcher.jarvis.settings.HiddenAppsActivity;
import zennotec.launcher.jarvis.settings.HomeWidgetsActivity;
import zennotec.launcher.jarvis.settings.LiveWallpaperPreview;
import zennotec.launcher.jarvis.themes.JarvisTheme;
import zennotec.launcher.jarvis.themes.JarvisThemeAdapter;
import zennotec.launcher.jarvis.utils.CalendarEvents.EventItem;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.Snackbar.SnackbarLayout;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.io.File;
import java.util.ArrayList;

/** Shared click listener; actionId selects which UI action runs on click. */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Action-specific argument, such as a package name, a dialog or a wallpaper item; onClick
     * casts it to whatever the actionId expects.
     */
    public final Object payload;
    /**
     * Selects the switch branch in onClick; 0 to 28 are explicit cases, and any other value,
     * negatives included, runs the live-wallpaper clip branch in default.
     */
    public final int actionId;
    /**
     * Object that owns the action, usually an activity, fragment host or view; it is cast per
     * actionId just like payload.
     */
    public final Object target;

    /**
     * Fixes actionId to 8, so a click hands number to the host's dialer callback; entry is
     * accepted but not stored.
     */
    public ClickActionListener(DialerHost host, DialerEntry entry, String number) {
        this.actionId = 8;
        this.target = host;
        this.payload = number;
    }

    public ClickActionListener(Object target, int actionId, Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                AppDrawerHost host = (AppDrawerHost) target;
                ArrayList entries = ShortcutRegistry.entries;
                // A null registry list counts as zero apps rather than throwing.
                int size = entries != null ? entries.size() : 0;
                AppCategory category = (AppCategory) payload;
                String categoryName = category.name;
                ArrayList apps = category.apps;
                // Message is lowercased as a whole, e.g. 120 registered entries and category
                // "Games" with 8 apps yields "… - 120  … games - 8", with the localized words also
                // lowercased.
                Snackbar snackbar = Snackbar.make(view, (host.context.getString(R.string.all_apps_str) + " - " + size + "  " + host.context.getString(R.string.total_apps_in) + " " + categoryName + " - " + (apps != null ? apps.size() : 0)).toLowerCase(), Snackbar.LENGTH_LONG);
                snackbar.show();
                ColorStateList tint = ColorStateList.valueOf(Color.parseColor("#222222"));
                SnackbarLayout snackbarLayout = (SnackbarLayout) snackbar.getView();
                // The tint and text colour are applied after show(), directly on the snackbar
                // layout and its first child's message view.
                snackbarLayout.setBackgroundTintList(tint);
                TextView messageView = ((SnackbarContentLayout) snackbarLayout.getChildAt(0)).getMessageView();
                messageView.setTextColor(Color.parseColor("#fbfbfb"));
                return;
            case 1:
                AppPickerPresenter appPickerPresenter = ((AppPickerHost) target).presenter;
                // With no presenter the tap does nothing; otherwise the app is pinned, listeners
                // are refreshed and the picker activity finishes.
                if (appPickerPresenter != null) {
                    AppPickerActivity appPickerActivity = appPickerPresenter.activity;
                    AppEntry appEntry = (AppEntry) payload;
                    String packageName = appEntry.info.getComponentName().getPackageName();
                    String className = appEntry.info.getComponentName().getClassName();
                    // Package and class come from the entry's component name, and the label is
                    // converted to a String; the pinToHome flag of the picker decides the last
                    // argument.
                    AppUtils.addPinnedApp(appPickerActivity.context, packageName, className, appEntry.label.toString(), true, appPickerActivity.pinToHome);
                    LauncherNotifier.refresh(appPickerActivity.context);
                    appPickerActivity.finish();
                    return;
                }
                return;
            case 2:
                ((AppPickerSheet) target).onPackageSelected((String) payload);
                return;
            case 3:
                HomeSheetHost homeSheetHost = (HomeSheetHost) target;
                homeSheetHost.sheet.onPackageSelected(((PackageRef) payload).packageName);
                return;
            case 4:
                ScrollStripHelper scrollStripHelper = (ScrollStripHelper) target;
                String picked = (String) payload;
                // selected is stored as an Object and cast back to String; picked may be null, which
                // the equals check tolerates.
                String selected = (String) scrollStripHelper.selected;
                // Tapping the selected entry again clears the selection
                if (picked != null && picked.equals(selected)) {
                    picked = null;
                }
                scrollStripHelper.selected = picked;
                // The haptic pulse runs before update(), so feedback happens even when the
                // selection is cleared.
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                scrollStripHelper.update();
                ((ListSelectionCallback) scrollStripHelper.callback).onSelected((String) scrollStripHelper.selected);
                return;
            case 5:
                CategoryDialogController categoryDialogController = (CategoryDialogController) target;
                ((Dialog) payload).dismiss();
                if (categoryDialogController.context != null) {
                    Dialog dialog = new Dialog(categoryDialogController.context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setOnDismissListener(new DismissListener(categoryDialogController, dialog, 1));
                    // Kept on the controller so later code can reach the dialog currently shown.
                    categoryDialogController.currentDialog = dialog;
                    int width = ScreenMetrics.width(categoryDialogController.context);
                    int height = ScreenMetrics.height(categoryDialogController.context);
                    int accentColor = AppUtils.getAccentColor(categoryDialogController.context);
                    LinearLayout linearLayout = new LinearLayout(categoryDialogController.context);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // All spacing is proportional to the screen: with width 1080 and height 2400
                    // the horizontal padding is 64 px and the vertical padding 96 px.
                    int paddingH = (int) (width * 0.06d);
                    double screenHeight = height;
                    int paddingV = (int) (0.04d * screenHeight);
                    linearLayout.setPadding(paddingH, paddingV, paddingH, paddingV);
                    GradientDrawable background = new GradientDrawable();
                    // Theme mode 0 gets a fixed near-black fill and grey stroke; other modes use
                    // the surface colour and the text colour at alpha 61.
                    background.setColor(AppUtils.getThemeMode(categoryDialogController.context) == 0 ? Color.parseColor("#0A0A0A") : AppUtils.getSurfaceColor(categoryDialogController.context));
                    // Corner radius is 5% of screen width, e.g. 54 px at 1080 wide.
                    background.setCornerRadius((int) (0.05d * width));
                    background.setStroke(2, AppUtils.getThemeMode(categoryDialogController.context) == 0 ? Color.parseColor("#333333") : AppUtils.withAlpha(AppUtils.getTextColor(categoryDialogController.context), 61));
                    linearLayout.setBackground(background);
                    dialog.setContentView(linearLayout);
                    if (dialog.getWindow() != null) {
                        // Window is 85% of screen width (918 px at 1080) with height left to wrap
                        // content; the transparent window background lets the rounded drawable
                        // show.
                        dialog.getWindow().setLayout((int) (width * 0.85d), ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    TextView textView = new TextView(categoryDialogController.context);
                    textView.setText(R.string.create_new_category_title);
                    AppUtils.applyFont(categoryDialogController.context, textView);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                    textView.setTypeface(AppUtils.getTypeface(categoryDialogController.context), Typeface.BOLD);
                    textView.setGravity(Gravity.CENTER);
                    // Reused below as the bottom margin of the input, about 60 px for a 2400 px
                    // tall screen.
                    int titleGap = (int) (0.025d * screenHeight);
                    textView.setPadding(0, 0, 0, titleGap);
                    linearLayout.addView(textView);
                    EditText editText = new EditText(categoryDialogController.context);
                    editText.setHint(categoryDialogController.getString(R.string.collection_name));
                    AppUtils.applyFont(categoryDialogController.context, editText);
                    editText.setHintTextColor(AppUtils.withAlpha(AppUtils.getTextColor(categoryDialogController.context), 102));
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                    int inputPaddingH = (int) (width * 0.04d);
                    int inputPaddingV = (int) (screenHeight * 0.02d);
                    editText.setPadding(inputPaddingH, inputPaddingV, inputPaddingH, inputPaddingV);
                    GradientDrawable inputBackground = new GradientDrawable();
                    inputBackground.setColor(categoryDialogController.getInputColor());
                    int cornerRadius = (int) (width * 0.03d);
                    inputBackground.setCornerRadius(cornerRadius);
                    editText.setBackground(inputBackground);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, titleGap);
                    editText.setLayoutParams(layoutParams);
                    linearLayout.addView(editText);
                    Button button = new Button(categoryDialogController.context);
                    button.setText(categoryDialogController.getString(R.string.add_collection));
                    AppUtils.applyFont(categoryDialogController.context, button);
                    button.setTypeface(AppUtils.getTypeface(categoryDialogController.context), Typeface.BOLD);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                    button.setAllCaps(false);
                    GradientDrawable buttonBackground = new GradientDrawable();
                    // Button colour is the accent darkened to 60% per channel, e.g. accent
                    // rgb(200,100,50) becomes rgb(120,60,30); alpha is dropped by Color.rgb.
                    buttonBackground.setColor(Color.rgb((int) (Color.red(accentColor) * 0.6d), (int) (Color.green(accentColor) * 0.6d), (int) (Color.blue(accentColor) * 0.6d)));
                    buttonBackground.setCornerRadius(cornerRadius);
                    button.setBackground(buttonBackground);
                    int buttonPaddingV = (int) (screenHeight * 0.015d);
                    button.setPadding(inputPaddingH, buttonPaddingV, inputPaddingH, buttonPaddingV);
                    // The add handler gets the input and dialog so it can read the name and close
                    // the dialog itself.
                    button.setOnClickListener(new AddCategoryClickListener(categoryDialogController, editText, dialog, 1));
                    linearLayout.addView(button);
                    dialog.show();
                    // Watching starts only after show(), once the dialog window exists.
                    KeyboardWatcher keyboardWatcher = KeyboardWatcher.watch(dialog, editText);
                    if (keyboardWatcher != null) {
                        // Replaces the DismissListener set earlier, since a dialog holds a single
                        // dismiss listener; the watcher is handed to the replacement.
                        dialog.setOnDismissListener(new KeyboardDismissListener(categoryDialogController, dialog, keyboardWatcher));
                    }
                }
                return;
            case 6:
                ChronoPageActivity chronoPageActivity = (ChronoPageActivity) target;
                Intent intent = (Intent) payload;
                // Starts the intent only when some activity resolves it, which avoids
                // ActivityNotFoundException; otherwise the tap is silently ignored.
                if (intent.resolveActivity(chronoPageActivity.getPackageManager()) != null) {
                    chronoPageActivity.startActivity(intent);
                    return;
                }
                return;
            case 7:
                ChronoPageActivity chronoPageActivity2 = (ChronoPageActivity) target;
                EventItem eventItem = (EventItem) payload;
                // Views the event by appending its id to the calendar events URI and passes begin
                // and end times as extras for the calendar app's view.
                Intent viewIntent = new Intent(Intent.ACTION_VIEW).setData(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventItem.eventId)).putExtra("beginTime", eventItem.beginMillis).putExtra("endTime", eventItem.endMillis);
                if (viewIntent.resolveActivity(chronoPageActivity2.getPackageManager()) != null) {
                    chronoPageActivity2.startActivity(viewIntent);
                    return;
                }
                return;
            case 8:
                DialerHost dialerHost = (DialerHost) target;
                // Haptic feedback runs even when no callback is registered.
                AppUtils.performHaptic(view);
                DialerCallback dialerCallback = dialerHost.callback;
                if (dialerCallback != null) {
                    dialerCallback.onNumberSelected((String) payload);
                    return;
                }
                return;
            case 9:
                DialerHost dialerHost2 = (DialerHost) target;
                AppUtils.performHaptic(view);
                DialerCallback dialerCallback2 = dialerHost2.callback;
                if (dialerCallback2 != null) {
                    dialerCallback2.onContactSelected((DialerEntry) payload);
                    return;
                }
                return;
            case 10:
                ImageView imageView = (ImageView) target;
                // Toggles the icon's selected state and persists the same boolean, so the view and
                // the stored preference stay in step.
                boolean isSelected = !imageView.isSelected();
                imageView.setSelected(isSelected);
                ((SharedPreferences) payload).edit().putBoolean("default_home_never_ask", isSelected).apply();
                return;
            case 11:
                ThemeFragment themeFragment = (ThemeFragment) target;
                String current = themeFragment.currentValue;
                String value = (String) payload;
                // Tapping the value already current does nothing; a new value refreshes state and
                // scrolls the list back to its start.
                if (!value.equals(current)) {
                    themeFragment.currentValue = value;
                    themeFragment.refreshState();
                    themeFragment.scroller.scrollTo(0);
                    return;
                }
                return;
            case 12:
                ThemeFragment themeFragment2 = ((ThemeFragmentHost) target).fragment;
                // Clearing pending makes further taps fall through until pending is set true
                // again; the DelayedAction is posted 600 ms later on the fragment's handler.
                if (themeFragment2.isAttached() && themeFragment2.pending) {
                    themeFragment2.pending = false;
                    themeFragment2.handler.postDelayed(new DelayedAction(23, themeFragment2), 600L);
                    WallpaperItem wallpaperItem = (WallpaperItem) payload;
                    String type = wallpaperItem.type;
                    int typeIndex;
                    // Maps the type string to a branch index: "parallax" 2, "live" 1, "static" 0;
                    // any other type gives -1 and opens nothing.
                    switch (type) {
                        case "parallax":
                            typeIndex = 2;
                            break;
                        case "live":
                            typeIndex = 1;
                            break;
                        case "static":
                            typeIndex = 0;
                            break;
                        default:
                            typeIndex = -1;
                            break;
                    }
                    String thumb = wallpaperItem.thumb;
                    String original = wallpaperItem.original;
                    switch (typeIndex) {
                        case 0:
                            // A static wallpaper that needs an upgrade shows the upgrade prompt
                            // instead of the preview.
                            if (wallpaperItem.requiresUpgrade(themeFragment2.context)) {
                                AppUtils.showUpgradePrompt(themeFragment2.context);
                                return;
                            }
                            Context context2 = themeFragment2.context;
                            // The stored original is appended to a fixed base to form the
                            // full-size URL; the thumb goes along as a separate extra.
                            String wallUrl = "https://wallpapers.example/" + original;
                            if (context2 != null && wallUrl != null) {
                                context2.startActivity(new Intent(context2, StaticWallpaperPreviewActivity.class).putExtra("wall_url", wallUrl).putExtra("wall_thumb", thumb));
                                return;
                            }
                            return;
                        case 1:
                            // Live wallpapers pass the local thumbPath, not the thumb field, plus
                            // size and price for the preview screen.
                            themeFragment2.launch(new Intent(themeFragment2.context, LiveWallpaperPreview.class).putExtra("wall_path", original).putExtra("wall_thum", wallpaperItem.thumbPath).putExtra("wall_size", wallpaperItem.size).putExtra("wall_price", wallpaperItem.price));
                            return;
                        case 2:
                            // Parallax previews receive the original, depth, thumb, paid flag and
                            // id, each under its own key.
                            themeFragment2.launch(new Intent(themeFragment2.context, ParallaxPreviewActivity.class).putExtra("original", original).putExtra("depth", wallpaperItem.depth).putExtra("thumb", thumb).putExtra("is_paid", wallpaperItem.isPaid).putExtra("id", wallpaperItem.id));
                            return;
                        default:
                            return;
                    }
                }
                return;
            case 13:
                HeroDialerView heroDialerView = (HeroDialerView) target;
                AppUtils.performHaptic(view);
                // Dials the tapped entry's number directly, unlike case 9 which passes the whole
                // entry to a callback.
                heroDialerView.dial(((DialerEntry) payload).getNumber());
                return;
            case 14:
                HiddenAppsActivity hiddenAppsActivity = (HiddenAppsActivity) target;
                // The payload is a package name; a package with no launch intent shows a not-found
                // toast instead.
                Intent launchIntentForPackage = hiddenAppsActivity.getPackageManager().getLaunchIntentForPackage((String) payload);
                if (launchIntentForPackage != null) {
                    launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    hiddenAppsActivity.startActivity(launchIntentForPackage);
                    return;
                } else {
                    Toast.makeText(hiddenAppsActivity.toastContext, hiddenAppsActivity.getString(R.string.package_not_found), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 15:
                // Opening the tile is delegated to HomeTileLauncher, which gets the tapped view as
                // well.
                HomeTileLauncher.open((Context) target, (HomeGridItem) payload, view);
                return;
            case 16:
                String uri = (String) payload;
                ShortcutPresetHost shortcutPresetHost = (ShortcutPresetHost) target;
                AppUtils.playClick(shortcutPresetHost.activity, view);
                try {
                    // The payload is an intent URI string; parse errors and launch failures other
                    // than SecurityException land in the generic catch and show a toast.
                    Intent shortcutIntent = Intent.parseUri(uri, 0);
                    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shortcutPresetHost.activity.startActivity(shortcutIntent);
                    return;
                } catch (SecurityException e) {
                    // A SecurityException while CALL_PHONE is not granted queues request code 101
                    // and asks for the permission; if it is granted, the exception message is
                    // shown instead.
                    if (shortcutPresetHost.activity.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        String[] strArr = {Manifest.permission.CALL_PHONE};
                        if (shortcutPresetHost.fragmentHost == null) {
                            // Requesting a permission needs an attached host, so a detached
                            // fragment throws rather than continuing.
                            throw new IllegalStateException("Fragment " + shortcutPresetHost + " not attached to Activity");
                        }
                        PermissionLauncher requirePermissionLauncher = shortcutPresetHost.requirePermissionLauncher();
                        if (requirePermissionLauncher.requestLauncher != null) {
                            PendingRequest pendingRequest = new PendingRequest(shortcutPresetHost.targetFragmentId, 101);
                            // The pending request is queued before launch so the result can be
                            // matched to this fragment and request code.
                            requirePermissionLauncher.pendingRequests.addLast(pendingRequest);
                            requirePermissionLauncher.requestLauncher.launch(strArr, null);
                        } else {
                            requirePermissionLauncher.fallback.getClass();
                        }
                        // The retry toast appears right after the permission request, whether or
                        // not the request could be launched.
                        Toast.makeText(shortcutPresetHost.activity, shortcutPresetHost.activity.getString(R.string.call_permission_denied_retry), Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(shortcutPresetHost.activity, shortcutPresetHost.activity.getString(R.string.permission_error_prefix) + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    Toast.makeText(shortcutPresetHost.activity, shortcutPresetHost.activity.getString(R.string.could_not_launch_shortcut), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 17:
                Context context5 = (Context) payload;
                HomeShortcutTileView homeShortcutTileView = (HomeShortcutTileView) target;
                HomeGridItem homeGridItem2 = homeShortcutTileView.item;
                // Needs the item plus both its payload id and shortcut id; if any is missing the
                // tap does nothing.
                if (homeGridItem2 != null && homeShortcutTileView.item.getPayloadId() != null && homeShortcutTileView.item.getShortcutId() != null) {
                    try {
                        LauncherApps launcherApps = (LauncherApps) context5.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                        // Without a stored user handle the shortcut starts for the current user;
                        // otherwise the stored one is resolved through AppUtils.
                        UserHandle myUserHandle = homeShortcutTileView.item.getUserHandle() == null ? android.os.Process.myUserHandle() : AppUtils.resolveUserHandle(context5, homeShortcutTileView.item.getUserHandle());
                        if (launcherApps != null) {
                            launcherApps.startShortcut(homeShortcutTileView.item.getPayloadId(), homeShortcutTileView.item.getShortcutId(), null, null, myUserHandle);
                            return;
                        }
                    } catch (Exception e) {
                    }
                    // Reached when LauncherApps is unavailable or startShortcut throws; both show
                    // the same failure toast.
                    Toast.makeText(context5, context5.getString(R.string.could_not_launch_shortcut), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 18:
                HomeWidgetsActivity homeWidgetsActivity = (HomeWidgetsActivity) target;
                WidgetOption widgetOption = (WidgetOption) payload;
                String className = (String) widgetOption.className;
                // Widget options without a class name are ignored.
                if (className != null) {
                    HomeWidgetPreview.active = true;
                    SharedPreferences.Editor edit = MyApplication.prefs(homeWidgetsActivity).edit();
                    // The current preview is saved only when none is saved yet, so repeated picks
                    // keep the first saved value.
                    if (!HomeWidgetPreview.hasSaved(homeWidgetsActivity)) {
                        edit.putBoolean("home_widget_preview_active", true);
                        edit.putString("home_widget_preview_saved", AppUtils.readSavedPreview(homeWidgetsActivity));
                    }
                    edit.putString("home_widget_preview_candidate", className);
                    // commit() writes synchronously, so the candidate is stored before the
                    // notifications and the MainActivity start below.
                    edit.commit();
                    AppUtils.savePreviewCandidate(homeWidgetsActivity, className);
                    LauncherNotifier.notifyChanged(homeWidgetsActivity);
                    JarvisNotificationListenerService jarvisNotificationListenerService = JarvisNotificationListenerService.listenerInstance;
                    // The listener service is notified only if its static instance is set, i.e.
                    // the service is currently running.
                    if (jarvisNotificationListenerService != null) {
                        jarvisNotificationListenerService.notifyEvent("homeWidgetPreview");
                    }
                    Intent homeIntent = new Intent(homeWidgetsActivity, MainActivity.class);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    homeWidgetsActivity.startActivity(homeIntent);
                    return;
                }
                return;
            case 19:
                IconPackActivity2 iconPackActivity2 = (IconPackActivity2) target;
                // The shape string is saved before marking dirty and reloading, so the reload
                // reads the new value.
                MyApplication.prefs(iconPackActivity2.activity).edit().putString("adaptive_shape_string", (String) payload).apply();
                iconPackActivity2.dirty = true;
                iconPackActivity2.reload();
                iconPackActivity2.refreshLayout();
                iconPackActivity2.refreshSummary();
                return;
            case 20:
                IconStudioActivity iconStudioActivity = (IconStudioActivity) target;
                StudioStep iconStep = (StudioStep) payload;
                PreviewLoadTask previewLoadTask = new PreviewLoadTask(iconStudioActivity, iconStudioActivity.currentPackage, iconStep, 0);
                // The preview load is handed to primaryExecutor instead of running inside the
                // click handler.
                iconStudioActivity.primaryExecutor.execute(previewLoadTask);
                return;
            case 21:
                IconStudioActivity iconStudioActivity2 = (IconStudioActivity) target;
                ((Runnable) payload).run();
                // The payload runnable runs first so refreshScroll sees its result.
                iconStudioActivity2.refreshScroll();
                return;
            case 22:
                IconStudioActivity iconStudioActivity3 = (IconStudioActivity) target;
                // A refresh task with the tapped string is queued on primaryExecutor instead of
                // running inline.
                IconStudioRefresh iconStudioRefresh = new IconStudioRefresh(iconStudioActivity3, 6, (String) payload);
                iconStudioActivity3.primaryExecutor.execute(iconStudioRefresh);
                return;
            case 23:
                JarvisHomeFragment jarvisHomeFragment = (JarvisHomeFragment) target;
                Dialog dialog2 = (Dialog) payload;
                if (dialog2 != null) {
                    View decorView = dialog2.getWindow() != null ? dialog2.getWindow().getDecorView() : null;
                    // Animates only when a decor view exists and the motion setting is not
                    // reduced: fade to 0 and shrink to 85% over 180 ms, with a DismissAction for
                    // the dialog as end action; otherwise the dialog is dismissed at once.
                    if (decorView != null && !MotionSettings.forContext(jarvisHomeFragment.getContextOrNull()).isReduced()) {
                        decorView.animate().alpha(0.0f).scaleX(0.85f).scaleY(0.85f).setDuration(180L).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new DismissAction(4, dialog2)).start();
                        return;
                    }
                    dialog2.dismiss();
                    return;
                }
                return;
            case 24:
                ((Runnable) target).run();
                ((PopupWindow) payload).dismiss();
                return;
            case 25:
                Context context6 = (Context) target;
                try {
                    context6.startActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context6, context6.getString(R.string.unable_to_launch_app), Toast.LENGTH_SHORT).show();
                }
                ((PopupWindow) payload).dismiss();
                return;
            case 26:
                JarvisKeyboardActivity jarvisKeyboardActivity = (JarvisKeyboardActivity) target;
                SkinOption skinOption = (SkinOption) payload;
                String skinName = skinOption.name;
                boolean isPro = skinOption.isPro;
                // Non-pro users picking a pro skin only preview it: it is held as pendingSkin and
                // logged, but not saved.
                if (isPro && !AppUtils.isProUser(jarvisKeyboardActivity)) {
                    jarvisKeyboardActivity.pendingSkin = skinOption;
                    Bundle bundle = new Bundle();
                    bundle.putString("skin", skinName);
                    AnalyticsLogger.logEvent(jarvisKeyboardActivity, "keyboard_skin_preview", bundle);
                } else {
                    jarvisKeyboardActivity.pendingSkin = null;
                    // Free skins, or any skin for pro users, clear the pending preview and persist
                    // the skin name before refreshing the keyboard.
                    KeyboardPrefs.prefs(jarvisKeyboardActivity).edit().putString("jarvis_keyboard_skin", skinName).apply();
                    KeyboardPrefs.refresh(jarvisKeyboardActivity);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("skin", skinName);
                    bundle2.putString("is_pro_skin", AnalyticsLogger.toFlag(skinOption.isPro));
                    AnalyticsLogger.logEvent(jarvisKeyboardActivity, "keyboard_skin_set", bundle2);
                    AnalyticsLogger.logKeyboardSettings(jarvisKeyboardActivity);
                }
                // Both paths reapply the skin and redraw keys, so a preview shows the same as a
                // saved skin.
                jarvisKeyboardActivity.applySkin();
                jarvisKeyboardActivity.refreshKeys();
                return;
            case 27:
                JarvisKeyboardActivity jarvisKeyboardActivity2 = (JarvisKeyboardActivity) target;
                KeyboardPrefs.prefs(jarvisKeyboardActivity2).edit().putString("jarvis_keyboard_layout", (String) payload).apply();
                KeyboardPrefs.refresh(jarvisKeyboardActivity2);
                Bundle bundle3 = new Bundle();
                bundle3.putString("keymap", (String) payload);
                // is_auto records whether the chosen layout is exactly "auto".
                bundle3.putString("is_auto", AnalyticsLogger.toFlag("auto".equals(payload)));
                bundle3.putString("language", AnalyticsLogger.getLanguage(jarvisKeyboardActivity2));
                bundle3.putString("language_has_layout", AnalyticsLogger.toFlag(KeyboardPrefs.hasLayout(jarvisKeyboardActivity2)));
                AnalyticsLogger.logEvent(jarvisKeyboardActivity2, "keyboard_layout_set", bundle3);
                jarvisKeyboardActivity2.applyLayout();
                jarvisKeyboardActivity2.refreshKeys();
                return;
            case 28:
                // Binding is delegated to the adapter with the theme and tapped view.
                JarvisThemeAdapter.bindTheme((JarvisThemeAdapter) target, (JarvisTheme) payload, view);
                return;
            default:
                LiveWallpaperFragment liveWallpaperFragment = ((LiveWallpaperHost) target).fragment;
                // Runs only when the fragment is attached and canShow allows it.
                if (liveWallpaperFragment.isAttached() && LiveWallpaperFragment.canShow(liveWallpaperFragment)) {
                    WallpaperClip wallpaperClip = (WallpaperClip) payload;
                    File localFile = wallpaperClip.localFile;
                    // A missing local file passes a null thumbnail path rather than failing.
                    String thumbPath = localFile.isFile() ? localFile.getAbsolutePath() : null;
                    liveWallpaperFragment.launch(new Intent(liveWallpaperFragment.context, LiveWallpaperPreview.class).putExtra("own_clip_id", wallpaperClip.clipId).putExtra("wall_path", wallpaperClip.sourceFile.getAbsolutePath()).putExtra("wall_thum", thumbPath));
                    return;
                }
                return;
        }
    }
}
