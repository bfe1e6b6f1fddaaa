/*
 * Stand-in for the contact picker library's contact: its display name and phone numbers.
 */
package com.onegravity.contactpicker.contact;

import java.io.Serializable;
import java.util.List;

public class Contact implements Serializable {

    final String displayName;
    final List<String> phoneNumbers;

    public Contact(String displayName, List<String> phoneNumbers) {
        this.displayName = displayName;
        this.phoneNumbers = phoneNumbers;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhone(int index) {
        return phoneNumbers.get(index);
    }
}
