package unnamed;

import android.content.Context;

import com.alvovan.collographyname.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The brushes built from the brush styles; a brush's id is its place in BRUSH_STYLES.
 */
public class BrushProvider {

    private static final int[] BRUSH_STYLES = {
            R.style.brush_pencil, R.style.brush_marker, R.style.brush_airbrush,
            R.style.brush_smudge, R.style.brush_blur};

    /**
     * The brushes whose getCategoryIndex() is the given type.
     */
    public static List<Brush> getBrushes(Context context, int type) {
        List<Brush> brushes = new ArrayList<Brush>();
        for (Brush brush : Brush.obtainBrushes(context, BRUSH_STYLES)) {
            if (brush.getCategoryIndex() == type)
                brushes.add(brush);
        }
        return brushes;
    }
}
