/*
 * Serializable holder for one selected image's local file path, filled by PhotoSelectActivity.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.galleryfinal.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
