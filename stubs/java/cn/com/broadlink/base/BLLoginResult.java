/*
 * Stand-in for the vendor SDK's login result (the SDK can't be had here): the fields the account
 * calls fill in, with the getters the app reads. It is stored as JSON, so getters decide what is kept.
 */
package cn.com.broadlink.base;

public class BLLoginResult extends BLBaseResult {
    private String userid;
    private String nickname;
    private String iconpath;
    private String loginsession;
    private String loginip;
    private String logintime;
    private String sex;
    private String companyid;
    private String fname;
    private String lname;
    private String usertype;
    private String countrycode;
    private String phone;
    private String email;
    private String birthday;
    private int pwdflag;
    private int flag;
    private String lid;
    private String registerdate;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLoginsession() {
        return loginsession;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }

    public void setLoginsession(String loginsession) {
        this.loginsession = loginsession;
    }

    public void setLoginip(String loginip) {
        this.loginip = loginip;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setPwdflag(int pwdflag) {
        this.pwdflag = pwdflag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setRegisterdate(String registerdate) {
        this.registerdate = registerdate;
    }
}
