/*
 * OpacityPopup shows the value passed to setValue in its text view, and its width is the
 * popup_width dimension in pixels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alvovan.collographyname.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpacityPopupTest {

    @Test
    public void showsTheValueItIsSetTo() {
        OpacityPopup popup = new OpacityPopup(RuntimeEnvironment.getApplication());
        popup.setValue(42.9f);

        TextView text = (TextView) popup.getContentView().findViewById(R.id.opacityPopupText);
        // 42.9 shows as "42": the fraction is dropped, not rounded.
        assertEquals("42", text.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getResources()
                .getDimensionPixelSize(R.dimen.popup_width), popup.getWidth());
    }
}
