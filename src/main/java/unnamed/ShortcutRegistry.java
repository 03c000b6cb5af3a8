/*
 * Process-wide cache of the launcher's app shortcuts (ShortcutEntry items). It stays null until the
 * drawer has loaded the apps once; readers treat null as empty.
 */
package unnamed;

import java.util.ArrayList;

public final class ShortcutRegistry {
    public static ArrayList entries;
}
