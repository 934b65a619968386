package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.widget.EditText;

import com.alvovan.collographyname.R;

/**
 * The name typed on the picture: its colour, font, or a texture that fills the letters.
 */
public class EditableTextView extends EditText {

    public EditableTextView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        setHint(R.string.text_hint);
        setTextSize(40);
    }

    /**
     * A shader paints the letters in place of the colour; null brings the colour back.
     */
    public void setShader(Shader shader) {
        getPaint().setShader(shader);
        invalidate();
    }

    public void setColorText(int color) {
        setTextColor(color);
    }

    public void setFont(Typeface typeface) {
        setTypeface(typeface);
    }
}
