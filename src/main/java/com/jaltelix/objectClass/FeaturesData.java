package com.jaltelix.objectClass;

/**
 * Plain holder for one feature image's id and name.
 */
public class FeaturesData {

    String imgId,imgName;


    public FeaturesData() {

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
