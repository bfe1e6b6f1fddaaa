/*
 * Shows a finger-painting board in a dialog. On confirm, it captures the drawing as a bitmap and
 * posts it on the default EventBus as a PaintBitmapEvent; cancel only dismisses. The crack colour
 * passed to newInstance is kept in a static field and handed to the FingerDrawView in
 * onCreateView, so newInstance must run before the dialog is shown. onStart sizes the window to
 * 80% of the screen width and 420dp tall, centred.
 */
package torroren.playroulette.ui.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import torroren.playroulette.R;
import torroren.playroulette.ui.event.PaintBitmapEvent;
import torroren.playroulette.ui.widget.FingerDrawView;
import torroren.playroulette.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;

public class FingerDrawingDialogFragment extends DialogFragment {

    /**
     * This is looked up with findViewById in onCreateView, unlike the buttons, which the binding
     * fills in.
     */
    FingerDrawView drawView;
    Bitmap drawnBitmap;

    final String tag = FingerDrawingDialogFragment.class.getSimpleName();

    // Shared with the next created instance, set through newInstance()
    static int touchedCrackColor;

    public FingerDrawingDialogFragment() {

    }

    // Renders the view onto a bitmap, filling with white when it has no background
    public static Bitmap captureView(View view) {
        // The bitmap matches the view's current size, so the view must already be laid out; a zero
        // width or height makes createBitmap throw. ARGB_8888 takes 4 bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();

        if (background != null) {
            background.draw(canvas);

        } else {
            canvas.drawColor(Color.WHITE);
        }

        // The view is drawn after the background or white fill, so the strokes land on top of it.
        view.draw(canvas);
        return bitmap;

    }

    public static FingerDrawingDialogFragment newInstance(String title, int curTouchedColor) {

        FingerDrawingDialogFragment fragment = new FingerDrawingDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        // The colour goes into the static field rather than the Bundle, so the latest call wins
        // for every instance that reads it afterwards.
        touchedCrackColor = curTouchedColor;
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.confirm)
    Button confirm;

    @BindView(R.id.cancel)
    Button cancel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getDialog is null when the fragment is not shown as a dialog; in that case there is no
        // title bar to remove.
        if (getDialog() != null) {

            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        View rootView = inflater.inflate(R.layout.fragment_paint_board, container, false);
        ButterKnife.bind(this, rootView);

        drawView = rootView.findViewById(R.id.finger_draw_view);
        drawView.setCurTouchedCrackColor(touchedCrackColor);

        return rootView;


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        String title = getArguments().getString("title", "Enter Name");

    }

    @OnClick(R.id.cancel)
    public void setButtonCancel(View view) {
        dismiss();

    }

    @OnClick(R.id.confirm)
    public void setButtonConfirm(View view) {

        Log.d(tag, "setButtonConfirm()");
        // Only the drawing view is captured, not the buttons. The bitmap is kept in drawnBitmap
        // and also posted to subscribers before the dialog closes.
        drawnBitmap = captureView(drawView);
        EventBus.getDefault().post(new PaintBitmapEvent(drawnBitmap));
        dismiss();


    }

    @Override
    public void onStart() {

        Window window = getDialog().getWindow();

        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // For example, a display 1080 pixels wide gives a window 864 pixels wide.
        int windowWidth = (int) (size.x * 0.8);
        int windowHeight = DensityUtils.dpToPx(420, getContext());

        // The size and gravity are set on the window before super.onStart shows the dialog.
        window.setLayout(windowWidth, windowHeight);

        window.setGravity(Gravity.CENTER);
        super.onStart();

    }

}
