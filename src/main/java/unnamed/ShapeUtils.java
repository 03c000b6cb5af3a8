/*
 * Icon shapes by key: the shared keys, their Material shape models (used both to clip image views
 * and, through path, to draw plates) and whether a key draws a shape at all. A custom key is
 * "c:" followed by four corner percents, top-left first, clockwise.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;

public final class ShapeUtils {
    public static final String[] SHAPE_KEYS = {"none", "circle", "squircle", "rounded", "soft", "square", "teardrop",
            "cylinder", "cut"};

    public static boolean hasShape(String shape) {
        return shape != null && !shape.isEmpty() && !"none".equals(shape);
    }

    public static ShapeAppearanceModel shapeModel(String shape) {
        ShapeAppearanceModel.Builder b = ShapeAppearanceModel.builder();
        String key = shape == null ? "none" : shape;
        switch (key) {
            case "circle": return b.setAllCornerSizes(new RelativeCornerSize(0.5F)).build();
            case "squircle": return b.setAllCornerSizes(new RelativeCornerSize(0.36F)).build();
            case "rounded": return b.setAllCornerSizes(new RelativeCornerSize(0.22F)).build();
            case "soft": return b.setAllCornerSizes(new RelativeCornerSize(0.12F)).build();
            case "teardrop":
                return b.setAllCornerSizes(new RelativeCornerSize(0.5F)).setTopLeftCornerSize(new RelativeCornerSize(0.08F)).build();
            case "cylinder":
                return b.setAllCornerSizes(new RelativeCornerSize(0.5F)).setBottomLeftCornerSize(new RelativeCornerSize(0.15F))
                        .setBottomRightCornerSize(new RelativeCornerSize(0.15F)).build();
            case "cut": return b.setAllCorners(CornerFamily.CUT, 0).setAllCornerSizes(new RelativeCornerSize(0.25F)).build();
            default:
                if (key.startsWith("c:")) {
                    String[] c = key.substring(2).split(",");
                    if (c.length == 4) {
                        return b.setTopLeftCornerSize(new RelativeCornerSize(Integer.parseInt(c[0]) / 100F))
                                .setTopRightCornerSize(new RelativeCornerSize(Integer.parseInt(c[1]) / 100F))
                                .setBottomRightCornerSize(new RelativeCornerSize(Integer.parseInt(c[2]) / 100F))
                                .setBottomLeftCornerSize(new RelativeCornerSize(Integer.parseInt(c[3]) / 100F)).build();
                    }
                }
                // "square", "none" and plate keys: straight corners
                return b.build();
        }
    }

    /** Outline of the shape on a size-pixel square. */
    public static Path path(String shape, int size) {
        Path path = new Path();
        new ShapeAppearancePathProvider().calculatePath(shapeModel(shape), 1.0F, new RectF(0, 0, size, size), path);
        return path;
    }
}
