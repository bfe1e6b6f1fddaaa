/*
 * Stand-in for the contact picker library's group: its contacts.
 */
package com.onegravity.contactpicker.group;

import com.onegravity.contactpicker.contact.Contact;

import java.io.Serializable;
import java.util.List;

public class Group implements Serializable {

    final List<Contact> contacts;

    public Group(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public List<Contact> getContacts() {
        return contacts;
    }
}
