/*
 * Implemented by MainActivity, which applies each result to the Roulette: contacts or groups onto
 * cracks, a cropped picture, the message for lucky contacts, and resetting one or all cracks.
 */
package torroren.playroulette.ui.activity;

import android.net.Uri;

import com.onegravity.contactpicker.contact.Contact;
import com.onegravity.contactpicker.group.Group;

import java.util.List;

/**
 * Receives what the crack dialogs and the activity results produce for the touched crack.
 */
public interface DialogResultListener {

    void onContactsSelected(List<Contact> contacts);

    void onGroupsSelected(List<Group> groups);

    void onImageCropped(Uri uri);

    void onMessageSaved(String message);

    void onPrimaryAction();

    void onSecondaryAction();

    void onContactsApplied();
}
