/*
 * Robolectric tests, drawing with native graphics, that start MainActivity and drive it only
 * through its buttons, touches on the wheel, the crack dialog's rows and the results of the
 * activities those rows start. They then check Roulette and Arrow fields, drawn pixels, toasts,
 * SMS and dialogs. tapCrack turns a crack number into a point on the wheel, and chooseRow taps a
 * crack and clicks a row of the "touched_crack" dialog. runFrames advances time frame by frame,
 * and pickContacts and pickPicture answer the activities a row starts. Row 0 is contacts, 1
 * gallery, 2 camera, 3 paint board, and 4 and 5 reset one or all cracks.
 */
package torroren.playroulette.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.onegravity.contactpicker.contact.Contact;
import com.onegravity.contactpicker.core.ContactPickerActivity;
import com.onegravity.contactpicker.group.Group;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import torroren.playroulette.R;
import torroren.playroulette.ui.activity.MainActivity;
import torroren.playroulette.ui.dialog.ActivityResultHandler;
import torroren.playroulette.ui.event.PaintBitmapEvent;

/**
 * What the app does, each part driven through MainActivity's own buttons, touches and results.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    MainActivity activity;
    ShadowActivity shadowActivity;
    Roulette roulette;
    Arrow arrow;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        shadowActivity = shadowOf(activity);
        // Runs the tasks the start left queued on the main looper before any test looks at the
        // views.
        ShadowLooper.idleMainLooper();
        roulette = activity.findViewById(R.id.roulette);
        arrow = activity.findViewById(R.id.arrow);
    }

    void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, with meta state 0. dispatchTouchEvent handles the
        // event at once, after which it goes back to the pool.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // A tap half way out on the crack's bisector, where the wheel shows it now
    void tapCrack(int crack) {
        // Cracks run counter-clockwise from three o'clock, crack k spanning (k-1)*360/n to k*360/n
        // degrees, less spinOffset for the wheel's turn. With 4 cracks at spinOffset 0, crack 1
        // gives 45 degrees, a point up and to the right of the centre at radius/2.
        double angle = Math.toRadians((crack - 0.5) * 360 / roulette.numberOfCracks - roulette.spinOffset);
        float x = (float) (roulette.centerX + roulette.radius / 2 * Math.cos(angle));
        // Screen y grows downward, so the sine is subtracted to go up.
        float y = (float) (roulette.centerY - roulette.radius / 2 * Math.sin(angle));
        touch(roulette, MotionEvent.ACTION_DOWN, x, y);
        touch(roulette, MotionEvent.ACTION_UP, x, y);
        // A second on the clock lets the tap's handling and the dialog's show run before the
        // caller looks for the dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    DialogFragment dialog(String tag) {
        // Null once the fragment is gone, which the tests use to see that a dialog has closed.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    void chooseRow(int crack, int row) {
        tapCrack(crack);
        ListView rows = ((AlertDialog) dialog("touched_crack").getDialog()).getListView();
        // Clicks by position with no row view; the position is also passed as the id.
        rows.performItemClick(null, row, row);
        ShadowLooper.idleMainLooper();
    }

    // Robolectric draws no frames: this is what the screen shows now
    static Bitmap look(View view) {
        // Needs a laid-out view, since createBitmap refuses a zero width or height.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing runs the view's onDraw, which is where Roulette works out the lucky cracks after
        // a spin, so tests call this to make that happen.
        view.draw(new Canvas(screen));
        return screen;
    }

    // Frame by frame, so that a held wheel waits for the clock
    void runFrames(long millis) {
        // With the choreographer paused, frames follow the looper's clock, so an animation moves
        // only as far as these steps take it.
        ShadowChoreographer.setPaused(true);
        // Steps of 16 ms are about one frame at 60 per second: runFrames(5000) makes 313 steps, t
        // = 0 to 4992, which is 5008 ms.
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    void grantContactPermissions() {
        // Both permissions the contact row asks for; without them it requests them instead of
        // starting the picker.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS);
    }

    static Contact contact(String name, String number) {
        // One phone number per contact; the wheel keeps it without its dashes.
        return new Contact(name, Arrays.asList(number));
    }

    void pickContacts(int crack, Contact... contacts) {
        chooseRow(crack, 0);
        // peek leaves the started picker queued, so a test can still take it afterwards and check
        // its request code.
        Intent picker = shadowActivity.peekNextStartedActivityForResult().intent;
        shadowActivity.receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_CONTACT_DATA", new ArrayList<>(Arrays.asList(contacts))));
        ShadowLooper.idleMainLooper();
    }

    /**
     * A solid blue PNG of the given size, always written to the same cache file, so each call
     * replaces the last.
     */
    Uri picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    // Answers the picker that the row started with a picture, then runs the cropper it starts
    void pickPicture(int requestCode) throws Exception {
        // get takes the start off the queue, unlike peek, so the next get sees the cropper that
        // this result starts.
        ShadowActivity.IntentForResult picker = shadowActivity.getNextStartedActivityForResult();
        assertEquals(requestCode, picker.requestCode);
        // A 40 by 20 picture; the cropper returns it square, 20 by 20, as the picture tests check.
        shadowActivity.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picture(40, 20)));

        ShadowActivity.IntentForResult crop = shadowActivity.getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // The real crop activity runs on the intent it was started with, and its own result code
        // and data go back to MainActivity.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowActivity.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    void allowPicker(String action) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "picker";
        info.activityInfo.name = "Picker";
        // The registered intent has the row's action, and for ACTION_PICK the same images URI, so
        // the package manager resolves the row's intent to this picker.
        Intent intent = action.equals(Intent.ACTION_PICK)
                ? new Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI) : new Intent(action);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    // Spins, looking at the wheel half way; returns the highlight shown then
    int spinToEnd() {
        click(R.id.spinButton, 1);
        runFrames(5000);
        look(roulette);
        int halfWay = roulette.highlightState;
        // About 11 s in all, past the 10 s a spin takes when it is not held.
        runFrames(6000);
        return halfWay;
    }

    @Test
    public void startShowsNumberedCracksInSegmentColoursUnderTheArrow() {
        View content = (View) roulette.getParent().getParent();
        assertEquals(content.getWidth(), roulette.getWidth());
        assertEquals(content.getHeight(), arrow.getHeight());
        assertEquals(roulette.centerX, arrow.centerX);
        assertEquals(roulette.centerY, arrow.centerY);

        Bitmap screen = look(content);
        int cx = roulette.centerX, cy = roulette.centerY, r = roulette.radius;
        // 0.6r along each axis is about 0.85r from the centre, inside the wheel. Up and right lies
        // in crack 1, which spans 0 to 180 degrees of a two-crack wheel, and down and left lies in
        // crack 2.
        int offset = (int) (r * 0.6);
        assertEquals(activity.getResources().getColor(R.color.color_1st_segment), screen.getPixel(cx + offset, cy - offset));
        assertEquals(activity.getResources().getColor(R.color.color_2nd_segment), screen.getPixel(cx - offset, cy + offset));
        // Half the arrow bitmap's height above the wheel's rim, where the arrow is drawn.
        assertEquals(0xFF212121, screen.getPixel(cx, cy - r - arrow.arrowBitmap.getHeight() / 2));
        // 0.75 of the radius above and below the centre, where each crack's number is expected.
        assertTrue("a number on crack 1", hasWhite(screen, cx, cy - (int) (0.75 * r)));
        assertTrue("a number on crack 2", hasWhite(screen, cx, cy + (int) (0.75 * r)));

        // the arrow's layout listeners, added on each draw, take the centre once and go
        arrow.getViewTreeObserver().dispatchOnGlobalLayout();
        // Only what the second dispatch logs is counted.
        ShadowLog.clear();
        arrow.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("the wheel's one listener", 1, ShadowLog.getLogsForTag("test1").size());

        // placed lower in its parent, the group lays its content out in its own coordinates
        content.layout(0, 50, content.getWidth(), 50 + content.getHeight());
        assertEquals(0, roulette.getTop());
        assertEquals(content.getHeight(), arrow.getBottom());
    }

    static boolean hasWhite(Bitmap screen, int x, int y) {
        // Scans 31 pixels of one row, x-15 to x+15, for pure white; x must be at least 15 pixels
        // from either edge.
        for (int dx = -15; dx <= 15; dx++) {
            if (screen.getPixel(x + dx, y) == Color.WHITE) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void cracksChangeFromOneToTen() {
        // The wheel starts with two cracks, as the start test shows, so 9 presses would pass 10
        // but stop there; -36 is -360/10.
        click(R.id.cracksPlus, 9);
        assertEquals(10, roulette.getNumberOfTotalCracks());
        assertEquals(-36f, roulette.sweepAngle, 0f);
        click(R.id.cracksPlus, 1);
        assertEquals(10, roulette.getNumberOfTotalCracks());
        // Ten presses from ten stop at one, because the minus button never goes below one crack.
        click(R.id.cracksMinus, 10);
        assertEquals(1, roulette.getNumberOfTotalCracks());
    }

    @Test
    public void arrowsStayEqualAndWithinTheCracks() {
        // Three presses on two cracks give only two arrows, and removing a crack then takes the
        // arrows down with it.
        click(R.id.arrowsPlus, 3);
        assertEquals(2, arrow.sectorCount);
        assertEquals(2, roulette.sectorCount);
        click(R.id.cracksMinus, 1);
        assertEquals(1, arrow.sectorCount);
        assertEquals(1, roulette.sectorCount);
        click(R.id.arrowsMinus, 1);
        assertEquals(1, roulette.sectorCount);
    }

    @Test
    public void spinHighlightsTheCracksUnderTheArrows() {
        // Four cracks and two arrows, the arrows sitting at the top and the bottom of the wheel.
        click(R.id.cracksPlus, 2);
        click(R.id.arrowsPlus, 1);
        // Half way through a spin the highlight is still off, also on a second spin right after
        // the first.
        assertEquals("half way", 0, spinToEnd());
        assertEquals("half way through the next", 0, spinToEnd());

        assertEquals(1, roulette.highlightState);
        // The top arrow points at wheel angle spinOffset + 90 and the bottom one at spinOffset +
        // 270. With spinOffset 30, (120/90) = 1 gives crack 2 on top and (300/90) = 3 gives crack
        // 4 below.
        int top = 1 + (int) ((roulette.spinOffset + 90) / 90) % 4;
        int bottom = 1 + (int) ((roulette.spinOffset + 270) / 90) % 4;
        for (int crack = 1; crack <= 4; crack++) {
            assertEquals("crack " + crack, crack == top || crack == bottom, roulette.isLuckyCrack(crack));
        }
    }

    @Test
    public void touchHoldsTheSpinningWheelAndReleaseLetsItRun() {
        click(R.id.spinButton, 1);
        assertFalse(roulette.directTouch);
        runFrames(3000);
        // Three seconds in, a touch near the centre holds the wheel; ten more seconds pass and it
        // has not stopped.
        touch(roulette, MotionEvent.ACTION_DOWN, roulette.centerX, roulette.centerY - 10);
        runFrames(10000);
        assertEquals("held past its 10 s", 0, roulette.highlightState);

        // Once it is let go, the wheel runs on to its stop, and the highlight and crack choosing
        // come back.
        touch(roulette, MotionEvent.ACTION_UP, roulette.centerX, roulette.centerY - 10);
        runFrames(8000);
        assertEquals(1, roulette.highlightState);
        assertTrue(roulette.directTouch);
    }

    @Test
    public void tapOnACrackListsSixActions() {
        click(R.id.cracksPlus, 2);
        // On four cracks, crack 3 is a tap at 225 degrees, down and to the left.
        tapCrack(3);
        assertEquals(3, roulette.getCurTouchedCrackNumber());
        AlertDialog shown = (AlertDialog) dialog("touched_crack").getDialog();
        assertTrue(shown.isShowing());
        assertEquals(6, shown.getListView().getAdapter().getCount());
        assertEquals("Contacts", shown.getListView().getAdapter().getItem(0));
    }

    @Test
    public void contactsGoOnCracksFromTheTouchedOneAndWrap() {
        grantContactPermissions();
        // Three cracks. Two contacts chosen from crack 3 fill crack 3 and then wrap round to crack
        // 1, leaving crack 2 alone.
        click(R.id.cracksPlus, 1);
        pickContacts(3, contact("Alexander", "010-1111-2222"), contact("Bo", "010-3333-4444"));
        // The picker that pickContacts only peeked at is taken here: request code 1000, the
        // contact picker class.
        ShadowActivity.IntentForResult picker = shadowActivity.getNextStartedActivityForResult();
        assertEquals(1000, picker.requestCode);
        assertEquals(ContactPickerActivity.class.getName(), picker.intent.getComponent().getClassName());

        assertTrue(roulette.isContactCrack(3));
        // Numbers are kept without their dashes and the name goes in the crack's label. labelTexts
        // is indexed from 0, so [0] is crack 1.
        assertEquals("01011112222", roulette.getPhoneNumber(3));
        assertEquals("Bo", roulette.labelTexts[0]);
        assertEquals("01033334444", roulette.getPhoneNumber(1));
        assertFalse(roulette.isContactCrack(2));
        assertTrue(dialog("message").getDialog().isShowing());
    }

    @Test
    public void groupMembersGoOnCracks() {
        grantContactPermissions();
        click(R.id.cracksPlus, 1);
        chooseRow(1, 0);
        ArrayList<Group> groups = new ArrayList<>(Arrays.asList(
                new Group(Arrays.asList(contact("Cy", "111"), contact("Di", "222"))),
                new Group(Arrays.asList(contact("Ed", "333")))));
        // Answers the picker the contact row started with two groups under RESULT_GROUP_DATA.
        shadowActivity.receiveResult(shadowActivity.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_GROUP_DATA", groups));

        // each group goes on after the one before
        assertEquals("111", roulette.getPhoneNumber(1));
        assertEquals("222", roulette.getPhoneNumber(2));
        assertEquals("333", roulette.getPhoneNumber(3));
    }

    @Test
    public void contactRowAsksForEachMissingPermissionFirst() {
        // With no permission yet, the row asks first, under request code 2001.
        chooseRow(1, 0);
        assertEquals(2001, shadowActivity.getLastRequestedPermission().requestCode);
        // With contacts readable, the same row asks again, now under 2002.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        chooseRow(1, 0);
        assertEquals(2002, shadowActivity.getLastRequestedPermission().requestCode);
        // Drains every start; each has a code above 2000, so no picker was opened while a
        // permission was missing.
        for (ShadowActivity.IntentForResult started; (started = shadowActivity.getNextStartedActivityForResult()) != null; ) {
            assertTrue("no picker", started.requestCode > 2000);
        }
    }

    @Test
    public void moreContactsThanCracksChangeNothing() {
        grantContactPermissions();
        // Two cracks and three contacts: nothing is placed, a toast says why, and no message
        // dialog follows; the toast text must match exactly, leading space included.
        pickContacts(1, contact("A", "1"), contact("B", "2"), contact("C", "3"));
        assertEquals(" Selected items Exceed the number of Total Cracks", ShadowToast.getTextOfLatestToast());
        assertFalse(roulette.isContactCrack(1));
        assertNull(dialog("message"));
    }

    @Test
    public void messageCountsKsc5601BytesAndKeepsAtMost80() {
        grantContactPermissions();
        pickContacts(1, contact("A", "1"));
        EditText input = dialog("message").getDialog().findViewById(R.id.inputMessage);
        TextView count = dialog("message").getDialog().findViewById(R.id.inputCount);

        // 'a' and 'b' count one byte each and the third character two, giving 4.
        input.setText("ab\uAC00");
        assertEquals("4/80 bytes", count.getText().toString());
        // 79 one-byte characters. 'x' makes 80 and is kept; 'y' would make 81 and is refused.
        input.setText(new String(new char[79]).replace('\0', 'a'));
        input.append("x");
        input.append("y");
        assertEquals(80, input.getText().length());
        assertTrue(input.getText().toString().endsWith("ax"));
        assertEquals("80/80 bytes", count.getText().toString());

        // Close dismisses the dialog, so its fragment is gone.
        dialog("message").getDialog().findViewById(R.id.closeButton).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(dialog("message"));
    }

    @Test
    public void spinEndTextsTheSavedMessageToTheLuckyContact() {
        grantContactPermissions();
        // Two cracks and one arrow; the contact goes on crack 2 and its number is kept as 0101.
        pickContacts(2, contact("Ann", "010-1"));
        ((EditText) dialog("message").getDialog().findViewById(R.id.inputMessage)).setText("You won");
        // Save hands the text to MainActivity, which sends it at the end of each later spin.
        dialog("message").getDialog().findViewById(R.id.saveButton).performClick();
        ShadowLooper.idleMainLooper();

        // enough spins for crack 2 to be lucky and unlucky
        for (int spin = 0; spin < 20; spin++) {
            // Cleared on each spin so that a text from an earlier spin is not taken for this one.
            shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
            spinToEnd();
            ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
            // With one arrow on two cracks exactly one crack is lucky, and crack 2 gets the text
            // only when it is that one.
            assertTrue("one crack under the arrow", roulette.isLuckyCrack(1) != roulette.isLuckyCrack(2));
            if (roulette.isLuckyCrack(2)) {
                assertEquals("0101", sent.getDestinationAddress());
                assertEquals("You won", sent.getText());
            } else {
                assertNull(sent);
            }
        }
    }

    @Test
    public void galleryPictureIsCroppedOntoTheCrack() throws Exception {
        allowPicker(Intent.ACTION_PICK);
        // Row 1 on crack 2 is the gallery, request code 1001. Index 1 of the crack arrays is crack
        // 2, and type 1 marks a crack showing a picture.
        chooseRow(2, 1);
        pickPicture(1001);
        assertEquals(1, roulette.crackTypes[1]);
        assertEquals(20, roulette.crackBitmaps[1].getWidth());
        assertEquals(20, roulette.crackBitmaps[1].getHeight());
    }

    @Test
    public void cameraPictureIsCroppedOntoTheCrack() throws Exception {
        // Row 2 on crack 1 is the camera, request code 1002.
        allowPicker(MediaStore.ACTION_IMAGE_CAPTURE);
        chooseRow(1, 2);
        pickPicture(1002);
        assertEquals(20, roulette.crackBitmaps[0].getWidth());
    }

    @Test
    public void cancelledOrEmptyResultsChangeNothing() throws Exception {
        // A handler with no listener, asked directly. Cancelled or data-less results for 1001 are
        // still claimed but start no cropper, and an unknown code is left to the activity.
        ActivityResultHandler handler = new ActivityResultHandler(activity);
        assertTrue(handler.handleActivityResult(1001, Activity.RESULT_CANCELED, new Intent().setData(picture(4, 4))));
        assertTrue(handler.handleActivityResult(1001, Activity.RESULT_OK, null));
        assertNull(shadowActivity.getNextStartedActivityForResult());
        assertFalse("unknown request code", handler.handleActivityResult(4242, Activity.RESULT_OK, new Intent()));
    }

    @Test
    public void paintBoardPutsTheDrawingOnTheCrack() {
        // Row 3 opens the paint board dialog, tagged fragment_alert.
        chooseRow(2, 3);
        View board = dialog("fragment_alert").getDialog().findViewById(R.id.finger_draw_view);
        // A diagonal stroke from (10,10) to (50,50), drawn once before the finger lifts.
        touch(board, MotionEvent.ACTION_DOWN, 10, 10);
        touch(board, MotionEvent.ACTION_MOVE, 30, 30);
        touch(board, MotionEvent.ACTION_MOVE, 50, 50);
        look(board);
        touch(board, MotionEvent.ACTION_UP, 50, 50);
        dialog("fragment_alert").getDialog().findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();

        Bitmap drawing = roulette.crackBitmaps[1];
        assertEquals(1, roulette.crackTypes[1]);
        // The top-right corner, away from the stroke, keeps crack 2's segment colour, and (30,30)
        // on the stroke is white.
        assertEquals(activity.getResources().getColor(R.color.color_2nd_segment), drawing.getPixel(drawing.getWidth() - 1, 0));
        assertEquals(Color.WHITE, drawing.getPixel(30, 30));
        assertNull(dialog("fragment_alert"));
    }

    @Test
    public void paintBoardCancelClosesWithoutChange() {
        chooseRow(1, 3);
        // 4 is the type of a crack not yet changed, so cancelling left crack 1 as it started.
        dialog("fragment_alert").getDialog().findViewById(R.id.cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(dialog("fragment_alert"));
        assertEquals(4, roulette.crackTypes[0]);
    }

    @Test
    public void resetThisCrackGivesItsNumberBack() {
        tapCrack(1);
        // EventBus delivers to onPaintBitmapEvent on the posting thread before post returns, and
        // the drawing goes onto the crack just tapped.
        EventBus.getDefault().post(new PaintBitmapEvent(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        tapCrack(2);
        EventBus.getDefault().post(new PaintBitmapEvent(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // Row 4 on crack 2 resets only that crack, back to type 4 with no bitmap, while crack 1
        // keeps its drawing.
        chooseRow(2, 4);
        assertEquals(4, roulette.crackTypes[1]);
        assertNull(roulette.crackBitmaps[1]);
        assertEquals(1, roulette.crackTypes[0]);
    }

    @Test
    public void resetAllCracksGivesEveryNumberBack() {
        tapCrack(1);
        EventBus.getDefault().post(new PaintBitmapEvent(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // Row 5 resets every crack, including crack 1, which was not the one tapped.
        chooseRow(2, 5);
        assertEquals(4, roulette.crackTypes[0]);
        assertNull(roulette.crackBitmaps[0]);
    }
}
