package torroren.playroulette.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Finger painting over a solid background colour: finished strokes are kept in an offscreen
 * bitmap, and the stroke in progress is drawn live from path.
 */
public class FingerDrawView extends View {
    public int bitmapWidth = 1;
    public int bitmapHeight = 1;
    final String tag = FingerDrawView.class.getSimpleName();
    Paint paint;
    // bitmap holding the art being created
    private Bitmap bitmap;
    // paint used to draw Bitmap
    private Paint bitmapPaint;
    // canvas used to prepare Bitmap for on-screen display
    private Canvas bitmapCanvas;
    // path representing the current stroke
    private Path path;
    // x and y coordinates of the last touch event
    private float lastX;
    private float lastY;
    /**
     * Static, so setCurTouchedCrackColor changes the background of every FingerDrawView on its
     * next draw.
     */
    static int crackColor;

    public FingerDrawView(Context context) {
        super(context);
        init();
    }

    public FingerDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FingerDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void startStroke(float x, float y) {
        // reset the path
        path.reset();

        // move the cursor to the (x, y) location of the touch event
        path.moveTo(x, y);

        // save the coordinates of this event
        lastX = x;
        lastY = y;
    }

    /**
     * quadTo stops at a midpoint, so the final line closes the stroke at the last accepted point.
     * bitmapCanvas exists only after onSizeChanged, so a stroke can end only once the view has
     * been sized.
     */
    private void endStroke() {
        // set a line ending at the point (lastX, lastY)
        path.lineTo(lastX, lastY);

        // draw path to bitmapCanvas (this makes the contents of path
        // permanent on bitmap)
        bitmapCanvas.drawPath(path, paint);
        path.reset(); // reset the path so it does not display again
    }

    private void continueStroke(float x, float y) {
        // get the change in x and y coordinates between
        // the last point and this point
        float deltaX = Math.abs(x - lastX);
        float deltaY = Math.abs(y - lastY);

        // Moves under 4 px on both axes are skipped without updating lastX/lastY, so small moves
        // add up: from (10,10), (13,12) is skipped, then (16,12) curves to (13,11).
        if ((deltaX >= 4) || (deltaY >= 4)) {
            // add a quadratic bezier with the last point as control
            // point, ending midway between the last point and this point
            path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);

            lastX = x; // update lastX for the last point
            lastY = y; // update lastY for the last point
        }
    }

    // initialize the view
    void init() {
        path = new Path();

        bitmapPaint = new Paint(Paint.DITHER_FLAG);


        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean firstLayout = true;

            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    bitmapWidth = (int) (getWidth() * 0.1);
                    bitmapHeight = (int) (getHeight() * 0.1);

                    Log.d(tag, "onGlobalLayout is called");
                    Log.d(tag, "onGlobalLayout is called " + getWidth());
                    Log.d(tag, "onGlobalLayout is called " + getHeight());
                    Log.d(tag, "onGlobalLayout is called " + bitmapWidth);
                    Log.d(tag, "onGlobalLayout is called " + bitmapHeight);


                }

            }
        });
        // The layout listener has not run yet, so this bitmap is 1x1; onSizeChanged replaces it
        // with a full-size one.
        bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(12);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // Background first, then saved strokes, then the live path on top.
        canvas.drawColor(crackColor);

        // draw the background screen
          canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

        // display the current path
        paint.setColor(Color.WHITE);
        canvas.drawPath(path, paint);
    } // end method onDraw

    // when the app notifies us that the view changed size, crate
    // new Bitmap and Canvas for drawing on the new Bitmap
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A new bitmap on each resize, so strokes drawn before the resize are dropped.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        Log.d(tag, "onSizeChanged width is  " + w);
        Log.d(tag, "onSizeChanged height is  " + h);

        Log.d(tag, "onSizeChanged width is  " + bitmapWidth);
        Log.d(tag, "onSizeChanged height is  " + bitmapHeight);
    }

    // handle touch event
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(); // get x coordinate of the touch
        float y = event.getY(); // get y coordinate of the touch

        // identify the type of user action to determine
        // whether we need to start, continue or end a stroke
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                invalidate(); // redraw
                break;
            case MotionEvent.ACTION_MOVE:
                continueStroke(x, y);
                invalidate(); // redraw
                break;
            case MotionEvent.ACTION_UP:
                endStroke();
                invalidate(); // redraw

                break;
        }

        // Returning true keeps MOVE and UP events coming to this view for the whole gesture; any
        // other action, such as ACTION_CANCEL, changes nothing but is still consumed.
        return true;
    }

    public void setCurTouchedCrackColor(int touchedColor) {
        crackColor = touchedColor;

    }
}
