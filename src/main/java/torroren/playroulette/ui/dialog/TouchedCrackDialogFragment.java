/*
 * Shows a list dialog whose six items start contact picking, gallery picking or camera capture,
 * open the finger-paint board, or fire one of two listener callbacks. The picker, gallery and
 * camera are started with startActivityForResult on the host activity, using request codes 1000,
 * 1001 and 1002, which match ActivityResultHandler's switch. Contact picking needs READ_CONTACTS
 * and SEND_SMS and opens only when both are granted. The crack colour from newInstance is kept in
 * a static field and passed on to the paint board.
 */
package torroren.playroulette.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ListView;

import com.onegravity.contactpicker.contact.ContactDescription;
import com.onegravity.contactpicker.contact.ContactSortOrder;
import com.onegravity.contactpicker.core.ContactPickerActivity;
import com.onegravity.contactpicker.picture.ContactPictureType;

import torroren.playroulette.R;
import torroren.playroulette.ui.activity.DialogResultListener;

public class TouchedCrackDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Every newInstance call overwrites this, and showPaintBoard reads it.
     */
    static int crackColor;

    final String tag = TouchedCrackDialogFragment.class.getSimpleName();

    public static TouchedCrackDialogFragment newInstance(String title, int curTouchedColor) {

        TouchedCrackDialogFragment fragment = new TouchedCrackDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        crackColor = curTouchedColor;

        return fragment;
    }

    DialogResultListener listener;


    public void pickContacts() {

        checkPermissions();
    }

    /**
     * Requests at most one permission per call: READ_CONTACTS first, and SEND_SMS only once
     * contacts access is held. Answers for request codes 2001 and 2002 go to the activity's
     * permission callback.
     */
    void checkPermissions() {

        Log.d(tag, "showPermission");
        // 사용자에게 권한을 허락 받는다. ( 마시멜로 버전 이상에서 )
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            Log.d(tag, "checkSelfPermission");

            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 2001);
        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.SEND_SMS}, 2002);

        }
        // The check runs straight after any request, without waiting for its answer, so a call
        // that had to ask for a permission opens nothing.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {

            Log.d(tag, "READ_CONTACTS && SEND_SMS");

            startContactPicker();

        }
    }

    void startContactPicker() {

        // Options go to the picker as extras: the theme, badge type, description and sort order as
        // enum names, and the description type as the int Phone.TYPE_MOBILE.
        Intent intent = new Intent(getContext(), ContactPickerActivity.class)
                .putExtra("EXTRA_THEME", R.style.ContactPicker_Theme_Light)
                .putExtra("EXTRA_CONTACT_BADGE_TYPE", ContactPictureType.ROUND.name())
                .putExtra("EXTRA_CONTACT_DESCRIPTION", ContactDescription.ADDRESS.name())
                .putExtra("EXTRA_CONTACT_DESCRIPTION_TYPE", Phone.TYPE_MOBILE)
                .putExtra("EXTRA_CONTACT_SORT_ORDER", ContactSortOrder.AUTOMATIC.name());

        // It is started from the activity so that code 1000 reaches the activity; its handler then
        // reads RESULT_CONTACT_DATA and RESULT_GROUP_DATA.
        getActivity().startActivityForResult(intent, 1000);

        Log.d("startContact", "startContact() is called");
    }




    public void pickGalleryImage() {

        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // resolveActivity returns null when no installed app can pick an image; in that case
        // nothing opens.
        if (galleryIntent.resolveActivity(getContext().getPackageManager()) != null) {
            Log.d(tag, "startGallery is called ");
            Log.d(tag, "GALLERY_CODE is 1001");

            getActivity().startActivityForResult(galleryIntent, 1001);



        }
    }

    public void captureCameraImage() {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Same availability check as the gallery. Code 1002 sends the result to
        // handleCameraResult, which crops the result Intent's data Uri.
        if (cameraIntent.resolveActivity(getContext().getPackageManager()) != null) {


            getActivity().startActivityForResult(cameraIntent, 1002);
            Log.d("CAMERA_CODE", "CAMERA_CODE is1002");

        }


    }


    public void showPaintBoard() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The board gets the static crackColor last set by newInstance and is shown under the tag
        // "fragment_alert".
        FingerDrawingDialogFragment.newInstance("PaintBoard", crackColor).show(fm, "fragment_alert");
    }

    /**
     * Items 4 and 5 call the listener directly, so setListener must run first.
     */
    public void notifyPrimaryAction() {

        listener.onPrimaryAction();

    }


    public void notifySecondaryAction() {

        listener.onSecondaryAction();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String title = getArguments().getString("title");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        // This fragment handles the item clicks, and each entry's position in
        // R.array.string_array_chooseitem picks the branch in onClick. Reordering the array
        // changes which action each entry runs.
        builder.setItems(R.array.string_array_chooseitem, this);

        AlertDialog alertDialog = builder.create();
        ListView listView = alertDialog.getListView();
        ColorDrawable divider = new ColorDrawable(this.getResources().getColor(R.color.color_8th_segment));

        listView.setDivider(divider);
        // The divider height is given in pixels, so it does not scale with screen density.
        listView.setDividerHeight(2);

        return alertDialog;
    }

    public void setListener(DialogResultListener listener) {

        this.listener = listener;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {



        // which is the tapped item's position, 0 to 5; any other value does nothing. An item list
        // built with setItems dismisses the dialog after the click.
        switch (which) {

            case 0:
                pickContacts();
               break;
            case 1:
                pickGalleryImage();
                break;
            case 2:
                captureCameraImage();
                break;

            case 3:
                showPaintBoard();
                break;

            case 4:
                notifyPrimaryAction();
                break;

            case 5:
                notifySecondaryAction();
                break;


        }

    }
}
