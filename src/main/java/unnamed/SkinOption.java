/*
 * A keyboard skin offered on the keyboard screen: its name and whether it needs pro.
 */
package unnamed;

public class SkinOption {
    public final String name;
    public final boolean isPro;

    public SkinOption(String name, boolean isPro) {
        this.name = name;
        this.isPro = isPro;
    }
}
