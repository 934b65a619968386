/*
 * Feeds a down, a batched move and an up to a PathResampler subclass whose callbacks append to
 * log. It then checks samplePosition and the callback order. samplePosition(distance, result)
 * writes x, y and speed for a distance along the stroke, and it returns false when it cannot
 * answer that distance.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PathResamplerTest {

    /**
     * Records callbacks in order as "start x,y;", "x,y@t;" for each sample, then "end".
     */
    private final StringBuilder log = new StringBuilder();

    private final PathResampler resampler = new PathResampler() {
        @Override
        public void onStrokeStart(float x, float y) {
            log.append("start ").append(x).append(',').append(y).append(';');
        }

        @Override
        public void onStrokeEnded() {
            log.append("end");
        }

        @Override
        public void onStrokeSample(float x, float y, float t) {
            log.append(x).append(',').append(y).append('@').append(t).append(';');
        }
    };

    @Test
    public void resamplesAStrokeByLengthWithItsSpeed() {
        float[] result = new float[3];
        // No event yet, so there is no path to sample.
        assertFalse(resampler.samplePosition(0f, result));

        resampler.handleMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // One move batches two samples: 20 px each 10 ms, 2 px per ms.
        MotionEvent move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 20, 0, 0);
        move.addBatch(20, 40, 0, 1, 1, 0);
        resampler.handleMotionEvent(move);

        // Distance 12 along the x axis lands at (12, 0), and the speed is 20 px / 10 ms = 2.
        assertTrue(resampler.samplePosition(12f, result));
        assertArrayEquals(new float[] {12f, 0f, 2f}, result, 0.01f);
        // Before the up, 21 px is not answered even though the move reached x 40.
        assertFalse(resampler.samplePosition(21f, result));

        resampler.handleMotionEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 60, 0, 0));
        // One start for the down, one sample for each batched point and one for the up point, then
        // end.
        assertEquals("start 0.0,0.0;20.0,0.0@10.0;40.0,0.0@20.0;60.0,0.0@20.0;end", log.toString());
    }
}
