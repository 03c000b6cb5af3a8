/*
 * A home widget offered on the home-widgets screen; className is the widget's class, or null for
 * an entry that names none.
 */
package unnamed;

public class WidgetOption {
    public final String className;

    public WidgetOption(String className) {
        this.className = className;
    }
}
