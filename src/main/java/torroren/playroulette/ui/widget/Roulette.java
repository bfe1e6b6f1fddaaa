/*
 * Draws a roulette wheel as a custom view split into numbered sectors called cracks, each showing
 * its number, a contact name or a scaled bitmap, and turns touches and spins into crack numbers.
 * Layout calls updateGeometry once the view has a width, which fixes the centre, radius and
 * per-crack angle. onDraw then paints every crack from the per-crack arrays and can mark lucky
 * cracks in yellow. Touches inside the wheel pass through angleOf and getCrackIndex into
 * touchedCrack, which setBitmap and the contact setters use as their target. spin runs a long
 * SpinAnimation and keeps the final offset in spinOffset, which getCrackIndex adds to every angle
 * so later lookups match the rotated wheel.
 */
package torroren.playroulette.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.Toast;

import com.onegravity.contactpicker.contact.Contact;
import com.onegravity.contactpicker.group.Group;

import torroren.playroulette.R;
import torroren.playroulette.ui.activity.DialogResultListener;
import torroren.playroulette.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Crack numbers run from 1 to numberOfCracks, and each per-crack array is indexed by number minus
 * one; the arrays have ten slots, so the crack count has to stay within 1 to 10 for that indexing
 * to stay in range.
 */
public class Roulette extends View {

    public static final String TAG = Roulette.class.getSimpleName();
    /**
     * Start angle of crack 1 in Canvas degrees, where 0 points right of the centre; drawSegment
     * uses it only for crack 1, and it equals what the general formula gives there.
     */
    final float baseAngle = 0;
    // 크랙 수로 결정되는 섹션 각
    float sweepAngle = 360.0f;
    private Paint arcPaint;
    /**
     * Square of side 2 × radius around the centre, set by updateGeometry and used as the oval for
     * every segment arc.
     */
    private RectF arcBounds;
    private Paint numberPaint;
    // 크랙수(원안에 조각조각 나누어지는 갯수)
    int numberOfCracks = 2;

    /**
     * Divides the full circle in onDraw to space the angles checked for lucky cracks; the checked
     * angles repeat every sectorCount steps, so with 1 all land on the same angle and with 2 they
     * alternate between two opposite angles.
     */
    public int sectorCount = 1;
    // 터치된 크랙번호의 터치된 각도
    float touchAngle = 0;

    // 터치된 크랙 넘버
    int touchedCrack = 0;

    /**
     * Bitmap for each image crack, with its unscaled pixel size in the two arrays below; setBitmap
     * fills them, and computeScale and the outline code read them.
     */
    Bitmap[] crackBitmaps = new Bitmap[10];
    float[] bitmapWidths = new float[10];
    float[] bitmapHeights = new float[10];

    private Paint labelPaint;
    String[] labelTexts = new String[10];

    /**
     * Phone number of each contact crack with dashes removed, read back by getPhoneNumber.
     */
    String[] phoneNumbers = new String[10];

    // 1: image 2: empty 3: contact 4: number
    int[] crackTypes = new int[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4};

    /**
     * Shared path rebuilt by preparePath for one crack at a time; drawLabel and drawNumber lay
     * their text along it, so preparePath has to run right before either.
     */
    Path textPath;

    //스핀 각도만큼 돌면 플래그 세우는건 0/1
    int[] luckyFlags = new int[10];


    // Spin 동작 관련 변수
    Handler handler;
    /**
     * Created by spin; the manual branch of onTouchEvent calls into it, so spin has to run before
     * directTouch is turned off.
     */
    SpinAnimation spinAnimation;
    /**
     * Rotation left after the last spin, 0 to 359 degrees; getCrackIndex adds it to a screen angle
     * to find the crack now under that angle, and the next spin starts from it.
     */
    float spinOffset = 0f;

    // 제스쳐 관련 변수
    GestureDetectorCompat gestureDetector;
    // 좌표 관련 변수
    public float touchX = -1;
    public float touchY = -1;
    /**
     * When true, touches pick a crack and feed the tap detector; when false, touches inside the
     * wheel hold or release the running spin.
     */
    public boolean directTouch = true;

    // View 가 사용하는 여러가지 자원과 관련된 변수
    int centerX;
    /**
     * Filled from the view size the first time updateGeometry runs and kept afterwards, because
     * updateGeometry only sets them while they are 0; onDraw draws nothing while either is 0.
     */
    int centerY;

    /**
     * One colour per crack, indexed by crack number minus one; field initializers run after the
     * View constructor, so getResources already works here.
     */
    final int[] segmentColors = {
            getResources().getColor(R.color.color_1st_segment), getResources().getColor(R.color.color_2nd_segment), getResources().getColor(R.color.color_3rd_segment), getResources().getColor(R.color.color_4th_segment), getResources().getColor(R.color.color_5th_segment),
            getResources().getColor(R.color.color_6th_segment), getResources().getColor(R.color.color_7th_segment), getResources().getColor(R.color.color_8th_segment), getResources().getColor(R.color.color_9th_segment), getResources().getColor(R.color.color_10th_segment)};


    /**
     * Upper bounds onMeasure applies when the parent gives an AT_MOST size; both come from the
     * same DensityUtils value, so the cap is square.
     */
    final int maxWidth = DensityUtils.getMaxSize(getContext());
    final int maxHeight = DensityUtils.getMaxSize(getContext());

    /**
     * Wheel radius in pixels, set by getRadiusOfRoulette; onTouchEvent also uses it to ignore
     * touches outside the wheel.
     */
    int radius;

    // true 이면 onDraw 에서 lucky 크랙을 다시 계산하지 않는다
    public boolean defaultsApplied = false;

    public interface OnTapListener {
        void onTap();
    }

    /**
     * Overload taking this view's own OnTapListener, not View.OnClickListener; the listener is
     * called on a confirmed single tap inside the wheel while directTouch is true, so it has to be
     * set before such a tap.
     */
    public void setOnClickListener(OnTapListener tapListener) {
        this.tapListener = tapListener;
    }

    private OnTapListener tapListener;
    float rectLeft;
    float rectTop;
    float rectRight;
    float rectBottom;

    /**
     * Lucky cracks are drawn yellow and larger only while this equals 1, which showHighlight sets.
     */
    public int highlightState = 0;


    // 하이라이트 키기
    public void showHighlight() {
        highlightState = 1;
        redraw();
    }

/**
 * Constructor
 */

    public Roulette(Context context) {
        super(context);
        init(context, null, 0);
    }

    public Roulette(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public Roulette(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Roulette(Context context, AttributeSet attrs, int defStyleAttr,
                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    public int getCurTouchedCrackNumber() {
        return touchedCrack;
    }


    public int getNumberOfTotalCracks() {
        return numberOfCracks;
    }


    /**
     * getInnerX/Y and getOuterX/Y give the two ends of a crack's text line; both sit at 0.7 ×
     * radius, 20 degrees before and after the middle of the crack. With 4 cracks (sweepAngle -90)
     * crack 1 has its middle at -45, so the line runs from -65 to -25 degrees.
     */
    float getInnerX(int number) {
        return (float) (centerX + 0.7 * radius * Math.cos(Math.toRadians(sweepAngle / 2 - 20 + sweepAngle * (number - 1))));
    }

    float getInnerY(int number) {
        return (float) (centerY + 0.7 * radius * Math.sin(Math.toRadians(sweepAngle / 2 - 20 + sweepAngle * (number - 1))));
    }

    float getOuterX(int number) {
        return (float) (centerX + 0.7 * radius * Math.cos(Math.toRadians(sweepAngle / 2 + 20 + sweepAngle * (number - 1))));
    }

    float getOuterY(int number) {
        return (float) (centerY + 0.7 * radius * Math.sin(Math.toRadians(sweepAngle / 2 + 20 + sweepAngle * (number - 1))));
    }

    public int getCurTouchedCrackColor() {
        // touchedCrack is 0 until a touch inside the wheel sets it, and this lookup subtracts one,
        // so it expects a touch first.
        return segmentColors[touchedCrack - 1];
    }

    public int getRadiusOfRoulette()
    {
        Bitmap arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);
        // Leaves room outside the wheel for the arrow drawable's height plus 10 pixels, measured
        // from centerX only: with centerX 540 and a 100-pixel-tall arrow the radius is 430.
        radius = centerX - arrowBitmap.getHeight() - 10;
        return radius;


    }

    void init(Context context, AttributeSet attrs, int defStyle) {

        handler = new Handler();
        arcBounds = new RectF();
        arcPaint = new Paint();
        numberPaint = new Paint();
        labelPaint = new Paint();
        textPath = new Path();

        // Gets only the events onTouchEvent passes on; its listener below forwards confirmed taps.
        gestureDetector = new GestureDetectorCompat(getContext(), touchGestureListener);

        //뷰의 절대모양을 가져와서 중심점을 계산한다.
        //aka invalidate한다.

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Lets geometry be set up once, on the first layout where the view has a nonzero
            // width; later layouts only log.
            boolean firstLayout = true;

            @Override
            public void onGlobalLayout() {

                if (getWidth() != 0 && firstLayout) {
                    firstLayout = false;
                    updateGeometry();
                }
                Log.d("test1", "width : " + centerX + ", height : " + centerY);
            }
        });

    }


    // 중심 기준 터치 지점의 각도
    float angleOf(float x, float y) {

        // acos of the x offset over the distance gives 0 to 180 degrees, the counterclockwise
        // angle from the right for points above the centre. Points at or below centerY are
        // mirrored to 360 minus that, so straight up gives 90, straight down 270, and a point
        // level with the centre on the right gives 360 rather than 0.
        float t = (float) Math.toDegrees(Math.acos((x - centerX) / distanceFromCenter(x, y)));

        if (y >= centerY) {
            t = 180.0f - t;
            t += 180.0f;
        }
        return t;
    }

    void drawSegment(Canvas canvas, int arcNumber, int color) {
        /**
         * arcNumber는 invalid한 값이면 안되므로 에러 처리
         */
        if (arcNumber <= 0) {
            new IllegalArgumentException("arcNumber is less than 0");
        }
        //color값 넣고 arc 그리기
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(color);

        // sweepAngle is negative, so each arc runs counterclockwise on screen: crack n covers
        // (n-1) × |sweepAngle| to n × |sweepAngle| in angleOf's terms, which is what getCrackIndex
        // assumes.
        if (arcNumber == 1) {
            canvas.drawArc(arcBounds, baseAngle, sweepAngle, true, arcPaint);
        } else {
            canvas.drawArc(arcBounds, sweepAngle * (arcNumber - 1), sweepAngle, true, arcPaint);
        }
    }

    /**
     * empty crack 도 비트맵 크랙과 같은 방식으로 그린다
     */

    public void drawEmptyCrack(Canvas canvas, int crackNumber, boolean isLuckyCrack) {

        // When the crack has no stored bitmap, drawBitmapCrack skips the image and draws only the
        // highlight outline, if there is one.
        drawBitmapCrack(canvas, crackNumber, isLuckyCrack);
    }

    public int getIndexOfCurTouchedCrack() {
        // Recomputed from the last touch angle with the current spinOffset, so after a spin it can
        // differ from touchedCrack.
        return getCrackIndex(touchAngle, sweepAngle);
    }

    void drawBitmapCrack(Canvas canvas, int crackNumber, boolean isLuckyCrack) {
        Matrix mtx = new Matrix();

        float scale = computeScale(crackNumber);
        // Placement: the bitmap is centred horizontally on the wheel and lifted about half a
        // radius above the centre, then turned about the centre by 90 plus the crack's middle
        // angle, so the spot straight above the centre lands mid-crack. With 4 cracks, crack 1 has
        // middle -45 and rotate 45. Each crack beyond two lifts it a further 3% of the radius.
        float rotate = 90 + sweepAngle / 2 + sweepAngle * (crackNumber - 1);
        float translateX = centerX - 0.5f * bitmapWidths[crackNumber - 1] * scale;
        float translateY = centerY - 0.5f * radius - 0.5f * bitmapHeights[crackNumber - 1] * scale - (radius * (numberOfCracks - 2)) * 0.03f;

        // Order matters: scaling first makes the translation act in screen pixels, and rotating
        // last turns the placed bitmap around the wheel centre.
        mtx.preScale(scale, scale);

        mtx.postTranslate(translateX, translateY);
        mtx.postRotate(rotate, centerX, centerY);


        // The outline is drawn before the bitmap, so the bitmap covers the inner half of the
        // stroke and the yellow shows as a frame.
        if (isLuckyCrack && highlightState == 1) {


            Matrix matrix = new Matrix();
            Path pathTop = new Path();
            Path pathRight = new Path();
            Path pathBottom = new Path();
            Path pathLeft = new Path();
            Paint outlinePaint = new Paint();
            int outlineWidth = 30;
            // Stroke width follows the bitmap's scale, so the frame keeps its size relative to the
            // picture.
            outlinePaint.setStrokeWidth(outlineWidth * scale);

            outlinePaint.setPathEffect(null);


            outlinePaint.setColor(Color.YELLOW);
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setStrokeJoin(Paint.Join.ROUND);
            outlinePaint.setStrokeCap(Paint.Cap.ROUND);


            // Path 생성


            float temp[] = new float[]{0, 0};
            float temp2[] = new float[]{0, scale * bitmapHeights[crackNumber - 1]};
            float temp3[] = new float[]{scale * bitmapWidths[crackNumber - 1], scale * bitmapHeights[crackNumber - 1]};
            float temp4[] = new float[]{scale * bitmapWidths[crackNumber - 1], 0};

            // The corners are already scaled, so this matrix repeats mtx's translate and rotate
            // without the scale and maps them onto the bitmap's screen corners.
            matrix.preScale(1, 1);
            matrix.postTranslate(translateX, translateY);
            matrix.postRotate(rotate, centerX, centerY);
            matrix.mapPoints(temp);
            matrix.mapPoints(temp2);
            matrix.mapPoints(temp3);
            matrix.mapPoints(temp4);

            // Each edge of the rectangle is its own path, stroked with round caps and joins.
            pathTop.moveTo(temp[0], temp[1]);
            pathTop.lineTo(temp2[0], temp2[1]);
            pathRight.moveTo(temp2[0], temp2[1]);
            pathRight.lineTo(temp3[0], temp3[1]);
            pathBottom.moveTo(temp3[0], temp3[1]);
            pathBottom.lineTo(temp4[0], temp4[1]);
            pathLeft.moveTo(temp4[0], temp4[1]);
            pathLeft.lineTo(temp[0], temp[1]);

            // 경로에 그리기
            canvas.drawPath(pathTop, outlinePaint);
            canvas.drawPath(pathRight, outlinePaint);
            canvas.drawPath(pathBottom, outlinePaint);
            canvas.drawPath(pathLeft, outlinePaint);

        }
        // Types 1 and 2 both end here; an empty slot draws no image.
        if (crackBitmaps[crackNumber - 1] != null) {
            canvas.drawBitmap(crackBitmaps[crackNumber - 1], mtx, null);
        }

    }

    /**
     * Spin 애니메이션을 시작한다.
     *
     * @param listener AnimationListener
     */

    public void spin(Animation.AnimationListener listener) {
        // Arguments are evaluated left to right, so the animation starts at the old spinOffset
        // before pickRandomSpin overwrites it. The wheel turns about the view centre by the new
        // total degrees for 10 seconds, and fillAfter keeps it at the final angle afterwards.
        spinAnimation = new SpinAnimation(spinOffset, pickRandomSpin(), RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setFillAfter(true);
        spinAnimation.setDuration(10 * 1000);
        spinAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        if (listener != null) {
            spinAnimation.setAnimationListener(listener);
        }
        startAnimation(spinAnimation);
        // Lucky flags are cleared as the spin starts; onDraw recomputes them only while
        // defaultsApplied is false.
        setDefaultNumberOfLuckyCrack();

    }

    // 특정 각도에서 크랙 넘버 리턴 하는 부분
    int getCrackIndex(float angle, float sweep) {

        // The crack number is 1 + floor((spinOffset + angle) / |sweep|), wrapped into
        // 1..numberOfCracks. Because of Math.abs, the sign of sweep doesn't matter. For
        // example, with 4 cracks (|sweep| 90), spinOffset 300 and angle 350: floor(650 / 90) = 7,
        // so 8, which wraps to 4.
        int crackNumber = (int) (1 + Math.floor((double) (spinOffset + angle) / Math.abs(sweep)));
        Log.d(TAG, "ah numberOfTotalCracks " + numberOfCracks);
        if (crackNumber > numberOfCracks) {
            Log.d(TAG, "before CrackNumber" + crackNumber);
            while (crackNumber > numberOfCracks) {
                crackNumber = crackNumber - numberOfCracks;
            }
            Log.d(TAG, "after CrackNumber" + crackNumber);
        }
        return crackNumber;
    }

    // 7200도 이상의 무작위 회전 각을 고르고 spinOffset 을 갱신한다
    float pickRandomSpin() {
        float degree = 0f;
        // nextInt(360 × 30 + 1) gives 0 to 10800; drawing again until at least 7200 leaves a spin
        // of 20 to 30 turns.
        while (degree < 7200f) {
            degree = new Random().nextInt(360 * 30 + 1);
        }
        // Only the remainder is kept: 8000 degrees leaves a spinOffset of 80.
        spinOffset = degree % 360;
        return degree;
    }

    public void drawLabel(Canvas canvas, int number, boolean highlightLuckyCrack) {

        // Reset first because the same Paint is reused for every label.
        labelPaint.reset();

        // Lucky cracks get yellow text at size 80, others white at 70, both centred along
        // textPath.
        if (highlightLuckyCrack && highlightState == 1) {
            labelPaint.setColor(Color.YELLOW);
            labelPaint.setTextSize(80);
        } else {
            labelPaint.setColor(Color.WHITE);
            labelPaint.setTextSize(70);
        }
        labelPaint.setTextAlign(Paint.Align.CENTER);
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        labelPaint.setTypeface(font);

        //4글자까지만 표시
        switch (labelTexts[number - 1].length()) {
            case 1:
                canvas.drawTextOnPath(labelTexts[number - 1].substring(0, 1), textPath, 0, 0, labelPaint);
                break;
            case 2:
                canvas.drawTextOnPath(labelTexts[number - 1].substring(0, 2), textPath, 0, 0, labelPaint);
                break;
            case 3:
                canvas.drawTextOnPath(labelTexts[number - 1].substring(0, 3), textPath, 0, 0, labelPaint);
                break;

            default:
                canvas.drawTextOnPath(labelTexts[number - 1].substring(0, 4), textPath, 0, 0, labelPaint);
        }
    }

    public boolean isLuckyCrack(int crack) {
        return luckyFlags[crack - 1] == 1;
    }

    public boolean isContactCrack(int crack) {
        return crackTypes[crack - 1] == 3;
    }

    /***********Default 설정들 ***********/
    public void setDefaultAllCrack() {
        // Turns cracks 1 to numberOfCracks back into number cracks with no bitmap or lucky flag;
        // labels and phone numbers stay in their arrays. Setting defaultsApplied stops onDraw from
        // flagging lucky cracks again.
        for (int i = 1; i <= numberOfCracks; i++) {
            crackBitmaps[i - 1] = null;
            crackTypes[i - 1] = 4;
            luckyFlags[i - 1] = 0;
        }
        defaultsApplied = true;
        redraw();
    }

    public void setDefaultOneCrack(int number) {
        // Same reset for a single 1-based crack number.
        crackBitmaps[number - 1] = null;
        crackTypes[number - 1] = 4;
        luckyFlags[number - 1] = 0;
        defaultsApplied = true;
        redraw();
    }

    public float distanceFromCenter(float eventX, float eventY) {
        return (float) Math.sqrt(Math.abs(Math.pow(centerX - eventX, 2) + Math.pow(centerY - eventY, 2)));
    }

    public void increaseCracks() {
        // After the count changes, updateGeometry recomputes the sector angle and bounds and the
        // lucky flags are cleared for the new count.
        numberOfCracks++;
        updateGeometry();
        setDefaultNumberOfLuckyCrack();
    }

    public void decreaseCracks() {
        numberOfCracks--;
        updateGeometry();
        setDefaultNumberOfLuckyCrack();
    }

    public void setDefaultNumberOfLuckyCrack() {
        // Clears flags 1 to numberOfCracks only; slots above the count keep their values.
        for (int i = 1; i <= numberOfCracks; i++) {
            luckyFlags[i - 1] = 0;
        }
    }

    public void updateGeometry() {
        Log.d("test2", "width :" + centerX + ", height : " + centerY);
        if (centerX == 0) {
            centerX = getWidth() / 2;
        }
        if (centerY == 0) {
            centerY = getHeight() / 2;
        }

        // Negative, so arcs run counterclockwise on screen; 5 cracks give -72.
        sweepAngle = -1.0f * (360.0f / numberOfCracks);
        radius = getRadiusOfRoulette();
        Log.d("radiusOfRoulette", "radiusOfRoulette :" + radius);

        Log.d("pointOfRouletteCenterX", "pointOfRouletteCenterX :" + centerX);
        Log.d("pointOfRouletteCenterY", "pointOfRouletteCenterY :" + centerY);

        // The bounds form a square of side 2 × radius centred on the wheel.
        rectLeft = centerX - radius;
        rectTop = centerY - radius;
        rectRight = centerX + radius;
        rectBottom = centerY + radius;


        Log.d("pointRectLeftTopX", "pointRectLeftTopX :" + rectLeft);
        Log.d("pointRectLeftTopY", "pointRectLeftTopY :" + rectTop);

        arcBounds.set(rectLeft, rectTop, rectRight, rectBottom);
        redraw();
    }

    public void redraw() {


        // Schedules onDraw rather than drawing at once.
        invalidate();
    }

    void preparePath(int number) {
        // setLastPoint on the emptied path sets the start point, then lineTo adds the single
        // segment the text follows.
        textPath.reset();
        textPath.setLastPoint(getInnerX(number), getInnerY(number));
        textPath.lineTo(getOuterX(number), getOuterY(number));
    }

    void drawNumber(Canvas canvas, int number, boolean highlightLuckyCrack) {
        numberPaint.reset();

        // Same pattern as drawLabel, with size 200 for a highlighted lucky crack and 100
        // otherwise.
        if (highlightLuckyCrack && highlightState == 1) {
            numberPaint.setColor(Color.YELLOW);
            numberPaint.setTextSize(200);
        } else {
            numberPaint.setColor(Color.WHITE);
            numberPaint.setTextSize(100);
        }

        numberPaint.setTextAlign(Paint.Align.CENTER);
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        numberPaint.setTypeface(font);
        canvas.drawTextOnPath(String.valueOf(number), textPath, 0, 0, numberPaint);
    }

    float computeScale(int crackNumber) {
        // 룰렛 크기와 크랙 수에 맞춘 비트맵 배율
        float scale = 1.7f * (radius / bitmapWidths[crackNumber - 1]) * (1.0f / numberOfCracks);

        // Sizes the bitmap's longer side to 1.7 × radius / numberOfCracks. With radius 400 and 4
        // cracks, a 200 × 100 bitmap gets scale 0.85 (width 170); a 100 × 200 one gets 1.7, halved
        // here to 0.85 (height 170).
        if (bitmapHeights[crackNumber - 1] >= bitmapWidths[crackNumber - 1]) {
            scale *= bitmapWidths[crackNumber - 1] / bitmapHeights[crackNumber - 1];
        }


        return scale;

    }

    //그리기
    @Override
    protected void onDraw(Canvas canvas) {

        if (centerX != 0 && centerY != 0) {
            // sectorCount must not be zero.
            float increase = 360f / sectorCount;

            // Lucky cracks are those under angle 90 (straight up in angleOf's terms) plus steps of
            // 360 / sectorCount, each mapped through spinOffset. With 4 cracks, sectorCount 1 and
            // spinOffset 80, the sums 170, 530 and 890 all map to crack 2.
            if (!defaultsApplied) {
                Log.d(TAG, "isDefaultCalled");

                for (int k = 1; k <= numberOfCracks; k++) {

                    int luckyCrackNumber = getCrackIndex(90 + (k - 1) * increase, sweepAngle);
                    for (int a = 1; a <= numberOfCracks; a++) {
                        if (a == luckyCrackNumber) {
                            luckyFlags[a - 1] = 1;
                        }
                    }
                    // Flags are only raised in this loop, never lowered from 1, so a flag from an
                    // earlier pass stays until setDefaultNumberOfLuckyCrack or a default setter
                    // clears it.
                    if (luckyFlags[k - 1] != 1) {
                        luckyFlags[k - 1] = 0;
                    }
                }

            }

            // Each crack draws its coloured segment first, then its content on top by type.
            for (int i = 1; i <= numberOfCracks; i++) {

                // the segment as background
                drawSegment(canvas, i, segmentColors[i - 1]);

                // 1 is lucky, 0 is normal, numbercrack이 1~10
                boolean highlightLuckyCrack = luckyFlags[i - 1] == 1;

                // A type outside 1 to 4 draws only the segment.
                if (crackTypes[i - 1] == 1) {
                    drawBitmapCrack(canvas, i, highlightLuckyCrack);
                } else if (crackTypes[i - 1] == 2) {
                    drawEmptyCrack(canvas, i, highlightLuckyCrack);
                } else if (crackTypes[i - 1] == 3) {
                    preparePath(i);
                    drawLabel(canvas, i, highlightLuckyCrack);
                } else if (crackTypes[i - 1] == 4) {
                    preparePath(i);
                    drawNumber(canvas, i, highlightLuckyCrack);
                }
            }

            if (spinOffset != 0)
                canvas.rotate(spinOffset);

        }
    }


    /***********Touch 관련 ***********/

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(TAG, "onMeasure()");

        // AT_MOST sizes are capped at maxWidth and maxHeight; any other mode takes the size the
        // spec carries.
        int whichWidth = MeasureSpec.getMode(widthMeasureSpec);
        int widthOfTheParent = MeasureSpec.getSize(widthMeasureSpec);
        int whichHeight = MeasureSpec.getMode(heightMeasureSpec);
        int heightOfTheParent = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthOfTheParent;

        if (whichWidth == MeasureSpec.AT_MOST) {
            width = Math.min(widthOfTheParent, maxWidth);
            Log.d(TAG, "onMeasure() : width : " + width);
        }

        int height = heightOfTheParent;
        if (whichHeight == MeasureSpec.AT_MOST) {
            height = Math.min(heightOfTheParent, maxHeight);
        }

        setMeasuredDimension(width, height);

        Log.d(TAG, "onMeasure() : spec.w : " + MeasureSpec.toString(widthMeasureSpec));
        Log.d(TAG, "onMeasure() : spec.h : " + MeasureSpec.toString(heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();

        // Squared distance from the centre is compared with radius squared, so touches on or
        // inside the wheel's edge are handled and the rest ignored.
        float a = centerX - event.getX();
        float b = centerY - event.getY();
        float c = radius;

        double a2 = Math.pow(a, 2);
        double b2 = Math.pow(b, 2);
        double c2 = Math.pow(c, 2);


        if (c2 >= (a2 + b2)) {

            // The crack is found with the current spinOffset, so it is the crack shown under the
            // finger after a spin.
            if (directTouch) {

                touchX = event.getX();
                touchY = event.getY();
                touchAngle = angleOf(touchX, touchY);
                touchedCrack = getCrackIndex(touchAngle, sweepAngle);
                gestureDetector.onTouchEvent(event);
            }
            // 손으로 돌리는 경우
            else {

                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        Log.d(TAG, "ACTION_DOWN");
                        // Freezes the running spin; this branch reuses the stored touchX and
                        // touchY rather than this event's position.
                        spinAnimation.startTracking();
                        touchAngle = angleOf(touchX, touchY);
                        touchedCrack = getCrackIndex(touchAngle, sweepAngle);
                        gestureDetector.onTouchEvent(event);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        Log.d(TAG, "ACTION_MOVE");
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        Log.d(TAG, "ACTION_UP");
                        // Releases the hold so the spin continues from where it paused.
                        spinAnimation.stopTracking();
                        break;
                    }
                }
            }
        }

        // Returns true for every event, including those outside the wheel, so the view keeps
        // receiving the rest of each gesture.
        return true;
    }

    GestureDetector.SimpleOnGestureListener touchGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            Log.d(TAG, "onSingleTapConfirmed()");
            // Fires only after the detector rules out a double tap.
            tapListener.onTap();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.d(TAG, "onSingleTapUp()");
            return super.onSingleTapUp(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Log.d(TAG, "onLongPress()");
            super.onLongPress(e);
        }
    };

    public void setBitmap(Bitmap bm) {

        // Targets the last touched crack and makes it an image crack; a null bitmap empties the
        // slot but keeps the old size values.
        crackBitmaps[touchedCrack - 1] = bm;

        if (bm != null) {
            bitmapWidths[touchedCrack - 1] = crackBitmaps[touchedCrack - 1].getWidth();
            bitmapHeights[touchedCrack - 1] = crackBitmaps[touchedCrack - 1].getHeight();
        }

        crackTypes[touchedCrack - 1] = 1;
        defaultsApplied = true;
        // Clears that crack's lucky flag, and defaultsApplied keeps onDraw from raising it again.
        luckyFlags[touchedCrack - 1] = 0;
        Log.d(TAG, "numberOfLuckyCrack for after rotation " + luckyFlags[touchedCrack - 1]);
        redraw();

    }

    public String getPhoneNumber(int crackNumber) {
        // Crack numbers are 1-based here too; a slot never given a contact holds null.
        return phoneNumbers[crackNumber - 1];
    }

    DialogResultListener listener;

    public void setListener(DialogResultListener listener) {
        this.listener = listener;
    }

    // 단일 접촉자 설정
    public void setSingleContactToRoulette(List<Contact> selectedContactList) {
        // Lists longer than the crack count are refused with a toast and change nothing.
        if (selectedContactList.size() > numberOfCracks) {
            Toast.makeText(getContext(), " Selected items Exceed the number of Total Cracks", Toast.LENGTH_LONG).show();
        } else {
            for (int i = 0; i < selectedContactList.size(); i++) {
                Contact tempContact = selectedContactList.get(i);

                // Contacts fill consecutive cracks from the touched one, wrapping past the last
                // crack to crack 1: with 5 cracks, touched crack 4 and three contacts they go to
                // cracks 4, 5 and 1.
                if (touchedCrack + i <= numberOfCracks) {
                    labelTexts[touchedCrack - 1 + i] = tempContact.getDisplayName();
                    phoneNumbers[touchedCrack - 1 + i] = tempContact.getPhone(0);
                    // Only the contact's first phone number is kept, with dashes removed.
                    phoneNumbers[touchedCrack - 1 + i] = phoneNumbers[touchedCrack - 1 + i].replace("-", "");
                    Log.d(TAG, "tempContact.getPhone(0) " + phoneNumbers[touchedCrack - 1 + i]);
                    crackTypes[touchedCrack - 1 + i] = 3;
                } else {
                    labelTexts[touchedCrack - 1 + i - numberOfCracks] = tempContact.getDisplayName();
                    phoneNumbers[touchedCrack - 1 + i - numberOfCracks] = tempContact.getPhone(0);
                    phoneNumbers[touchedCrack - 1 + i - numberOfCracks] = phoneNumbers[touchedCrack - 1 + i - numberOfCracks].replace("-", "");
                    Log.d(TAG, "tempContact.getPhone(0) " + phoneNumbers[touchedCrack - 1 + i - numberOfCracks]);
                    crackTypes[touchedCrack - 1 + i - numberOfCracks] = 3;

                }
            }

            // listener has to be set before this call; only the touched crack's lucky flag is
            // cleared, and defaultsApplied stops onDraw from recomputing the rest.
            listener.onContactsApplied();
            defaultsApplied = true;
            luckyFlags[touchedCrack - 1] = 0;
            redraw();
        }
    }
    //그룹 접촉자 설정
    public void setGroupContactToRoulette(List<Group> selectedContactListGroup) {
        // The check counts groups, not contacts. The members of all groups go on as one list, so
        // each group follows the one before and the single-contact check counts them all.
        if (selectedContactListGroup.size() > numberOfCracks) {
            Toast.makeText(getContext(), " Selected items Exceed the number of Total Cracks", Toast.LENGTH_LONG).show();
        } else {
            List<Contact> selectedContactList = new ArrayList<>();
            for (int i = 0; i < selectedContactListGroup.size(); i++) {
                selectedContactList.addAll(selectedContactListGroup.get(i).getContacts());
            }
            setSingleContactToRoulette(selectedContactList);
        }
    }

    // 터치로 잡고 있는 동안 회전을 멈춰 두는 회전 애니메이션
    public class SpinAnimation extends RotateAnimation {
        // 잡기 시작한 시점까지 경과한 시간
        private long heldElapsed = 0L;
        /**
         * While held, the animation's elapsed time stays pinned at heldElapsed.
         */
        private boolean held = false;

        public SpinAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
            super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
        }

        public void startTracking() {
            // Zero tells the next frame to record the elapsed time afresh.
            heldElapsed = 0L;
            held = true;
        }

        public void stopTracking() {
            held = false;
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation) {
            // The first frame after a hold begins records how far the animation has run.
            if (held && heldElapsed == 0L) {
                heldElapsed = currentTime - getStartTime();
            }
            // Moving the start time forward each frame keeps elapsed time constant, so the wheel
            // stands still; after release the shifted start stays, so the spin resumes from the
            // same angle and ends later by the held time. Held for 2 seconds at 3 seconds in, a
            // 10-second spin ends 12 seconds after it began.
            if (held) {
                setStartTime(currentTime - heldElapsed);
            }
            return super.getTransformation(currentTime, outTransformation);
        }
    }
}
