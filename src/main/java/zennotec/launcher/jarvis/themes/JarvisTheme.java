/*
 * One theme of the theme server's list, as Gson reads it from the list's JSON objects (the field
 * names are the JSON keys). Serializable so screens can hand it on in an Intent extra
 * ("extra_theme"). Thumbnail and archive addresses may be relative to the server's base address.
 */
package zennotec.launcher.jarvis.themes;

import java.io.Serializable;

import unnamed.AppUtils;

public class JarvisTheme implements Serializable {
    public String id;
    public String name;
    public boolean paid;
    /** Thumbnail image address, absolute or relative to the server base. */
    public String thumbUrl;
    /** Address of the theme's zip archive, absolute or relative; null when the theme has none. */
    public String zipUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getFullThumbUrl(String base) {
        return fullUrl(base, thumbUrl);
    }

    public String getFullZipUrl(String base) {
        return fullUrl(base, zipUrl);
    }

    /** A relative address is joined to base; the result goes through the server setting. */
    public static String fullUrl(String base, String url) {
        if (url == null || url.isEmpty()) return null;
        return AppUtils.serverUrl(url.contains("://") ? url : base + url);
    }
}
