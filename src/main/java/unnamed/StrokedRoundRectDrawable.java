/*
 * Draws a rounded rectangle filled in one colour and outlined in another; all corners use the same
 * radius.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

public class StrokedRoundRectDrawable extends ShapeDrawable {

    private final Paint fillPaint;
    private final Paint strokePaint;

    public StrokedRoundRectDrawable(int radius, int fillColor, int strokeColor, int strokeWidth) {
        super(new RoundRectShape(new float[] { radius, radius, radius, radius, radius, radius, radius, radius }, null, null));

        // Copies the drawable's default paint. The stroke paint then copies this fill paint, so
        // both share its flags before getting their own style and colour.
        fillPaint = new Paint(this.getPaint());
        fillPaint.setColor(fillColor);

        strokePaint = new Paint(fillPaint);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        shape.draw(canvas, fillPaint);
        // The outline is drawn after the fill so that it stays on top. The stroke is centred on
        // the shape's edge, so half its width falls outside the shape.
        shape.draw(canvas, strokePaint);
    }

}
