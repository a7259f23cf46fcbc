/*
 * Holds five strings for one image tied to a pattern: id, name, imgage, pattern id and path. It
 * has plain getters and setters and does no validation.
 */
package com.jaltelix.objectClass;

public class PatternsDataImages {

    String imageId,imageName,imgage,patternID,imagePath;


    /**
     * Leaves all five fields null for callers that fill the object through the setters.
     */
    public PatternsDataImages(){

    }


    /**
     * Sets all five fields in declaration order, so swapping two String arguments compiles
     * silently and stores them in the wrong fields.
     */
    public PatternsDataImages(String imageId, String imageName, String imgage, String patternID, String imagePath) {
        this.imageId = imageId;
        this.imageName = imageName;
        this.imgage = imgage;
        this.patternID = patternID;
        this.imagePath = imagePath;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImgage() {
        return imgage;
    }

    public void setImgage(String imgage) {
        this.imgage = imgage;
    }

    public String getPatternID() {
        return patternID;
    }

    public void setPatternID(String patternID) {
        this.patternID = patternID;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
