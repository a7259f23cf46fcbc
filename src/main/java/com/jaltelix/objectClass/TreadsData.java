/*
 * Holds a tread's id, image id, name and image name as strings, with plain getters and setters and
 * no checks.
 */
package com.jaltelix.objectClass;

public class TreadsData {

    String id,treadImageId,treadName,treadImageName;


    public TreadsData(){

    }

    /**
     * The name comes last among the parameters, after the image id and image name. id is not set
     * here and stays null until setId is called.
     */
    public TreadsData(String treadImageId, String treadImageName, String treadName) {
        this.treadImageId = treadImageId;
        this.treadImageName = treadImageName;
        this.treadName = treadName;
    }

    public String getTreadImageId() {
        return treadImageId;
    }

    public void setTreadImageId(String treadImageId) {
        this.treadImageId = treadImageId;
    }

    public String getTreadName() {
        return treadName;
    }

    public void setTreadName(String treadName) {
        this.treadName = treadName;
    }

    public String getTreadImageName() {
        return treadImageName;
    }

    public void setTreadImageName(String treadImageName) {
        this.treadImageName = treadImageName;
    }

    /**
     * Returns null for objects built with either constructor unless setId has been called.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
