/*
 * ViewOffsetHelper records where layout put a view and sets top/bottom and left/right offsets from
 * that spot. Each call to recordLayout after a new layout applies the same offsets again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewOffsetHelperTest {

    @Test
    public void offsetsAViewAndKeepsTheOffsetAcrossLayouts() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 10, 10);
        ViewOffsetHelper helper = new ViewOffsetHelper(view);
        // Called after layout, so offsets count from top 0 and left 0.
        helper.recordLayout();

        assertTrue(helper.setTopAndBottomOffset(10));
        assertTrue(helper.setLeftAndRightOffset(5));
        assertEquals(10, view.getTop());
        assertEquals(5, view.getLeft());
        // The same offset again changes nothing and returns false.
        assertFalse(helper.setTopAndBottomOffset(10));

        // Layout moves the view back to 0..10, and recordLayout applies the offsets again: top 0 +
        // 10 = 10, bottom 20 keeps the height of 10, and left 5.
        view.layout(0, 0, 10, 10);
        helper.recordLayout();
        assertEquals(10, view.getTop());
        assertEquals(20, view.getBottom());
        assertEquals(5, view.getLeft());
    }
}
