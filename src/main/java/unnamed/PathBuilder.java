/*
 * Builds an outline as path steps in operations while recording matching shadow steps in
 * shadowOperations, tracking the end point and the current shadow angle. Each lineTo turns the
 * shadow angle through an arc before adding the line's shadow. applyToPath replays only operations
 * onto a Path through a Matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class PathBuilder {

    public float startY;
    public float endX;
    public float endY;
    public float currentShadowAngle;
    public float endShadowAngle;
    public final ArrayList operations = new ArrayList();
    public final ArrayList shadowOperations = new ArrayList();

    public PathBuilder() {
        reset(0.0f, 270.0f, 0.0f);
    }

    public final void addShadowArc(float angle) {
        float current = this.currentShadowAngle;
        if (current != angle) {
            // Normalises the turn into 0..360, so going from 350 to 10 gives 20. A turn over 180
            // adds no arc and leaves the angle unchanged.
            float sweep = ((angle - current) + 360.0f) % 360.0f;
            if (!(sweep > 180.0f)) {
                ArcSegment s = new ArcSegment(this.endX, this.endY, this.endX, this.endY);
                s.startAngle = this.currentShadowAngle;
                s.sweepAngle = sweep;
                this.shadowOperations.add(new ArcShadow(s));
                this.currentShadowAngle = angle;
            }
        }
    }

    public final void applyToPath(Matrix m, Path p) {
        int count = this.operations.size();
        for (int i = 0; i < count; i++) {
            ((PathStep) this.operations.get(i)).applyTo(m, p);
        }
    }

    public final void lineTo(float x, float y) {
        LineSegment t = new LineSegment();
        t.x = x;
        t.y = y;
        this.operations.add(t);
        LineShadow r = new LineShadow(t, this.endX, this.endY);
        // The shadow angle is the segment angle plus 270; values past 360 still work because
        // addShadowArc normalises the difference.
        float b = 270.0f + r.angle();
        float b2 = r.angle() + 270.0f;
        addShadowArc(b);
        this.shadowOperations.add(r);
        this.currentShadowAngle = b2;
        this.endX = x;
        this.endY = y;
    }

    public final void reset(float startY, float startAngle, float sweepAngle) {
        this.startY = startY;
        this.endX = 0.0f;
        this.endY = startY;
        this.currentShadowAngle = startAngle;
        // The end angle wraps, so a start of 270 with a sweep of 180 gives 90.
        this.endShadowAngle = (sweepAngle + startAngle) % 360.0f;
        this.operations.clear();
        this.shadowOperations.clear();
    }
}
