/*
 * Holds the ten calculator inputs as the strings the user typed, with "NA" standing in for retread
 * slots left empty. InputValuesActivity fills it through the setters on each save, and its upload
 * task reads it back through the getters to build the JSON it sends.
 */
package com.jaltelix.guiclass.savingCalculator;

public class InputValuesObject {

    /**
     * Nothing here parses or checks these values. The activity only stores strings that passed its
     * whole-number check, or "NA".
     */
    String newTyreCost,newTyreMilage,retreadingCost1,retreadingCost2,retreadingCost3,
            retreadingMilage1,retreadingMilage2,retreadingMilage3,costOfTube_Flap,casingScrapValue;

    /**
     * Leaves every field null until it is set; the activity uses this form and sets all ten fields
     * before uploading.
     */
    public InputValuesObject() {
    }

    /**
     * Sets all ten fields at once, in declaration order, with no checks.
     */
    public InputValuesObject(String newTyreCost, String newTyreMilage, String retreadingCost1, String retreadingCost2, String retreadingCost3, String retreadingMilage1, String retreadingMilage2, String retreadingMilage3, String costOfTube_Flap, String casingScrapValue) {
        this.newTyreCost = newTyreCost;
        this.newTyreMilage = newTyreMilage;
        this.retreadingCost1 = retreadingCost1;
        this.retreadingCost2 = retreadingCost2;
        this.retreadingCost3 = retreadingCost3;
        this.retreadingMilage1 = retreadingMilage1;
        this.retreadingMilage2 = retreadingMilage2;
        this.retreadingMilage3 = retreadingMilage3;
        this.costOfTube_Flap = costOfTube_Flap;
        this.casingScrapValue = casingScrapValue;
    }

    public String getRetreadingCost3() {
        return retreadingCost3;
    }

    /**
     * The getters feed the upload JSON directly, so a field never set is sent as null rather than
     * as "NA".
     */
    public void setRetreadingCost3(String retreadingCost3) {
        this.retreadingCost3 = retreadingCost3;
    }

    public String getNewTyreCost() {
        return newTyreCost;
    }

    public void setNewTyreCost(String newTyreCost) {
        this.newTyreCost = newTyreCost;
    }

    public String getNewTyreMilage() {
        return newTyreMilage;
    }

    public void setNewTyreMilage(String newTyreMilage) {
        this.newTyreMilage = newTyreMilage;
    }

    public String getRetreadingCost1() {
        return retreadingCost1;
    }

    public void setRetreadingCost1(String retreadingCost1) {
        this.retreadingCost1 = retreadingCost1;
    }

    public String getRetreadingCost2() {
        return retreadingCost2;
    }

    public void setRetreadingCost2(String retreadingCost2) {
        this.retreadingCost2 = retreadingCost2;
    }

    public String getRetreadingMilage1() {
        return retreadingMilage1;
    }

    public void setRetreadingMilage1(String retreadingMilage1) {
        this.retreadingMilage1 = retreadingMilage1;
    }

    public String getRetreadingMilage2() {
        return retreadingMilage2;
    }

    public void setRetreadingMilage2(String retreadingMilage2) {
        this.retreadingMilage2 = retreadingMilage2;
    }

    public String getRetreadingMilage3() {
        return retreadingMilage3;
    }

    public void setRetreadingMilage3(String retreadingMilage3) {
        this.retreadingMilage3 = retreadingMilage3;
    }

    public String getCostOfTube_Flap() {
        return costOfTube_Flap;
    }

    public void setCostOfTube_Flap(String costOfTube_Flap) {
        this.costOfTube_Flap = costOfTube_Flap;
    }

    public String getCasingScrapValue() {
        return casingScrapValue;
    }

    public void setCasingScrapValue(String casingScrapValue) {
        this.casingScrapValue = casingScrapValue;
    }
}
