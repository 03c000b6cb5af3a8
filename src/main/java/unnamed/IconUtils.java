/*
 * Icon helpers: the four size/inset levels (values 1..4, ordinal 0..3), the built-in pack's line
 * icons, and render, which draws one app's icon as a pack shows it for a config and line weight:
 * the pack's icon (else the backup pack's, else the app's own), then the plate or shape, inset,
 * mask and gloss layer.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Turns an app component into a 144-pixel bitmap icon. render picks the source icon first: the
 * pack's icon, then the backup pack's (only for external packs), then "default_app", then the
 * system default. It then either draws a plate with the icon inset and masked on top, clips the
 * icon to a shape over a filled background, or draws it padded only. A gloss layer is added last
 * when one applies. lineIcon draws the built-in "jarvis_pack" icons, and values and ordinal map
 * the levels 1..4.
 */
public final class IconUtils {
    /** Side of rendered icons in pixels. */
    public static final int RENDER_PX = 144;
    /** Padding per inset level 1..4, as a fraction of the side. */
    private static final float[] INSETS = {0.04F, 0.1F, 0.16F, 0.22F};

    /** The levels 1..count. */
    public static int[] values(int count) {
        // For example, values(4) is {1, 2, 3, 4} and values(0) is empty. A negative count throws
        // NegativeArraySizeException.
        int[] v = new int[count];
        for (int i = 0; i < count; i++) v[i] = i + 1;
        return v;
    }

    /** Index of a level 1..4, or -1 for no level. */
    public static int ordinal(int level) {
        // ordinal(1) is 0 and ordinal(4) is 3; 0, 5 or any other value outside 1..4 gives -1.
        return level >= 1 && level <= 4 ? level - 1 : -1;
    }

    /** The built-in pack's icon for an app: its initial in a ring, stroked at the weight. */
    public static Drawable lineIcon(Context context, String pkg, LineWeightStyle weight) {
        String label;
        try {
            PackageManager pm = context.getPackageManager();
            label = String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)));
        } catch (Exception e) {
            // Any failure while getting the label falls back to the package name.
            label = pkg;
        }
        // The ring shows the first character of the label in upper case, or "?" when the label is
        // empty.
        String letter = label.isEmpty() ? "?" : label.substring(0, 1).toUpperCase();
        return new Drawable() {
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(Canvas canvas) {
                Rect b = getBounds();
                // The smaller side is used, so the ring fits a non-square bound: its radius is
                // 0.42 of that side and its stroke is weight.stroke times that side.
                float side = Math.min(b.width(), b.height());
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(0xFFECEFF4);
                paint.setStrokeWidth(weight.stroke * side);
                canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), side * 0.42F, paint);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(side * 0.5F);
                paint.setStrokeWidth(weight.stroke * side * 0.6F);
                // Subtracting half of descent plus ascent moves the baseline so the glyph is
                // centred vertically.
                canvas.drawText(letter, b.exactCenterX(), b.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
            }

            @Override
            public void setAlpha(int alpha) {
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter filter) {
                paint.setColorFilter(filter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
    }

    private static Drawable packIcon(Context context, PackManager pm, String pkg, ComponentName c, LineWeightStyle weight) {
        if (pkg == null) return null;
        // Icons of the built-in pack are drawn, not looked up.
        if ("jarvis_pack".equals(pkg)) return lineIcon(context, c.getPackageName(), weight);
        return PackManager.findIcon(pm.loadPack(pkg), c.getPackageName(), c.getClassName());
    }

    public static Drawable render(Context context, String pkg, ComponentName c, IconPackConfig config, LineWeightStyle weight) {
        PackManager pm = PackManager.getInstance(context);
        boolean external = PackManager.isExternalPack(pkg);
        Drawable icon = packIcon(context, pm, pkg, c, weight);
        // themed records whether the chosen pack itself supplied the icon, before any fallback is
        // tried.
        boolean themed = icon != null;
        if (icon == null && external) icon = packIcon(context, pm, config.backupPack, c, weight);
        if (icon == null) icon = packIcon(context, pm, "default_app", c, weight);
        // From here on icon is never null.
        if (icon == null) icon = context.getPackageManager().getDefaultActivityIcon();
        int size = RENDER_PX;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        PackInfo pack = pm.loadPack(pkg);
        PackPlateInfo plates = pack == null ? null : pack.plates;
        // a third-party pack's own icons keep their look unless the scope is "all"
        boolean masked = !(external && themed) || "all".equals(config.scope);
        String shape = config.shape;
        int level = IconSizePrefs.insetOf(config.inset);
        // An inset of 0 maps to level 2, which gives 0.1 of the side. For example, pad = round(144
        // * 0.1) = 14.
        int pad = Math.round(size * INSETS[Math.max(0, ordinal(level))]);
        // The plate branch needs a "pack:" shape and a pack with at least one plate.
        if (masked && shape != null && shape.startsWith("pack:") && plates != null && plates.plates.length > 0) {
            int i = config.plateIndex();
            // "pack:mix", or an N out of range, picks a plate from the component's hash. The hash
            // is made non-negative by the mask, so an app always gets the same plate. For example,
            // hash 10 with 3 plates picks plate 1.
            if (i < 0 || i >= plates.plates.length) i = (c.hashCode() & 0x7fffffff) % plates.plates.length;
            draw(canvas, pack.res.getDrawable(plates.plates[i], null), 0, size);
            // A scale of 0 or less counts as 1. For example, scale 0.75 gives inner = 108. With
            // pad 14 the icon's bounds then run from 18 + 7 = 25 to 144 - 18 - 7 = 119.
            int inner = Math.round(size * (plates.scale > 0 ? plates.scale : 1.0F));
            // The separate layer keeps the mask's DST_OUT from erasing the plate drawn beneath the
            // icon.
            int layer = canvas.saveLayer(null, null);
            draw(canvas, icon, (size - inner) / 2 + pad / 2, size - (size - inner) / 2 - pad / 2);
            if (plates.mask != 0) {
                Drawable mask = pack.res.getDrawable(plates.mask, null);
                mask.setBounds(0, 0, size, size);
                Paint erase = new Paint();
                erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                // The mask is rendered into its own bitmap, so DST_OUT clears the icon wherever
                // the mask is opaque.
                Bitmap m = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                mask.draw(new Canvas(m));
                canvas.drawBitmap(m, 0, 0, erase);
            }
            // Restoring the layer composites the masked icon over the plate.
            canvas.restoreToCount(layer);
        } else if (masked && ShapeUtils.hasShape(shape) && !shape.startsWith("pack:")) {
            // The background colour is dark for the built-in pack and light for all others. It
            // fills only the clipped shape.
            canvas.clipPath(ShapeUtils.path(shape, size));
            canvas.drawColor("jarvis_pack".equals(pkg) ? 0xFF2B3340 : 0xFFF4F6F8);
            draw(canvas, icon, pad, size - pad);
        } else {
            // Reached when the icon is unmasked or has no usable shape: the icon is drawn with
            // padding only.
            draw(canvas, icon, pad, size - pad);
        }
        // The gloss layer goes on top of everything, and only when the pack has plate info with an
        // "upon" drawable.
        if (masked && config.gloss && plates != null && plates.upon != 0) {
            draw(canvas, pack.res.getDrawable(plates.upon, null), 0, size);
        }
        // Each call allocates a new bitmap; callers such as IconLoadTask keep the result in their
        // own caches.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private static void draw(Canvas canvas, Drawable d, int from, int to) {
        // The bounds are square, running from from to to on both axes.
        d.setBounds(from, from, to, to);
        d.draw(canvas);
    }
}
