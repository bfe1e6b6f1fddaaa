/*
 * The object ButterKnife uses for MessageDialogFragment. bind creates the binding, which looks up
 * views and attaches clicks immediately, and returns it as the Unbinder.
 */
package torroren.playroulette.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageDialogFragment_ViewBinder implements ViewBinder<MessageDialogFragment> {

    @Override
    public Unbinder bind(Finder finder, MessageDialogFragment target, Object source) {
        return new MessageDialogFragment_ViewBinding(target, finder, source);
    }

 }
