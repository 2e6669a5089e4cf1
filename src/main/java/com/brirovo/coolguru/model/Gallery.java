/*
 * Serializable holder for a single gallery image string, read and written through one getter and
 * setter.
 */
package com.brirovo.coolguru.model;

import java.io.Serializable;

public class Gallery implements Serializable{


    String imgGallery;

    public String getImgGallery() {
        return imgGallery;
    }

    public void setImgGallery(String imgGallery) {
        this.imgGallery = imgGallery;
    }
}
