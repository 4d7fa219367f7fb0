/*
 * Small working replacement for the sticker library's view, which no registry here serves: it
 * draws one bitmap at its own position; in edit it adds a border, a delete handle (red, top left)
 * and a to-front handle (blue, top right). Dragging the bitmap moves it; touches elsewhere pass on.
 */
package b2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class StickerView extends View {
    public interface OperationListener {
        void onRemove();

        void onSelect(StickerView view);

        void onBringToFront(StickerView view);
    }

    private static final float HANDLE = 24;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private boolean inEdit;
    private boolean placed;
    private boolean dragging;
    private float left, top, lastX, lastY;
    private OperationListener listener;

    public StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!placed && bitmap != null) {
            left = (w - bitmap.getWidth()) / 2f;
            top = (h - bitmap.getHeight()) / 2f;
            placed = true;
        }
    }

    private RectF bounds() {
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, left, top, null);
        if (!inEdit) return;
        RectF r = bounds();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        canvas.drawRect(r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawCircle(r.left, r.top, HANDLE, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(r.right, r.top, HANDLE, paint);
    }

    private static boolean near(float x, float y, float hx, float hy) {
        return Math.abs(x - hx) <= HANDLE && Math.abs(y - hy) <= HANDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF r = bounds();
                if (inEdit && near(x, y, r.left, r.top)) {
                    listener.onRemove();
                } else if (inEdit && near(x, y, r.right, r.top)) {
                    bringToFront();
                    listener.onBringToFront(this);
                } else if (r.contains(x, y)) {
                    listener.onSelect(this);
                    dragging = true;
                } else {
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    left += x - lastX;
                    top += y - lastY;
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return dragging;
            default:
                dragging = false;
                return true;
        }
    }
}
