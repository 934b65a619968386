/*
 * DecodeStateManager hands out one DecodeState per thread, created in the ALLOWED state. cancelAll
 * marks CANCELLED, and sets mCancel on the options of, only the threads that are keys of the given
 * ThreadSet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecodeStateManagerTest {

    @After
    public void reset() {
        // The manager is a static singleton, so clearing it makes the next getInstance build a
        // fresh one.
        DecodeStateManager.instance = null;
    }

    @Test
    public void cancelAllCancelsOnlyTheThreadsInTheSet() {
        DecodeStateManager manager = DecodeStateManager.getInstance();
        Thread decoding = new Thread();
        Thread other = new Thread();
        DecodeState state = manager.getState(decoding);
        assertSame(state, manager.getState(decoding));
        assertEquals(DecodeState.ALLOWED, state.state);
        state.options = new BitmapFactory.Options();

        ThreadSet set = new ThreadSet();
        // Only the key matters for cancelAll here, so the value is null.
        set.threads.put(decoding, null);
        manager.cancelAll(set);

        assertEquals(DecodeState.CANCELLED, state.state);
        assertTrue(state.options.mCancel);
        // other was never in the set, so getState creates its state still ALLOWED.
        assertEquals(DecodeState.ALLOWED, manager.getState(other).state);
    }
}
