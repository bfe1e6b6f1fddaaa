/*
 * Stand-in for the contact picker library's option: only the value whose name() the app passes.
 */
package com.onegravity.contactpicker.picture;

public enum ContactPictureType {
    /**
     * Only ROUND exists here; the library also has NONE and SQUARE.
     */
    ROUND
}
