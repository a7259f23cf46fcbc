package com.jaltelix.objectClass;

/**
 * Plain holder for one testimonial image's id and name.
 */
public class TestimonialsData {

    String imgId,imgName;


    public TestimonialsData() {

    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
}
