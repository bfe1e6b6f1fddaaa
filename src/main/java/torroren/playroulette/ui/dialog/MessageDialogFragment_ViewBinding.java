/*
 * Fills MessageDialogFragment's message field, byte-count label and two buttons from the inflated
 * view. Taps on the buttons go to setSaveButton and setCloseButton. Every view is required, so a
 * missing id or a view of the wrong type fails during construction. unbind clears the fields and
 * listeners and can run only once.
 */
package torroren.playroulette.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import torroren.playroulette.R;

public class MessageDialogFragment_ViewBinding<T extends MessageDialogFragment> implements Unbinder {


    protected T target;

    private View saveButtonView;
    private View closeButtonView;

    public MessageDialogFragment_ViewBinding(final T target, Finder finder, Object source) {


        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view is not an EditText; the
        // description string goes into that error message.
        target.inputMessage = finder.findRequiredViewAsType(source, R.id.inputMessage, "field 'inputMessage'", EditText.class);

        target.inputCount = finder.findRequiredViewAsType(source, R.id.inputCount, "field 'inputCount'", TextView.class);

        View view;

        view = finder.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'setSaveButton'");
        target.saveButton = finder.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
        saveButtonView = view;
        // Debouncing drops a second tap that arrives before the first is handled, so
        // onMessageSaved is not called twice.
        saveButtonView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.setSaveButton(v);

            }
        });
        view = finder.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'setCloseButton'");
        target.closeButton = finder.castView(view, R.id.closeButton, "field 'closeButton'", Button.class);
        closeButtonView = view;
        closeButtonView.setOnClickListener(new DebouncingOnClickListener() {


            @Override
            public void doClick(View v) {
                target.setCloseButton(v);
            }
        });


    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All four fields are nulled so the fragment does not keep the views after they are
        // released.
        target.inputMessage = null;
        target.inputCount = null;
        target.saveButton = null;
        target.closeButton = null;

        // The views are cleared through these saved references, since the target's button fields
        // were just nulled.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;

        this.target = null;
    }
}
