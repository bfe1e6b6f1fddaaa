/*
 * Dialog for typing a short message, capped at 80 bytes as measured in the KSC5601 encoding, with
 * a live byte count shown under the field. Save passes the text to the DialogResultListener's
 * onMessageSaved and then dismisses; close only dismisses. setListener must be called before save
 * is pressed. onStart sizes the window to 80% of the screen width and 420dp tall, centred.
 */
package torroren.playroulette.ui.dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import torroren.playroulette.R;
import torroren.playroulette.ui.activity.DialogResultListener;
import torroren.playroulette.util.DensityUtils;

import java.io.UnsupportedEncodingException;

public class MessageDialogFragment extends DialogFragment {

    @BindView(R.id.closeButton)
    Button closeButton;

    @BindView(R.id.saveButton)
    Button saveButton;

    @BindView(R.id.inputMessage)
    EditText inputMessage;

    @BindView(R.id.inputCount)
    TextView inputCount;

    final String tag = MessageDialogFragment.class.getSimpleName();

    DialogResultListener listener;


    public static MessageDialogFragment newInstance(String title) {

        MessageDialogFragment fragment = new MessageDialogFragment();

        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);

        return fragment;
    }

    public MessageDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The two-argument inflate attaches the layout to container whenever container is
        // non-null.
        View rootView = inflater.inflate(R.layout.fragment_message_dialog, container);

        ButterKnife.bind(this, rootView);

        // Removes the dialog's title bar. This is skipped when the fragment is not hosted in a
        // dialog.
        if (getDialog() != null) {

            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        inputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {

                    // The count is in bytes, not characters. In KSC5601, ASCII takes one byte and
                    // a Hangul syllable takes two, so "ab" followed by one syllable counts 4.
                    int size = s.toString().getBytes("KSC5601").length;
                    // When afterTextChanged trims the text, this runs again with the shorter text,
                    // so the label settles on the trimmed count.
                    inputCount.setText(size + getString(R.string.textwatcher_platform));

                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The limit is checked on the whole text, and the character removed is always the
                // last one, even if the typing happened mid-text. For example, pasting up to 82
                // ASCII bytes removes two trailing characters.
                String beforeStr = s.toString();

                try {

                    // Message is limited to 80 bytes in KSC5601 encoding
                    if (beforeStr.getBytes("KSC5601").length > 80) {

                        // The last character goes. Deleting from the Editable re-enters this
                        // watcher, so trimming repeats until the text fits in 80 bytes.
                        s.delete(s.length() - 1, s.length());

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });


    }


    public void setListener(DialogResultListener listener) {

        this.listener = listener;
    }

    @OnClick(R.id.closeButton)
    public void setCloseButton(View view) {

        dismiss();

    }


    @OnClick(R.id.saveButton)
    public void setSaveButton(View view) {

        String message = inputMessage.getText().toString();
        // The listener is called directly, so setListener must come before the save button is
        // pressed.
        listener.onMessageSaved(message);

        dismiss();

    }

    @Override
    public void onStart() {

        Window window = getDialog().getWindow();

        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // For example, a display 720 pixels wide gives a window 576 pixels wide.
        int windowWidth = (int) (size.x * 0.8);
        int windowHeight = DensityUtils.dpToPx(420, getContext());

        window.setLayout(windowWidth, windowHeight);

        window.setGravity(Gravity.CENTER);
        super.onStart();

    }
}
