package unnamed;

import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;

/**
 * Generic class for resampling touch input.
 */
public abstract class TouchResampler {
    
    /**
     * Subclasses receive each stroke through these callbacks. Times are in milliseconds since the
     * down event.
     */
    public abstract void onStrokeStart(float x, float y);
    
    public abstract void onStrokeEnded();
    
    public abstract void onStrokeSample(float x, float y, float t);
    
    protected void beginStroke(float x, float y, long time) {
        
        onStrokeStart(x, y);
    }
    
    protected void addPoint(float x, float y, long time, boolean connect) {
        
        // The base class forwards every raw point unchanged.
        onStrokeSample(x, y, time);
    }
    
    protected void endStroke() {
        
        onStrokeEnded();
    }
    
    /**
     * Sample stroke position at the given base (i.e. distance).
     * 
     * @param baseLen length from the stroke beginning
     * @param result array to get the point coordinates
     * @return true if sampling was successful, false if base is outside stroke
     *         (baseLen > stroke length)
     */
    public boolean samplePosition(float baseLen, float[] result) {
        
        // The base class keeps no path, so it can never sample.
        return false;
    }
    
    /**
     * Handle touch event.
     */
    public void handleMotionEvent(MotionEvent event) {
        
        float x, y;
        long time;
        
        x = event.getX();
        y = event.getY();
        // Times are relative to the down event, so each stroke starts near zero.
        time = event.getEventTime() - event.getDownTime();
        int action;
        
        // getActionMasked exists from API 8. Older versions mask the raw action to strip the
        // pointer index.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
            action = event.getActionMasked();
        else
            action = event.getAction() & MotionEvent.ACTION_MASK;
        
        // Other actions, including ACTION_CANCEL and extra pointers, are ignored.
        switch (action) {
        
        case MotionEvent.ACTION_DOWN:
            Log.d("TouchResampler", "ACTION_DOWN");
            beginStroke(x, y, time);
            break;
        
        case MotionEvent.ACTION_UP:
            Log.d("TouchResampler", "ACTION_UP");
            // The lift point is added as non-connecting before endStroke is called.
            addPoint(x, y, time, false);
            endStroke();
            break;
        
        case MotionEvent.ACTION_MOVE:
            Log.d("TouchResampler", "ACTION_MOVE");
            // Batched historical samples are replayed oldest first, before the current position,
            // so intermediate points are kept.
            final int historySize = event.getHistorySize();
            for (int i = 0; i < historySize; ++i) {
                x = event.getHistoricalX(i);
                y = event.getHistoricalY(i);
                time = event.getHistoricalEventTime(i) - event.getDownTime();
                addPoint(x, y, time, true);
            }
            
            x = event.getX();
            y = event.getY();
            time = event.getEventTime() - event.getDownTime();
            addPoint(x, y, time, true);
            break;
        }
    }
}
