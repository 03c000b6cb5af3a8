/*
 * Emoji config backed by a downloadable font: the loader that fetches the font's metadata.
 */
package unnamed;

public class FontEmojiConfig {
    public final FontMetadataLoader loader;

    public FontEmojiConfig(FontMetadataLoader loader) {
        this.loader = loader;
    }
}
