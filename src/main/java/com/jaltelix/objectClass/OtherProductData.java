/*
 * Holds strings for an image and a details image, plus a row id, with plain getters and setters
 * and no checks. Values are stored as given, so a caller can leave any of them null.
 */
package com.jaltelix.objectClass;

public class OtherProductData {

    String imgName,imgId,detailsImgID,detailsImgName,rowId;


    public OtherProductData() {

    }

    /**
     * The parameters take the image id before its name, which is the reverse of the field
     * declaration order. rowId is not a parameter and stays null until setRowId is called.
     */
    public OtherProductData(String imgId, String imgName, String detailsImgID, String detailsImgName) {
        this.imgId = imgId;
        this.imgName = imgName;
        this.detailsImgID = detailsImgID;
        this.detailsImgName = detailsImgName;
    }


    public String getDetailsImgName() {
        return detailsImgName;
    }

    public void setDetailsImgName(String detailsImgName) {
        this.detailsImgName = detailsImgName;
    }

    public String getDetailsImgID() {
        return detailsImgID;
    }

    public void setDetailsImgID(String detailsImgID) {
        this.detailsImgID = detailsImgID;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }
}
