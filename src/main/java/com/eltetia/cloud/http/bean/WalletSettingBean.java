/*
 * Holds two int status flags for wallet setup, a pay-password status and a bank-card binding
 * status, each set and read unchanged.
 */
package com.eltetia.cloud.http.bean;

public class WalletSettingBean {


    /**
     * payPwdStatus : 0
     * bindBankCardStatus : 0
     */

    private int payPwdStatus;
    /**
     * Reads 0 until set, matching the sample value.
     */
    private int bindBankCardStatus;

    public int getPayPwdStatus() {
        return payPwdStatus;
    }

    public void setPayPwdStatus(int payPwdStatus) {
        this.payPwdStatus = payPwdStatus;
    }

    public int getBindBankCardStatus() {
        return bindBankCardStatus;
    }

    public void setBindBankCardStatus(int bindBankCardStatus) {
        this.bindBankCardStatus = bindBankCardStatus;
    }
}
