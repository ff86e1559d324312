// Stand-in for the scratch-card view library, which no registry here serves: a cover that a
// finger drag erases, with the share scratched off counted on a coarse grid of the cells crossed.
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCard extends View {

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visibility);
    }

    private static final int GRID = 5;
    private final boolean[][] crossed = new boolean[GRID][GRID];
    private int crossedCount;
    private final Path path = new Path();
    private final Paint eraser = new Paint();
    private Drawable scratchDrawable;
    private OnScratchListener listener;
    private float lastX, lastY;

    public ScratchCard(Context context) {
        super(context);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeWidth(40 * context.getResources().getDisplayMetrics().density);
        eraser.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        invalidate();
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (scratchDrawable == null) {
            return;
        }
        int layer = canvas.saveLayer(null, null);
        scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
        scratchDrawable.draw(canvas);
        canvas.drawPath(path, eraser);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getVisibility() != VISIBLE || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.moveTo(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            path.lineTo(x, y);
            int steps = (int) Math.hypot(x - lastX, y - lastY) + 1;
            for (int i = 0; i <= steps; i++) {
                cross(lastX + (x - lastX) * i / steps, lastY + (y - lastY) * i / steps);
            }
            invalidate();
            if (listener != null) {
                listener.onScratch(this, (float) crossedCount / (GRID * GRID));
            }
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void cross(float x, float y) {
        int column = (int) (x * GRID / getWidth());
        int row = (int) (y * GRID / getHeight());
        if (x >= 0 && y >= 0 && column < GRID && row < GRID && !crossed[row][column]) {
            crossed[row][column] = true;
            crossedCount++;
        }
    }
}
