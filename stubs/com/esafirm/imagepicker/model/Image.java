// Stand-in for the android-image-picker library (not served): a picked image, as a file on the device.
package com.esafirm.imagepicker.model;

public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
