/*
 * Runs the roulette screen. Buttons change the crack count, within 1 to MAX_CRACKS, and the arrow
 * count, which is always kept within the crack count, and they start a spin; its end shows the
 * lucky cracks and texts the saved message to those that hold a contact. A tap on a crack opens
 * TouchedCrackDialogFragment with this activity as listener. Its rows, the activities they start,
 * which come back through ActivityResultHandler, and the EventBus all call the
 * DialogResultListener methods, and each applies its result to the Roulette. The EventBus
 * subscription lasts only from onStart to onStop.
 */
package torroren.playroulette.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.view.animation.Animation;

import com.onegravity.contactpicker.contact.Contact;
import com.onegravity.contactpicker.group.Group;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import torroren.playroulette.R;
import torroren.playroulette.ui.dialog.ActivityResultHandler;
import torroren.playroulette.ui.dialog.MessageDialogFragment;
import torroren.playroulette.ui.dialog.TouchedCrackDialogFragment;
import torroren.playroulette.ui.event.PaintBitmapEvent;
import torroren.playroulette.ui.widget.Arrow;
import torroren.playroulette.ui.widget.Roulette;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The wheel with its arrows and the buttons that change and spin it. A tapped crack opens its
 * action list, whose results come back here through DialogResultListener.
 */
public class MainActivity extends AppCompatActivity implements DialogResultListener, Roulette.OnTapListener,
        Animation.AnimationListener {

    /**
     * Upper bound for the plus button; the minus button keeps at least one crack.
     */
    static final int MAX_CRACKS = 10;

    Roulette roulette;
    Arrow arrow;
    ActivityResultHandler resultHandler;

    // Sent to the lucky cracks that hold a contact when a spin ends
    String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        roulette = findViewById(R.id.roulette);
        arrow = findViewById(R.id.arrow);
        roulette.setOnClickListener(this);
        roulette.setListener(this);

        // Activity results reach onActivityResult, which offers them to this handler first; it
        // reports back through the listener methods below.
        resultHandler = new ActivityResultHandler(this);
        resultHandler.setListener(this);

        findViewById(R.id.cracksMinus).setOnClickListener(v -> {
            if (roulette.getNumberOfTotalCracks() > 1) {
                roulette.decreaseCracks();
                // Removing a crack could leave more arrows than cracks, so the arrow count is
                // clamped: 2 cracks with 2 arrows, then minus, gives min(2, 1) = 1 arrow.
                setArrows(Math.min(roulette.sectorCount, roulette.getNumberOfTotalCracks()));
            }
        });
        findViewById(R.id.cracksPlus).setOnClickListener(v -> {
            if (roulette.getNumberOfTotalCracks() < MAX_CRACKS) {
                roulette.increaseCracks();
            }
        });
        // The arrow count stays between 1 and the crack count: at 3 cracks and 3 arrows, plus
        // gives min(4, 3) = 3.
        findViewById(R.id.arrowsMinus).setOnClickListener(v -> setArrows(Math.max(roulette.sectorCount - 1, 1)));
        findViewById(R.id.arrowsPlus).setOnClickListener(
                v -> setArrows(Math.min(roulette.sectorCount + 1, roulette.getNumberOfTotalCracks())));
        findViewById(R.id.spinButton).setOnClickListener(v -> spin());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribed only while started, so a PaintBitmapEvent posted while stopped does not reach
        // onPaintBitmapEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // Each arrow marks one lucky crack, so the wheel and the arrows keep the same count
    void setArrows(int count) {
        arrow.sectorCount = count;
        roulette.sectorCount = count;
        // Each view only had a field changed, so both are told to draw again.
        arrow.invalidate();
        roulette.redraw();
    }

    void spin() {
        // onDraw works out the lucky cracks for the new stop only while defaultsApplied is false
        roulette.highlightState = 0;
        roulette.defaultsApplied = false;
        // a touch now holds the wheel instead of choosing a crack
        roulette.directTouch = false;
        roulette.spin(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The spin is over, so a touch chooses a crack again; the highlight is shown before any
        // text goes out.
        roulette.directTouch = true;
        roulette.showHighlight();
        sendMessageToLuckyContacts();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    void sendMessageToLuckyContacts() {
        // Nothing is sent until a message has been saved in the message dialog.
        if (message == null) {
            return;
        }
        // Cracks are numbered from 1. Each crack that is both lucky and holds a contact gets one
        // SMS, with no sent or delivery intents.
        for (int i = 1; i <= roulette.getNumberOfTotalCracks(); i++) {
            if (roulette.isLuckyCrack(i) && roulette.isContactCrack(i)) {
                SmsManager.getDefault().sendTextMessage(roulette.getPhoneNumber(i), null, message, null, null);
            }
        }
    }

    @Override
    public void onTap() {
        TouchedCrackDialogFragment dialog = TouchedCrackDialogFragment.newInstance(
                "Crack " + roulette.getCurTouchedCrackNumber(), roulette.getCurTouchedCrackColor());
        dialog.setListener(this);
        // The tag lets the dialog be found again through the fragment manager.
        dialog.show(getSupportFragmentManager(), "touched_crack");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes the handler does not claim go on to the default handling.
        if (!resultHandler.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onPaintBitmapEvent(PaintBitmapEvent event) {
        // A confirmed drawing from the paint board goes onto the wheel the same way a cropped
        // picture does.
        roulette.setBitmap(event.getBitmap());
    }

    @Override
    public void onContactsSelected(List<Contact> contacts) {
        roulette.setSingleContactToRoulette(contacts);
    }

    @Override
    public void onGroupsSelected(List<Group> groups) {
        roulette.setGroupContactToRoulette(groups);
    }

    @Override
    public void onImageCropped(Uri uri) {
        // The stream is closed after decoding. A read failure is only printed, and setBitmap is
        // not called.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            roulette.setBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageSaved(String message) {
        // Replaces any earlier message; the new one is used at the end of every later spin.
        this.message = message;
    }

    @Override
    public void onPrimaryAction() {
        // Only the touched crack goes back to its default.
        roulette.setDefaultOneCrack(roulette.getCurTouchedCrackNumber());
    }

    @Override
    public void onSecondaryAction() {
        roulette.setDefaultAllCrack();
    }

    @Override
    public void onContactsApplied() {
        // Once contacts are on the wheel, the user is asked for the text to send them when they
        // come up lucky.
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("Message");
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), "message");
    }
}
