/*
 * Stand-in for the contact picker library's group, under the name that the app's code gives it:
 * d() is the group's contacts.
 */
package com.onegravity.contactpicker.group;

import java.io.Serializable;
import java.util.List;

public class a implements Serializable {

    final List<com.onegravity.contactpicker.contact.a> contacts;

    public a(List<com.onegravity.contactpicker.contact.a> contacts) {
        this.contacts = contacts;
    }

    public List<com.onegravity.contactpicker.contact.a> d() {
        return contacts;
    }
}
