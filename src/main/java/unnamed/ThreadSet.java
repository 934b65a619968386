/*
 * Weakly held set of threads kept as WeakHashMap keys, walked by DecodeStateManager.cancelAll.
 */
package unnamed;

import java.util.Iterator;
import java.util.WeakHashMap;

public final class ThreadSet implements Iterable {

    public final WeakHashMap threads = new WeakHashMap();


    public final Iterator iterator() {

        return threads.keySet().iterator();
    }
}
