/*
 * A popup sized from the popup_width and popup_height dimensions. setValue passes the value
 * through toDisplayValue, which returns it unchanged unless overridden, and then to onValueChanged
 * for display. configureWindow runs inside the constructor, so an override runs before subclass
 * fields are initialized.
 */
package unnamed;

import android.content.Context;
import android.widget.PopupWindow;

import com.alvovan.collographyname.R;

public abstract class ValuePopup extends PopupWindow {

    public final void setValue(float val) {
        onValueChanged(toDisplayValue(val));
    }

    public float toDisplayValue(float val) {
        return val;
    }

    public abstract void onValueChanged(float val);

    public ValuePopup(Context context) {
        super(context);
        configureWindow(context);
    }

    protected void configureWindow(Context context) {
        int width = context.getResources().getDimensionPixelSize(R.dimen.popup_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.popup_height);
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.brush_opacity_size_bg));
    }
}
