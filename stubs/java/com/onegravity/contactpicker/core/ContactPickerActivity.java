/*
 * Stand-in for the contact picker library's activity: lists the contacts that have a phone number
 * and the contact groups from the contacts provider; the user ticks some and confirms. Ticked
 * contacts come back as RESULT_CONTACT_DATA, ticked groups with their members as
 * RESULT_GROUP_DATA.
 */
package com.onegravity.contactpicker.core;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.onegravity.contactpicker.contact.Contact;
import com.onegravity.contactpicker.group.Group;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactPickerActivity extends Activity {

    final Map<Long, Contact> contacts = new LinkedHashMap<>();
    final List<Group> groups = new ArrayList<>();
    final List<String> labels = new ArrayList<>();
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Of the intent's extras only EXTRA_THEME is read. The library also applies the sort order
        // and description options the caller passes, which this stub ignores.
        setTheme(getIntent().getIntExtra("EXTRA_THEME", android.R.style.Theme_Material_Light));
        super.onCreate(savedInstanceState);
        loadContacts();
        loadGroups();

        // One plain multiple-choice list, contacts first and then groups, in place of the
        // library's own picker screens; confirm tells the two apart by position.
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> confirm());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(confirm);
        setContentView(layout);
    }

    void loadContacts() {
        Map<Long, List<String>> numbers = new LinkedHashMap<>();
        try (Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                if (!numbers.containsKey(id)) {
                    numbers.put(id, new ArrayList<>());
                    contacts.put(id, new Contact(cursor.getString(1), numbers.get(id)));
                }
                numbers.get(id).add(cursor.getString(2));
            }
        }
        for (Contact contact : contacts.values()) {
            labels.add(contact.getDisplayName() + "  " + contact.getPhone(0));
        }
    }

    void loadGroups() {
        try (Cursor cursor = getContentResolver().query(Groups.CONTENT_URI,
                new String[]{Groups._ID, Groups.TITLE}, null, null, Groups.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                List<Contact> members = new ArrayList<>();
                try (Cursor member = getContentResolver().query(Data.CONTENT_URI,
                        new String[]{GroupMembership.CONTACT_ID},
                        Data.MIMETYPE + " = ? AND " + GroupMembership.GROUP_ROW_ID + " = ?",
                        new String[]{GroupMembership.CONTENT_ITEM_TYPE, cursor.getString(0)}, null)) {
                    while (member != null && member.moveToNext()) {
                        if (contacts.containsKey(member.getLong(0))) {
                            members.add(contacts.get(member.getLong(0)));
                        }
                    }
                }
                groups.add(new Group(members));
                labels.add(cursor.getString(1) + " (" + members.size() + ")");
            }
        }
    }

    void confirm() {
        ArrayList<Contact> tickedContacts = new ArrayList<>();
        ArrayList<Group> tickedGroups = new ArrayList<>();
        List<Contact> contactList = new ArrayList<>(contacts.values());
        SparseBooleanArray ticked = listView.getCheckedItemPositions();
        for (int i = 0; i < ticked.size(); i++) {
            int position = ticked.keyAt(i);
            if (!ticked.valueAt(i)) {
                continue;
            }
            if (position < contactList.size()) {
                tickedContacts.add(contactList.get(position));
            } else {
                tickedGroups.add(groups.get(position - contactList.size()));
            }
        }
        Intent result = new Intent();
        if (!tickedContacts.isEmpty()) {
            result.putExtra("RESULT_CONTACT_DATA", tickedContacts);
        }
        if (!tickedGroups.isEmpty()) {
            result.putExtra("RESULT_GROUP_DATA", tickedGroups);
        }
        setResult(tickedContacts.isEmpty() && tickedGroups.isEmpty() ? RESULT_CANCELED : RESULT_OK, result);
        finish();
    }
}
