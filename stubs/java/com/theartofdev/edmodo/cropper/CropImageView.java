/*
 * Stand-in for the image cropper library's view: only the guidelines option that the app names.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        /**
         * Only ON exists here; the library also has OFF and ON_TOUCH.
         */
        ON
    }
}
