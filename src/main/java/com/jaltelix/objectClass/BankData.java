/*
 * Mutable bean whose fields stay null until set; BankDetailsAdapter displays both values as they
 * are.
 */
package com.jaltelix.objectClass;

/**
 * Plain holder for one bank's name and address.
 */
public class BankData {

    /**
     * Package-private: other objectClass classes can bypass the setters.
     */
    String bankName,bankAddress;


    public BankData() {

    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }
}
