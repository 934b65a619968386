package com.alvovan.collographyname.vingentview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that darkens (or colours, or lightens) the picture's edges with a radial vignette.
 * The strength is {@link #paint}'s alpha; a non-zero red in it marks a light (white) vignette.
 */
public class ImageViewVignette extends ImageView {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint colorPaint = new Paint();
    /** The share of the radius over which the edge fades in, 0..1. */
    public float featherAmount = 0.7f;
    private final RectF imageRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();

    public ImageViewVignette(Context context) {
        super(context);
        setVignetteIntensity(0);
    }

    public ImageViewVignette(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVignetteIntensity(0);
    }

    /** -100 (full light vignette) .. 0 (none) .. 100 (full vignette in colorPaint's colour). */
    public void setVignetteIntensity(int intensity) {
        paint.setColor(intensity < 0 ? Color.WHITE : Color.BLACK);
        paint.setAlpha((int) (Math.abs(intensity) * 2.55f));
        invalidate();
    }

    public void setVignetteFeather(float feather) {
        featherAmount = feather;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null || paint.getAlpha() == 0) {
            return;
        }
        imageRect.set(getDrawable().getBounds());
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        int edge = Color.red(paint.getColor()) != 0 ? Color.WHITE : colorPaint.getColor() | 0xFF000000;
        RadialGradient shader = new RadialGradient(0f, 0f, 1f, new int[]{edge & 0x00FFFFFF, edge & 0x00FFFFFF, edge},
                new float[]{0f, 1f - featherAmount, 1f}, Shader.TileMode.CLAMP);
        shaderMatrix.setScale(imageRect.width() / 2f, imageRect.height() / 2f);
        shaderMatrix.postTranslate(imageRect.centerX(), imageRect.centerY());
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        canvas.drawRect(imageRect, paint);
    }
}
