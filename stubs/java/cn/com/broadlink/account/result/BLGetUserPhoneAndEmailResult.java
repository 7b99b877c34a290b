/*
 * Stand-in for the vendor SDK's phone-and-email result (the SDK can't be had here): the values the
 * account call fills in; nothing in the program reads them back yet.
 */
package cn.com.broadlink.account.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLGetUserPhoneAndEmailResult extends BLBaseResult {
    private String userid;
    private String email;
    private String phone;
    private String country;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
