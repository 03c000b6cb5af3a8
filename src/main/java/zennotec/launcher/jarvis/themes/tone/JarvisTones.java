/*
 * The preset tones, by group (0 night, 1 dawn, 2 day). The first tone of each group is free; the
 * others come with Prime.
 */
package zennotec.launcher.jarvis.themes.tone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class JarvisTones {
    /**
     * Holds the first id of each group in ALL's order: aurora (group 0), dusk (1) and indigo (2).
     * isFree checks this list and not any position, so reordering ALL does not change which tones
     * are free.
     */
    public static final List<String> FREE_IDS = Arrays.asList("aurora", "dusk", "indigo");
    /**
     * Night tones come first, then dawn, then day. Colours are ARGB ints in the constructor's
     * order: background, surface, text, accent, secondary.
     */
    static final List<JarvisTone> ALL = Collections.unmodifiableList(Arrays.asList(
            new JarvisTone("aurora", "Aurora", 0, 0xFF0B1020, 0xFF151B2E, 0xFFE8ECF8, 0xFF5EE6B8, 0xFF8A93B0),
            new JarvisTone("ember", "Ember", 0, 0xFF140B08, 0xFF241510, 0xFFF6E7DF, 0xFFFF6A3D, 0xFFA8897C),
            new JarvisTone("prism", "Prism", 0, 0xFF0E0A18, 0xFF1C1530, 0xFFEDE8FA, 0xFFB47CFF, 0xFF9389B0),
            new JarvisTone("obsidian", "Obsidian", 0, 0xFF000000, 0xFF121212, 0xFFF5F5F5, 0xFF9E9E9E, 0xFF757575),
            new JarvisTone("dusk", "Dusk", 1, 0xFF2A1E2E, 0xFF3A2A40, 0xFFF7E9F0, 0xFFFF9E7A, 0xFFC0A3B4),
            new JarvisTone("rose", "Rose", 1, 0xFFFBEFF1, 0xFFFFFFFF, 0xFF3A1F27, 0xFFE0487A, 0xFF8C6B75),
            new JarvisTone("amber", "Amber", 1, 0xFFFFF4E0, 0xFFFFFBF2, 0xFF3B2A10, 0xFFF5A524, 0xFF8A7352),
            new JarvisTone("indigo", "Indigo", 2, 0xFFF3F4FB, 0xFFFFFFFF, 0xFF1B1E3C, 0xFF4B55D6, 0xFF6C7090),
            new JarvisTone("sky", "Sky", 2, 0xFFEAF6FD, 0xFFFFFFFF, 0xFF0F2A3A, 0xFF2A9DF4, 0xFF5F7D8F),
            new JarvisTone("mint", "Mint", 2, 0xFFEAF8F1, 0xFFFFFFFF, 0xFF12322A, 0xFF1FB57A, 0xFF5B8274)));

    /**
     * Returns the shared unmodifiable list itself, so add or remove calls on it throw
     * UnsupportedOperationException.
     */
    public static List<JarvisTone> all() {
        return ALL;
    }

    /**
     * Does a linear search on the exact id. An unknown id, or null, matches nothing and returns
     * null, so callers must handle null.
     */
    public static JarvisTone getById(String id) {
        for (JarvisTone tone : ALL) {
            if (tone.id.equals(id)) return tone;
        }
        return null;
    }

    /**
     * Builds a new list on each call, kept in ALL's order. For example, byTone(1) gives dusk,
     * rose, amber; a group number outside 0 to 2 gives an empty list.
     */
    public static List<JarvisTone> byTone(int tone) {
        List<JarvisTone> group = new ArrayList<>();
        for (JarvisTone t : ALL) {
            if (t.tone == tone) group.add(t);
        }
        return group;
    }

    /**
     * A null or unknown id is not in FREE_IDS, so it counts as not free.
     */
    public static boolean isFree(String id) {
        return FREE_IDS.contains(id);
    }
}
