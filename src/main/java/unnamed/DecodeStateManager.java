/*
 * Lazily created singleton that maps threads to DecodeState records in a WeakHashMap, so an entry
 * may vanish once its thread is otherwise unreferenced. getState creates a record on first
 * request. cancelDecoding marks the record cancelled, calls requestCancelDecode on its options and
 * notifyAll on the manager. cancelAll applies cancelDecoding to every thread in a ThreadSet. Its
 * instance methods all lock the manager itself.
 */
package unnamed;

import java.util.Iterator;
import java.util.WeakHashMap;

public final class DecodeStateManager {

    public static DecodeStateManager instance = null;

    public final WeakHashMap threadStates = new WeakHashMap();



    public static synchronized DecodeStateManager getInstance() {

        if( instance == null ) {

            instance = new DecodeStateManager();
        }

        return instance;
    }



    public synchronized DecodeState getState( Thread thread ) {

        DecodeState state = (DecodeState) this.threadStates.get( thread );

        if( state == null ) {

            state = new DecodeState();
            this.threadStates.put( thread , state );
        }

        return state;
    }



    public synchronized void cancelDecoding( Thread thread ) {

        // Cancelling a thread that has no record first creates one, so a later getState for that
        // thread returns it already cancelled.
        DecodeState state = this.getState( thread );
        state.state = DecodeState.CANCELLED;

        if( state.options != null ) {

            state.options.requestCancelDecode();
        }

        this.notifyAll();
    }



    public final synchronized void cancelAll( ThreadSet filter ) {

        Iterator iterator = filter.iterator();

        while( iterator.hasNext() ) {

            Thread thread = (Thread) iterator.next();
            this.cancelDecoding( thread );
        }
    }
}
