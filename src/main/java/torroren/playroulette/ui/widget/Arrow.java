/*
 * A View that draws a ring of copies of one arrow bitmap, one per sector, evenly turned around the
 * view's centre. The centre comes from a one-shot global layout listener that getRadiusOfRoulette
 * registers. onDraw reads centerX and centerY and calls getRadiusOfRoulette again, so the arrows
 * are placed from real sizes only after a layout with non-zero width has run. onMeasure caps
 * wrap-content sizes at maxSize.
 */
package torroren.playroulette.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import torroren.playroulette.R;
import torroren.playroulette.util.DensityUtils;

public class Arrow extends View {
    public static final String TAG = Arrow.class.getSimpleName();
    /**
     * Upper bound for either side, applied in onMeasure only when the parent passes an AT_MOST
     * spec.
     */
    final int maxSize = DensityUtils.dpToPx(200, getContext());
    Bitmap arrowBitmap;
    /**
     * centerX and centerY stay 0 until the layout listener sees a non-zero width; radius holds
     * whatever the latest getRadiusOfRoulette call computed.
     */
    int radius, centerX, centerY;

    /**
     * Total arrows drawn, the unrotated one included; values of 1 or less draw only the unrotated
     * arrow.
     */
    public int sectorCount = 1;

    public Arrow(Context context) {
        super(context);
        init(context, null, 0);
    }

    public Arrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public Arrow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Arrow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    void init(Context context, AttributeSet attrs, int defStyleAttr) {

        arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);
        // Registers the centre-taking layout listener before the view is laid out; the returned
        // radius is ignored here because centerX is still 0.
        getRadiusOfRoulette();
    }

    /**
     * Each call returns a fresh identity matrix, so the matrices built in onDraw never share
     * state.
     */
    @Override
    public Matrix getMatrix() {
        return new Matrix();
    }

    /**
     * Each call adds a layout listener that goes once it has taken the centre; the result uses
     * centerX as it is now, which is 0 before the first sized layout. Centre 540 and an arrow 60 px
     * high give 540 - 60 - 10 = 470.
     */
    public int getRadiusOfRoulette() {
        // the center is taken from the first layout that has a non-zero width
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean firstLayout = true;

            @Override
            public void onGlobalLayout() {
                if (getWidth() != 0 && firstLayout) {
                    firstLayout = false;
                    centerX = getWidth() / 2;
                    centerY = getHeight() / 2;
                    // Once removed, later resizes no longer reach this listener, so centerX and
                    // centerY keep the values from the first sized layout.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                Log.d("test1", "width : " + centerX + ", height : " + centerY);
            }
        });
        return radius = centerX - arrowBitmap.getHeight() - 10;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d(TAG, "ondraw()");
        Matrix matrix = getMatrix();
        matrix.setScale(0.001f, 0.001f);

        // Horizontal offset that centres the bitmap; the integer division runs before the float
        // conversion, so a 1081 px wide view with a 61 px arrow gives 540 - 30 = 510.
        final float pixelForArrowMovingX = getWidth() / 2 - arrowBitmap.getWidth() / 2;
        // Traced with centre (540, 540) and an arrow 60 px high: radius is 470, so Y = 540 - 470 -
        // 60 = 10, putting the arrow's top 10 px below the view's top in a square view.
        final float pixelForArrowMovingY = centerY - getRadiusOfRoulette() - arrowBitmap.getHeight();
        Log.d("pointOfRouletteCenterY", "pointOfRouletteCenterY is " + centerY);
        Log.d("getRadiusOfRoulette()", "getRadiusOfRoulette() is " + getRadiusOfRoulette());
        Log.d("bitmapForArrow", "bitmapForArrow is " + arrowBitmap.getHeight());
        Log.d("pixelForArrowMovingY", "pixelForArrowMovingY is " + pixelForArrowMovingY);
        Log.d("pixelForArrowMovingX", "pixelForArrowMovingX is " + pixelForArrowMovingX);

        matrix.setTranslate(pixelForArrowMovingX, pixelForArrowMovingY);
        canvas.drawBitmap(arrowBitmap, matrix, null);

        // draw the remaining arrows rotated around the center, one per sector
        for (int i = 1; i <= sectorCount - 1; i++) {
            // With sectorCount 4 this is 90 degrees, so the copies land at 90, 180 and 270.
            final float angleForArrowSweep = 360f / sectorCount;
            final Matrix matrix1 = getMatrix();
            matrix1.setTranslate(pixelForArrowMovingX, pixelForArrowMovingY);
            // Translating first and then rotating about the centre swings the placed arrow around
            // the view's centre rather than around its own corner.
            matrix1.postRotate(i * angleForArrowSweep, centerX, centerY);

            canvas.drawBitmap(arrowBitmap, matrix1, null);
            Log.d("pixelForArrowMovingX", "pixelForArrowMovingX : " + pixelForArrowMovingX);
            Log.d("pixelForArrowMovingY", "pixelForArrowMovingY : " + pixelForArrowMovingY);
            Log.d("pointOfRouletteCenterX", "pointOfRouletteCenterX : " + centerX);
            Log.d("pointOfRouletteCenterY", "pointOfRouletteCenterY : " + centerY);
            Log.d("angleForArrowSweep", "angleForArrowSweep : " + angleForArrowSweep);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(TAG, "onMeasure()");

        // AT_MOST specs are clamped to maxSize, while EXACTLY and UNSPECIFIED specs keep their
        // given size. A maxSize of 600 against an AT_MOST width of 1080 gives 600, and an AT_MOST
        // width of 400 stays 400.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(widthSize, maxSize);
            Log.d(TAG, "onMeasure() : width : " + width);
        } else {
            width = widthSize;
        }

        //Measure Height
        if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(heightSize, maxSize);
        } else {
            height = heightSize;
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);

        Log.d(TAG, "onMeasure() : spec.w : " + MeasureSpec.toString(widthMeasureSpec));
        Log.d(TAG, "onMeasure() : spec.h : " + MeasureSpec.toString(heightMeasureSpec));
    }

}
