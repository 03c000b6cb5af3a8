/*
 * Icon packs. Built in: "jarvis_pack" (line icons drawn for every app) and "default_app" (each
 * app's own icon). Third-party: an installed app with an activity for one of the usual icon-pack
 * intent actions; loadPack reads its appfilter (res/xml/appfilter, else assets/appfilter.xml) from
 * the pack's resources. The selected pack is stored under "icon_pack".
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import zennotec.launcher.jarvis.MyApplication;

/**
 * Keeps the app context and caches of loaded packs and match stats for the whole process.
 * getInstalledPacks and getLaunchableComponents query the package manager. loadPack builds a
 * PackInfo once per package name; for a third-party pack it reads the appfilter into the pack's
 * map and plates. findIcon then resolves a component's icon from that PackInfo: the system icon, a
 * drawn line icon, or the mapped drawable. The chosen pack lives in prefs, and getCurrentPack
 * falls back to the built-in app-icon pack when nothing is stored.
 */
public class PackManager {
    public static final String[] PACK_ACTIONS = {"org.adw.launcher.THEMES", "com.novalauncher.THEME",
            "com.gau.go.launcherex.theme", "com.anddoes.launcher.THEME", "com.teslacoilsw.launcher.THEME"};
    private static PackManager instance;

    public final Context context;
    /** packageName -> PackStats, shared by every screen that counts a pack's matches. */
    public final ConcurrentHashMap statsCache = new ConcurrentHashMap<>();
    /** packageName -> loaded PackInfo. */
    public final ConcurrentHashMap packs = new ConcurrentHashMap<>();

    private PackManager(Context context) {
        this.context = context;
    }

    public static synchronized PackManager getInstance(Context context) {
        // Stores the application context so no activity is kept alive, and creation runs under the
        // class lock, so concurrent first calls share one instance.
        if (instance == null) instance = new PackManager(context.getApplicationContext());
        return instance;
    }

    public static String getCurrentPack(Context context) {
        return MyApplication.getPrefs(context).getString("icon_pack", "default_app");
    }

    public static boolean isExternalPack(String pkg) {
        return pkg != null && !"jarvis_pack".equals(pkg) && !"default_app".equals(pkg);
    }

    public void setPackSelected(String pkg, boolean selected) {
        if (selected) MyApplication.getPrefs(context).edit().putString("icon_pack", pkg).apply();
        else if (pkg.equals(getCurrentPack(context))) MyApplication.getPrefs(context).edit().remove("icon_pack").apply();
    }

    /** Installed third-party packs, one entry per package, sorted by name. */
    public List getInstalledPacks() {
        PackageManager pm = context.getPackageManager();
        ArrayList<AppInfo> list = new ArrayList<>();
        ArrayList<String> seen = new ArrayList<>();
        for (String action : PACK_ACTIONS) {
            for (ResolveInfo ri : pm.queryIntentActivities(new Intent(action), 0)) {
                String pkg = ri.activityInfo.packageName;
                // A package that answers several actions is listed once, with the label from the
                // first action that matched it.
                if (seen.contains(pkg)) continue;
                seen.add(pkg);
                list.add(new AppInfo(pkg, String.valueOf(ri.activityInfo.applicationInfo.loadLabel(pm))));
            }
        }
        // Sorts by name, ignoring case.
        Collections.sort(list, (a, b) -> a.appName.compareToIgnoreCase(b.appName));
        return list;
    }

    /** Launchable components of the other installed apps. */
    public ArrayList getLaunchableComponents() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<ComponentName> list = new ArrayList<>();
        for (ResolveInfo ri : context.getPackageManager().queryIntentActivities(main, 0)) {
            // Leaves out this app's own launcher activities.
            if (!ri.activityInfo.packageName.equals(context.getPackageName())) {
                list.add(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
            }
        }
        return list;
    }

    /** The pack, loaded once; null when a third-party pack is not installed or its appfilter can't be read. */
    public PackInfo loadPack(String pkg) {
        PackInfo pack = (PackInfo) packs.get(pkg);
        // Two threads that miss the cache together may both load, and the later put replaces the
        // earlier PackInfo.
        if (pack != null) return pack;
        try {
            // Built-in packs use this app's resources and keep an empty map and the default
            // plates.
            if (!isExternalPack(pkg)) {
                pack = new PackInfo(context, pkg, context.getResources());
            } else {
                // Throws when the package is not installed; the catch then returns null without
                // caching, so a later call tries again.
                pack = new PackInfo(context, pkg, context.getPackageManager().getResourcesForApplication(pkg));
                readAppFilter(pack);
            }
        } catch (Exception e) {
            return null;
        }
        packs.put(pkg, pack);
        return pack;
    }

    private static void readAppFilter(PackInfo pack) throws Exception {
        Resources res = pack.res;
        // getIdentifier returns 0 when res/xml/appfilter is absent, so the assets file is parsed
        // instead; if that is missing too, open throws and loadPack returns null.
        int id = res.getIdentifier("appfilter", "xml", pack.packageName);
        XmlPullParser p;
        InputStream in = null;
        if (id != 0) {
            p = res.getXml(id);
        } else {
            p = Xml.newPullParser();
            p.setInput(in = res.getAssets().open("appfilter.xml"), null);
        }
        ArrayList<Integer> backs = new ArrayList<>();
        int mask = 0, upon = 0;
        float scale = 1.0F;
        try {
            // Only start tags are looked at; unknown tags are skipped.
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String tag = p.getName();
                if ("item".equals(tag)) {
                    String comp = p.getAttributeValue(null, "component");
                    String drawable = p.getAttributeValue(null, "drawable");
                    // Items missing either attribute are skipped, and a component listed twice
                    // keeps its last drawable.
                    if (comp != null && drawable != null) pack.map.put(comp, drawable);
                } else if ("iconback".equals(tag)) {
                    // Every attribute of iconback is treated as a drawable name; names that don't
                    // resolve give 0 and are dropped.
                    for (int i = 0; i < p.getAttributeCount(); i++) {
                        int d = drawableId(pack, p.getAttributeValue(i));
                        if (d != 0) backs.add(d);
                    }
                } else if ("iconmask".equals(tag)) {
                    mask = drawableId(pack, p.getAttributeValue(null, "img1"));
                } else if ("iconupon".equals(tag)) {
                    upon = drawableId(pack, p.getAttributeValue(null, "img1"));
                } else if ("scale".equals(tag)) {
                    // A missing or non-numeric factor throws here, which makes loadPack fail and
                    // return null.
                    scale = Float.parseFloat(p.getAttributeValue(null, "factor"));
                }
            }
        } finally {
            if (in != null) in.close();
        }
        int[] plates = new int[backs.size()];
        for (int i = 0; i < plates.length; i++) plates[i] = backs.get(i);
        pack.plates = new PackPlateInfo(plates, mask, upon, scale);
    }

    private static int drawableId(PackInfo pack, String name) {
        // A null or unknown name gives 0, which callers treat as no drawable.
        return name == null ? 0 : pack.res.getIdentifier(name, "drawable", pack.packageName);
    }

    /** The pack's plates; null when the pack can't be loaded. */
    public PackPlateInfo getPlateInfo(String pkg) {
        PackInfo pack = loadPack(pkg);
        return pack == null ? null : pack.plates;
    }

    /** The icon the pack gives the component, or null when it has none. */
    public static Drawable findIcon(PackInfo pack, String pkg, String cls) {
        if (pack == null) return null;
        try {
            if ("default_app".equals(pack.packageName)) {
                // Throws when the component no longer exists; the catch turns that into null.
                return pack.context.getPackageManager().getActivityIcon(new ComponentName(pkg, cls));
            }
            if ("jarvis_pack".equals(pack.packageName)) {
                // The line icon depends only on the package and the weight stored in prefs, so it
                // ignores cls.
                return IconUtils.lineIcon(pack.context, pkg, LineWeightStyle.current(pack.context));
            }
            // The key has the same form as an appfilter component attribute:
            // ComponentInfo{pkg/cls}.
            String name = (String) pack.map.get("ComponentInfo{" + pkg + "/" + cls + "}");
            int id = drawableId(pack, name);
            // Loaded without a theme; any failure while loading is caught below and returns null.
            return id == 0 ? null : pack.res.getDrawable(id, null);
        } catch (Exception e) {
            return null;
        }
    }
}
