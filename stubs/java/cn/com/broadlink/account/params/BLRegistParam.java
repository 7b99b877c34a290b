/*
 * Stand-in for the vendor SDK's registration parameters (the SDK can't be had here): the values
 * the register task sets and the account's register call reads.
 */
package cn.com.broadlink.account.params;

public class BLRegistParam {
    private String phoneOrEmail;
    private String password;
    private String nickname;
    private String sex;
    private String code;
    private String countrycode;
    private String country;
    private String iconpath;
    private String birthday;

    public String getPhoneOrEmail() {
        return phoneOrEmail;
    }

    public void setPhoneOrEmail(String phoneOrEmail) {
        this.phoneOrEmail = phoneOrEmail;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public String getCountry() {
        return country;
    }

    public String getIconpath() {
        return iconpath;
    }

    public String getBirthday() {
        return birthday;
    }
}
