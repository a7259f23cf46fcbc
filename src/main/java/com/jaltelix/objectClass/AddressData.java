/*
 * Mutable bean for one office: the no-argument constructor leaves all three fields null until the
 * setters run.
 */
package com.jaltelix.objectClass;

/**
 * Plain holder for one office: name, address and type.
 */
public class AddressData {

    /**
     * Package-private, so other classes in objectClass can read these fields without the getters.
     */
    String officeName,officeAddress,officeType;


    public AddressData() {

    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public String getOfficeType() {
        return officeType;
    }

    public void setOfficeType(String officeType) {
        this.officeType = officeType;
    }
}
