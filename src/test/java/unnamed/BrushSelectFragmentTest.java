/*
 * Adds BrushSelectFragment for current brush 4 of type 1 to a FragmentActivity. It checks that the
 * grid lists only that type's brushes and scrolls to the current one. It also checks that a tap
 * finishes the activity with RESULT_OK and the tapped brush's id under "brushId". The second test
 * reads brushes of types 0 and 1 through BrushProvider and compares each field with the styled
 * resources, with diameters given in dp and scaled by display density.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alvovan.collographyname.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrushSelectFragmentTest {

    @Test
    @Config(qualifiers = "w100dp-h100dp")
    public void listsBrushesOfTypePreselectsCurrentAndReturnsTappedBrush() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its grid can be found on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BrushSelectFragment.newInstance(4, 1)).commitNow();

        GridView grid = (GridView) activity.findViewById(R.id.brushGridView);
        ListAdapter adapter = grid.getAdapter();
        // Type 1 has two brushes, listed in provider order.
        assertEquals(2, adapter.getCount());
        assertEquals("Smudge", ((Brush) adapter.getItem(0)).name);
        assertEquals("Blur", ((Brush) adapter.getItem(1)).name);
        // Runs pending main-looper work before the scroll position is read.
        shadowOf(Looper.getMainLooper()).idle();
        // One column of two brushes on a small screen: the current brush is scrolled to.
        assertEquals(1, grid.getFirstVisiblePosition());

        // A null view is enough: the grid's item click listener gets position 1, whose brush has
        // id 4.
        grid.performItemClick(null, 1, grid.getItemIdAtPosition(1));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(4, shadowOf(activity).getResultIntent().getIntExtra("brushId", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void brushesReadEveryStyleAttributeAtItsIndex() {
        // Type 0 yields three brushes, and index 1 is the marker.
        List<Brush> drawing = BrushProvider.getBrushes(RuntimeEnvironment.getApplication(), 0);
        assertEquals(3, drawing.size());
        Brush marker = drawing.get(1);
        assertEquals(1, marker.brushId);
        assertEquals(R.drawable.brush_icon_marker, marker.thumbResId);
        assertEquals(R.drawable.brush_icon_marker, marker.iconResId);
        assertEquals(1f, marker.hardness, 0f);
        assertEquals(1, marker.spacingMode);
        assertTrue(marker.followPath);
        assertEquals(0xFF1040C0, marker.color);

        Brush smudge = BrushProvider.getBrushes(RuntimeEnvironment.getApplication(), 1).get(0);
        assertEquals(1, smudge.spreadMode);
        assertEquals(1, smudge.mixMode);
        assertEquals(2, smudge.textureIds.length);
        assertEquals(R.drawable.brush_texture_square, smudge.textureIds[1]);
        // Density converts dp to px, so for example 4 dp becomes 4 × density pixels.
        float px = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertEquals(4 * px, smudge.minDiameter, 0.01f);
        assertEquals(48 * px, smudge.maxDiameter, 0.01f);
        assertEquals(16 * px, smudge.currentSize, 0.01f);
        // Normalized size is (current − min) / (max − min) = (16 − 4) / (48 − 4) = 12/44 ≈ 0.273,
        // and density cancels out.
        assertEquals(12f / 44f, smudge.getNormalizedSize(), 0.001f);
    }
}
