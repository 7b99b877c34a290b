/*
 * Stand-in for the vendor SDK's password salt source (the SDK can't be had here): the account
 * hashes SHA1(password + salt), so this gives one fixed salt of the stand-in's own.
 */
package cn.com.broadlink.account;

public class BLAccountEncryptAPI {
    private static final BLAccountEncryptAPI INSTANCE = new BLAccountEncryptAPI();

    public static BLAccountEncryptAPI getInstance() {
        return INSTANCE;
    }

    public String blAccountPasswordEncrypt() {
        return "standin-account-salt";
    }
}
