/*
 * Records finger strokes into one Path and draws it, with the same paint, both on screen and into
 * an exported bitmap. Touch down starts a stroke and marks the pad as drawn, moves extend it with
 * every batched point, and clear resets both the path and the empty flag.
 */
package com.renralin.memo.signature.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger-drawing surface for a signature: black strokes on white.
 */
class SignaturePadView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Turns false on the first touch down and true again only in clear.
     */
    private boolean empty = true;
    private Runnable onFirstStroke;

    SignaturePadView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Five density-independent pixels, e.g. 10 px at density 2.
        paint.setStrokeWidth(5f * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Runs once when the pad goes from empty to having a stroke.
     */
    void setOnFirstStroke(Runnable onFirstStroke) {
        this.onFirstStroke = onFirstStroke;
    }

    boolean isEmpty() {
        return empty;
    }

    void clear() {
        path.reset();
        empty = true;
        invalidate();
    }

    /**
     * The signature drawn so far, at the view's size, on a white background.
     */
    Bitmap getBitmap() {
        // createBitmap rejects a zero size, so a view not yet laid out yields a 1 by 1 white
        // bitmap.
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white so the saved PNG has no transparent background.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture mid-stroke; released on up
                // or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(x, y);
                // A tap alone still leaves a visible dot.
                path.lineTo(x + 0.1f, y + 0.1f);
                markDrawn();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves can batch several samples; adding each keeps fast strokes curved instead
                // of one straight segment.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.lineTo(x, y);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                // Other actions, such as a second finger, are ignored without redrawing.
                return false;
        }
        invalidate();
        // Returning true for down is what makes the later move and up events arrive here.
        return true;
    }

    private void markDrawn() {
        if (empty) {
            empty = false;
            if (onFirstStroke != null) {
                onFirstStroke.run();
            }
        }
    }
}
