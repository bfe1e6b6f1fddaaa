/*
 * Fills FingerDrawingDialogFragment's confirm and cancel fields from the inflated view and routes
 * their clicks to setButtonConfirm and setButtonCancel. Both views are required, so a layout
 * missing either id fails inside the constructor. unbind reverses this and works only once.
 */
package torroren.playroulette.ui.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import torroren.playroulette.R;

public class FingerDrawingDialogFragment_ViewBinding<T extends FingerDrawingDialogFragment> implements Unbinder {

    protected T target;

    /**
     * The views are kept so unbind can remove their click listeners.
     */
    private View confirmView;
    private View cancelView;

    public FingerDrawingDialogFragment_ViewBinding(final T target, Finder finder, Object source) {

        this.target = target;
        View view;

        view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'setButtonConfirm'");
        target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'", Button.class);
        confirmView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first is handled,
        // so a double tap does not capture and post twice.
        confirmView.setOnClickListener(new DebouncingOnClickListener() {


            @Override
            public void doClick(View v) {
                target.setButtonConfirm(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'setButtonCancel'");
        target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'", Button.class);
        cancelView = view;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {

                target.setButtonCancel(v);
            }
        });


    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so this guard catches a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.confirm = null;
        target.cancel = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }

}
