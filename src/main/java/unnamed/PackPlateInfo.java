/*
 * The plates an icon pack's appfilter declares: iconback drawables (plates), iconmask, iconupon (the
 * gloss layer, so glossMode is 1 when the pack has one) and the scale of icons drawn on a plate.
 */
package unnamed;

public class PackPlateInfo {
    public final int[] plates;
    public final int mask;
    public final int upon;
    public final float scale;
    public final int glossMode;

    public PackPlateInfo(int[] plates, int mask, int upon, float scale) {
        this.plates = plates;
        this.mask = mask;
        this.upon = upon;
        this.scale = scale;
        this.glossMode = upon != 0 ? 1 : 0;
    }
}
