/*
 * Stand-in for the contact picker library's contact, under the name that the app's code gives
 * it: d() is the display name, b(int) a phone number.
 */
package com.onegravity.contactpicker.contact;

import java.io.Serializable;
import java.util.List;

public class a implements Serializable {

    final String displayName;
    final List<String> phoneNumbers;

    public a(String displayName, List<String> phoneNumbers) {
        this.displayName = displayName;
        this.phoneNumbers = phoneNumbers;
    }

    public String d() {
        return displayName;
    }

    public String b(int index) {
        return phoneNumbers.get(index);
    }
}
