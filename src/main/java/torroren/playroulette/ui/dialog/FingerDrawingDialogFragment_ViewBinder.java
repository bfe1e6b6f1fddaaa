/*
 * The object ButterKnife uses for FingerDrawingDialogFragment. Its bind method creates the
 * binding, which wires views and clicks at once and is returned as the Unbinder.
 */
package torroren.playroulette.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FingerDrawingDialogFragment_ViewBinder implements ViewBinder<FingerDrawingDialogFragment> {

    @Override
    public Unbinder bind(Finder finder, FingerDrawingDialogFragment target, Object source) {
        return new FingerDrawingDialogFragment_ViewBinding(target, finder, source);
    }

}
