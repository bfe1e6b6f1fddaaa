package torroren.playroulette.ui.activity;

import android.net.Uri;

import java.util.List;

/**
 * Receives what the crack dialogs and the activity results produce for the touched crack.
 */
public interface DialogResultListener {

    void onContactsSelected(List<com.onegravity.contactpicker.contact.a> contacts);

    void onGroupsSelected(List<com.onegravity.contactpicker.group.a> groups);

    void onImageCropped(Uri uri);

    void onMessageSaved(String message);

    void onPrimaryAction();

    void onSecondaryAction();

    void onContactsApplied();
}
