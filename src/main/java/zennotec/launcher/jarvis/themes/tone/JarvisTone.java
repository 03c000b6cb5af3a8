/*
 * One preset colour tone: id, display name, tone group (0 night, 1 dawn, 2 day) and its colours.
 */
package zennotec.launcher.jarvis.themes.tone;

public final class JarvisTone {
    public final String id;
    public final String name;
    public final int tone;
    public final int background;
    public final int surface;
    public final int text;
    public final int accent;
    public final int secondary;

    public JarvisTone(String id, String name, int tone, int background, int surface, int text, int accent,
                      int secondary) {
        this.id = id;
        this.name = name;
        this.tone = tone;
        this.background = background;
        this.surface = surface;
        this.text = text;
        this.accent = accent;
        this.secondary = secondary;
    }
}
