/*
 * Holds seven strings for a pattern record: ids, image name and URL, name, tread id and
 * description. There is no explicit constructor, so every value starts null and can be set only
 * through the setters, which store input unchecked.
 */
package com.jaltelix.objectClass;

public class PatternsData {

    /**
     * PatternsDescription starts with a capital letter, unlike the other fields; its getter and
     * setter still use the usual lowercase-first property names.
     */
    String id,patternImageId,patternImageName,patternName,patternImageUrl,treadID,PatternsDescription;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPatternImageId() {
        return patternImageId;
    }

    public void setPatternImageId(String patternImageId) {
        this.patternImageId = patternImageId;
    }

    public String getPatternImageName() {
        return patternImageName;
    }

    public void setPatternImageName(String patternImageName) {
        this.patternImageName = patternImageName;
    }

    public String getPatternImageUrl() {
        return patternImageUrl;
    }

    public void setPatternImageUrl(String patternImageUrl) {
        this.patternImageUrl = patternImageUrl;
    }

    public String getPatternName() {
        return patternName;
    }

    public void setPatternName(String patternName) {
        this.patternName = patternName;
    }

    public String getPatternsDescription() {
        return PatternsDescription;
    }

    public void setPatternsDescription(String patternsDescription) {
        // Works without "this." because the parameter differs from the field only in the case of
        // its first letter.
        PatternsDescription = patternsDescription;
    }

    public String getTreadID() {
        return treadID;
    }

    public void setTreadID(String treadID) {
        this.treadID = treadID;
    }
}
