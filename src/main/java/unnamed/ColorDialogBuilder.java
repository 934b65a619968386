/*
 * Builds a colour-picking AlertDialog in builder style: call forActivity, then the setters, then
 * build. The constructor fills a 36-colour palette. build gives each colour one swatch view in a
 * GridLayout, and a tap on a swatch sets chosenColor. markChosen then redraws every swatch so that
 * only the entry matching chosenColor is framed. The OK button hands chosenColor to the positive
 * listener.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridLayout;

/**
 * Builds the colour picker: a grid of colour swatches; a tap chooses one (framed), OK hands it on.
 */
public final class ColorDialogBuilder {

    private final Activity activity;
    /**
     * Three rows of twelve colours; swatches holds the views made by the latest build, each at the
     * same index as its colour.
     */
    private final int[] palette = new int[36];
    private final View[] swatches = new View[36];
    private int columns = 6;
    /**
     * Starts as black, which equals palette[0], so the first grey swatch is framed before any tap.
     */
    private int chosenColor = Color.BLACK;
    private CharSequence positiveText, negativeText;
    private ColorPickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private ColorDialogBuilder(Activity activity) {
        this.activity = activity;
        // A row of greys from black to white, then twelve hues bright and twelve dark.
        for (int i = 0; i < 12; i++) {
            // Integer steps of 255/11: i = 0 gives 0, i = 5 gives 115, and i = 11 gives 255, so
            // the row ends at pure white.
            palette[i] = Color.rgb(i * 255 / 11, i * 255 / 11, i * 255 / 11);
            // Hues from 0 to 330 degrees in steps of 30 at full saturation; the next line repeats
            // them at half brightness.
            palette[12 + i] = Color.HSVToColor(new float[]{i * 30, 1f, 1f});
            palette[24 + i] = Color.HSVToColor(new float[]{i * 30, 1f, 0.5f});
        }
    }

    public static ColorDialogBuilder forActivity(Activity activity) {
        return new ColorDialogBuilder(activity);
    }

    public ColorDialogBuilder setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public ColorDialogBuilder setPositiveButton(CharSequence text, ColorPickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public AlertDialog build() {
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columns);
        // 24 dp in pixels, so at density 2 each swatch is 48 by 48.
        int size = (int) (24 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < palette.length; i++) {
            final int color = palette[i];
            swatches[i] = new View(activity);
            swatches[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chosenColor = color;
                    markChosen();
                }
            });
            grid.addView(swatches[i], size, size);
        }
        // Frames the starting colour only once all swatch views exist, since markChosen sets a
        // background on each one.
        markChosen();
        return new AlertDialog.Builder(activity)
                .setView(grid)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveListener != null) {
                            // The colour list holds only the chosen colour.
                            positiveListener.onColorPicked(dialog, chosenColor, new Integer[]{chosenColor});
                        }
                    }
                })
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }

    private void markChosen() {
        for (int i = 0; i < palette.length; i++) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(palette[i]);
            // The chosen swatch gets a 6 px magenta stroke and the others a 1 px grey one; a new
            // drawable for each swatch keeps their strokes separate.
            swatch.setStroke(palette[i] == chosenColor ? 6 : 1, palette[i] == chosenColor ? Color.MAGENTA : Color.GRAY);
            swatches[i].setBackground(swatch);
        }
    }
}
