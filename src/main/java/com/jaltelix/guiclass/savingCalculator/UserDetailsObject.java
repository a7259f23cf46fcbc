/*
 * Carries the eight values from the user details form as plain strings, so it can ride in an
 * Intent extra through Java serialization. The three counts stay as the text the user typed and
 * are never parsed here. None of the setters check their input, and any field can be null.
 */
package com.jaltelix.guiclass.savingCalculator;

import java.io.Serializable;

public class UserDetailsObject implements Serializable {


    /**
     * These fields are package-private, so code in the same package can read or change them
     * directly without going through the getters and setters.
     */
    String locationName;
    String transpoterName;
    String contactPersons;
    String mobileNo;
    String emailId;
    String noOfVehicle;
    String noOfTyre;
    String AverageMilage_Year;


    /**
     * Leaves every field null; the form fills it one value at a time through the setters.
     */
    public UserDetailsObject() {

    }

    /**
     * Arguments map to fields in the same order as the form's fields, from location through
     * average mileage per year.
     */
    public UserDetailsObject(String locationName, String transpoterName, String contactPersons, String mobileNo, String emailId, String noOfVehicle, String noOfTyre, String averageMilage_Year) {
        this.locationName = locationName;
        this.transpoterName = transpoterName;
        this.contactPersons = contactPersons;
        this.mobileNo = mobileNo;
        this.emailId = emailId;
        this.noOfVehicle = noOfVehicle;
        this.noOfTyre = noOfTyre;
        // Works without "this." because the parameter name differs from the field name in the case
        // of its first letter.
        AverageMilage_Year = averageMilage_Year;
    }

    public String getContactPersons() {
        return contactPersons;
    }

    public void setContactPersons(String contactPersons) {
        this.contactPersons = contactPersons;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getTranspoterName() {
        return transpoterName;
    }

    public void setTranspoterName(String transpoterName) {
        this.transpoterName = transpoterName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getNoOfVehicle() {
        return noOfVehicle;
    }

    public void setNoOfVehicle(String noOfVehicle) {
        this.noOfVehicle = noOfVehicle;
    }

    public String getNoOfTyre() {
        return noOfTyre;
    }

    public void setNoOfTyre(String noOfTyre) {
        this.noOfTyre = noOfTyre;
    }

    public String getAverageMilage_Year() {
        return AverageMilage_Year;
    }

    public void setAverageMilage_Year(String averageMilage_Year) {
        // Like the constructor, this relies on the parameter and the field differing only in case.
        AverageMilage_Year = averageMilage_Year;
    }
}
