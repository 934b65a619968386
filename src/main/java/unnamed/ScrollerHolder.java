/*
 * Wraps whichever scroller the platform offers, for FlingRunnable to drive.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

import com.alvovan.collographyname.TouchImageView;

@TargetApi(9)
final class ScrollerHolder
{

    Scroller scroller;
    OverScroller overScroller;
    boolean usesLegacyScroller;
    final TouchImageView view;

    public ScrollerHolder(TouchImageView view, Context context)
    {
        this.view = view;
        // Before API 9 only Scroller exists, and from API 9 OverScroller is used. Exactly one of
        // the two fields is set, and usesLegacyScroller tells callers which one to read.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
        {
            usesLegacyScroller = true;
            scroller = new Scroller(context);
            return;
        } else
        {
            usesLegacyScroller = false;
            overScroller = new OverScroller(context);
            return;
        }
    }
}
