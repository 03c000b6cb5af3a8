/*
 * Icon-size settings and the small string helpers that go with them.
 */
package unnamed;

public final class IconSizePrefs {
    public static String concat(String first, String second) {
        return first + second;
    }
}
