package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import com.alvovan.collographyname.R;

/**
 * The brush model.
 */
public class Brush {

    /** Name. */
    public String name;
    /** Thumbnail resource ID. */
    public int thumbResId;
    /** Brush category. */
    public int category;

    /** Initial width. */
    public float startWidth;
    /** Hardness. */
    public float hardness;
    /** Blend mode. */
    public int blendMode;
  
    /** Texture scatter. */
    public float scatter;
    public float rotation;
    /** Spacing mode. */
    public int spacingMode;
    /** Stroke smoothing. */
    public float smoothing;
    /** Anti-aliasing radius. */
    public float radius;
    /** Anti-aliased brush. */
    public boolean antiAliased;
  
    /** Width range. */
    public float sizeMin;
    public float sizeMax;
    /** Opacity range. */
    public float opacityMin;
    public float opacityMax;
    /** Brush shape. */
    public int shape;
    /** Rotation range. */
    public float rotationMin;
    public float rotationMax;
    /** Smudge spread mode. */
    public int spreadMode;
    /** Smudge mix mode. */
    public int mixMode;
    
    /** Texture resource IDs. */
    public int[] textureIds;
    
    
    /**
     * These sizes are in pixels because they are read with getDimension. mapToSize interpolates
     * between minDiameter and maxDiameter.
     */
    public float maxDiameter;
    public float minDiameter;
    public int iconResId;
    public float currentSize;
    
    public float angleJitter;
    public float sizeJitter;
    public float opacityJitter;
    public float flowJitter;
    
    public boolean followPath;
    public boolean randomRotation;
    public boolean fixedAngle;
    public boolean pressureSensitive;
    public boolean shapeFill;
    public boolean textured;
    
    public int color;
    
    
    public Brush(int brushId) {
        this.brushId = brushId;
    }
    
    
    /** Styleable indices of the texture attributes. */
    static private int[] attrIds = null;
    
    static {
        
        // Texture references are read from these consecutive styleable slots in order. Loading
        // stops at the first empty slot, so a brush has at most ten textures.
        attrIds = new int[] { 21, 22, 23, 24, 25, 26, 27, 28, 29, 30 };
    }
    
    /**
     * Indices are positions in R.styleable.Brush, so reordering that styleable shifts every
     * field. Absent attributes take the given defaults: spacingMode falls back to 1, name to null,
     * and everything else to zero or false.
     */
    private void loadAttributes(TypedArray a) {
        
        startWidth = a.getFloat(2, 0f);
        hardness = a.getFloat(3, 0f);
        blendMode = a.getInt(4, 0);
        
        scatter = a.getFloat(5, 0f);
        rotation = a.getFloat(6, 0f);
        spacingMode = a.getInt(7, 1);
        smoothing = a.getFloat(8, 0f);
        radius = a.getFloat(9, 0f);
        category = a.getInt(10, 0);
        thumbResId = a.getResourceId(0, 0);
        antiAliased = a.getBoolean(11, false);
        
        sizeMin = a.getFloat(12, 0f);
        sizeMax = a.getFloat(13, 0f);
        opacityMin = a.getFloat(14, 0f);
        opacityMax = a.getFloat(15, 0f);
        shape = a.getInt(16, 0);
        rotationMin = a.getFloat(17, 0f);
        rotationMax = a.getFloat(18, 0f);
        spreadMode = a.getInt(19, 0);
        mixMode = a.getInt(20, 0);
        
        // Counts the leading non-zero texture references. A 0 ID ends the list, so textures after
        // a gap are ignored.
        int num = 0;
        for (; num < attrIds.length; ++num) {
            int textureId = a.getResourceId(attrIds[num], 0);
            if (textureId == 0)
                break;
        }
        
        // The second pass copies exactly the counted references. The array is empty when slot 21
        // is unset.
        textureIds = new int[num];
        for (int i = 0; i < textureIds.length; ++i) {
            int textureId = a.getResourceId(attrIds[i], 0);
            textureIds[i] = textureId;
        }
        
        maxDiameter = a.getDimension(31, 0f);
        minDiameter = a.getDimension(32, 0f);
        name = a.getString(33);
        iconResId = a.getResourceId(34, 0);
        
        currentSize = a.getDimension(35, 0f);
        angleJitter = a.getFloat(36, 0f);
        sizeJitter = a.getFloat(37, 0f);
        opacityJitter = a.getFloat(38, 0f);
        flowJitter = a.getFloat(39, 0f);
        
        followPath = a.getBoolean(41, false);
        randomRotation = a.getBoolean(42, false);
        fixedAngle = a.getBoolean(43, false);
        pressureSensitive = a.getBoolean(44, false);
        shapeFill = a.getBoolean(45, false);
        textured = a.getBoolean(46, false);
        
        color = a.getColor(48, 0);
    }
    
    /**
     * Builds one brush per resource ID. Each TypedArray is recycled as soon as its brush is
     * loaded.
     */
    public static Brush[] obtainBrushes(Context context, int[] brushResIds) {
        
        Brush[] brushes = new Brush[brushResIds.length];
        for (int i = 0; i < brushes.length; ++i) {
            // brushId is the index in brushResIds, not the resource ID.
            Brush b = new Brush(i);
            TypedArray a = context.obtainStyledAttributes(brushResIds[i], R.styleable.Brush);
            b.loadAttributes(a);
            a.recycle();
            brushes[i] = b;
        }
        return brushes;
    }
    
    public int getCategoryIndex() {
        // Any non-zero category maps to 1, which gives two groups.
        return category == 0 ? 0 : 1;
    }
    
    public final int brushId;
    
    /**
     * This is the inverse of mapToSize. For example, min 10, max 50 and current 30 give 0.5. It
     * divides by zero when min equals max.
     */
    public float getNormalizedSize() {
        return (currentSize - minDiameter) / (maxDiameter - minDiameter);
    }
    
    /**
     * Get absolute brush size from normalized value.
     */
    public float mapToSize(float normValue) {
        return minDiameter + (maxDiameter - minDiameter) * normValue;
    }
    
    /**
     * Set brush size from normalized value.
     * 
     * @return true if value was set.
     */
    public boolean setNormalizedSize(float normValue) {
        // Clamping to [0, 1] keeps currentSize between minDiameter and maxDiameter.
        if (normValue < 0f)
            normValue = 0f;
        else if (normValue > 1f)
            normValue = 1f;
        float mappedVal = mapToSize(normValue);
        // Returns true only when the mapped size differs, so callers can tell whether anything
        // changed.
        if (currentSize != mappedVal) {
            currentSize = mappedVal;
            return true;
        }
        return false;
    }
    
    @Override
    public String toString() {
        
        // Shows one texture ID when there is exactly one, none when there are none, otherwise the
        // first two joined by "/".
        String s =
                "Brush " + startWidth + ", " + hardness + ", " + blendMode + ", " + name + ", " + antiAliased +
                        ", " + textureIds.length + ", "
                        + (textureIds.length == 0 ? "" : textureIds.length == 1 ? textureIds[0] : textureIds[0] + "/" + textureIds[1]);
        
        return s;
    }
}
