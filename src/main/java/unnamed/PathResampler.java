/*
 * Smooths touch strokes by joining input points with quadratic segments through their midpoints.
 * For the newest stretch of path it keeps three arc lengths and three paired values averaged from
 * input times. samplePosition reads the point at a given distance and derives a third result from
 * those triples. beginStroke must run before any addPoint because it resets the path and every
 * triple.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

/**
 * Spline smoothing (aka resampler).
 */
public abstract class PathResampler extends TouchResampler {
    
    /**
     * The previous raw input point, used as the control point of the next quad segment.
     */
    private PointF lastPoint = new PointF();
    /**
     * Path length and input time as of the previous addPoint call.
     */
    private float lastLen, lastTime;
    private float lastVelocity;
    /**
     * The span samplePosition may read, from startLen to endLen, with midLen being the length at
     * the previous addPoint.
     */
    private float startLen, midLen, endLen;
    /**
     * Paired with the three lengths. They hold averages of event times in ms since the down event,
     * not speeds.
     */
    private float startVel, midVel, endVel;
    private final Path path = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();
    private float[] tmpPos = new float[2];
    
    /**
     * With l as the Bezier parameter t, the numerator and denominator are half the t-derivatives
     * of the length and time curves. The result is therefore length per ms at t.
     */
    private static float makeSpline(float p0, float p1, float p2, float v0, float v1, float v2, float l) {
        
        return (float) (((p0 - 2f * p1 + p2) * l - (p0 - p1)) / ((v0 - 2f * v1 + v2) * l - (v0 - v1)));
    }
    
    /**
     * Solves (p0-2p1+p2)t² - 2(p0-p1)t + p0 = l, inverting B(t) = (1-t)²p0 + 2t(1-t)p1 + t²p2,
     * with a separate branch when the t² term is 0. For example, p0=0, p1=4, p2=10, l=4 gives t ≈
     * 0.449.
     */
    static private float makeSort(float p0, float p1, float p2, float l) {
        
        float temp1 = p0 - 2f * p1 + p2;
        float temp2 = p0 - p1;
        float temp3 = p0 - l;
        
        return temp1 == 0f ? -temp3 / temp2 : (float) ((Math.sqrt(temp2 * temp2 - temp1 * temp3) + temp2) / temp1);
    }
    
    @Override
    public boolean samplePosition(float baseLen, float[] result) {
        
        // endLen is 0 until the second point arrives. A baseLen past endLen lies beyond the
        // smoothed span, so the caller should stop sampling.
        if (endLen == 0f || baseLen > endLen)
            return false;
        
        // The position comes from the whole path because baseLen is measured from the stroke
        // start.
        pathMeasure.getPosTan(baseLen, tmpPos, null);
        result[0] = tmpPos[0];
        result[1] = tmpPos[1];
        
        // now compute coefficient
        float t = makeSort(startLen, midLen, endLen, baseLen);
        result[2] = makeSpline(startLen, midLen, endLen, startVel, midVel, endVel, t);
        
        // we have position and coefficient now.
        return true;
    }
    
    @Override
    protected void beginStroke(float x, float y, long time) {
        
        path.reset();
        path.moveTo(x, y);
        lastPoint.set(x, y);
        
        startLen = midLen = endLen = 0f;
        lastLen = 0f;
        startVel = midVel = endVel = 0f;
        this.lastVelocity = this.lastTime = 0f;
        
        super.beginStroke(x, y, time);
    }
    
    /**
     * Add connecting point.
     */
    @Override
    protected void addPoint(float x, float y, long time, boolean connect) {
        
        path.quadTo(lastPoint.x, lastPoint.y, (lastPoint.x + x) / 2f, (lastPoint.y + y) / 2f);
        lastPoint.set(x, y);
        
        pathMeasure.setPath(path, false);
        float len = pathMeasure.getLength();
        // The average of the previous and current times, matching the quad segment's end at the
        // midpoint of the two points.
        float velocity = (lastTime + time) / 2f;
        
        if (connect) {
            // The first segment is split at a quarter and a half of its length, with a quarter and
            // a half of the averaged time, so the first span starts at 0.
            if (endLen == 0f) {
                // second point
                startLen = 0f;
                midLen = len / 4f;
                endLen = len / 2f;
                
                startVel = 0f;
                midVel = velocity / 4f;
                endVel = velocity / 2f;
            } else {
                // normal point
                startLen = endLen;
                midLen = lastLen;
                endLen = (lastLen + len) / 2f;
                
                startVel = endVel;
                midVel = lastVelocity;
                endVel = (lastVelocity + velocity) / 2f;
            }
            
            this.lastLen = len;
            this.lastVelocity = velocity;
            super.addPoint(x, y, time, connect);
        } else {
            // last connecting point
            startLen = endLen;
            midLen = lastLen;
            endLen = len;
            
            startVel = endVel;
            midVel = lastVelocity;
            endVel = lastTime;
            super.addPoint(x, y, (long) lastTime, connect);
        }
        // Stored last so the next call averages against this input's time.
        this.lastTime = time;
    }
}
