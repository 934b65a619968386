/*
 * A popup that shows a value as a whole number in the opacity_popup layout's text view. ValuePopup
 * sizes the window and sets its background, and its setValue pushes each value here.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvovan.collographyname.R;

public class OpacityPopup extends ValuePopup {

    private TextView valueText;

    public OpacityPopup(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.opacity_popup, null);
        valueText = (TextView) rootView.findViewById(R.id.opacityPopupText);
        setContentView(rootView);
    }

    @Override
    public void onValueChanged(float val) {
        // The int cast truncates toward zero, so 49.9 shows as "49" and -0.5 as "0".
        valueText.setText(Integer.toString((int) val));
    }
}
