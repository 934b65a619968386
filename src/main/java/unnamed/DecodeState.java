/*
 * Per-thread decode record kept by DecodeStateManager. It holds a cancel-or-allow flag that starts
 * at ALLOWED, plus the BitmapFactory options that a cancel asks to stop decoding. toString spells
 * out both, with an unknown flag shown as a question mark.
 */
package unnamed;

import android.graphics.BitmapFactory;

final class DecodeState {

    public BitmapFactory.Options options;

    static final int CANCELLED = 1;
    static final int ALLOWED = 2;

    public int state = ALLOWED;


    public DecodeState() {}


    public final String toString() {

        String tmp = "thread state = ";

        switch( state ) {

            case CANCELLED:
                tmp += "Cancel";
                break;

            case ALLOWED:
                tmp += "Allow";
                break;

            default:
                tmp += "?";
                break;
        }

        tmp += ", options = " + options;

        return tmp;
    }
}
