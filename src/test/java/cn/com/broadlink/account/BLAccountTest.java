/*
 * Runs one account round trip straight through BLAccount, with no screens. It points the API base
 * at a newly started StandInServer, requests a registration code, registers with the code read
 * back through StandInServer.lastCode, and then logs in. The right password must give a session,
 * and a wrong one must fail with error -1006.
 */
package cn.com.broadlink.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.broadlink.account.params.BLRegistParam;
import cn.com.broadlink.base.BLApiUrls;
import cn.com.broadlink.base.BLLoginResult;

import org.junit.Test;

import standin.StandInServer;

/** The account calls of the app's SDK code against the account stand-in server. */
public class BLAccountTest {

    @Test
    public void registeredUserLogsInAndAWrongPasswordIsRefused() {
        // The base is set first, before any account call is made.
        BLApiUrls.base = "https://" + StandInServer.start().host();
        BLAccount.init("", "");
        assertTrue(BLAccount.sendRegVCode("13800000001", "86").succeed());

        BLRegistParam param = new BLRegistParam();
        param.setPhoneOrEmail("13800000001");
        param.setCountrycode("86");
        param.setPassword("secret1");
        param.setNickname("Ann");
        param.setSex("male");
        param.setCode(StandInServer.lastCode("13800000001"));
        assertTrue(BLAccount.regist(param, null).succeed());

        BLLoginResult login = BLAccount.login("13800000001", "secret1");
        assertTrue(login.succeed());
        assertNotNull(login.getLoginsession());

        BLLoginResult refused = BLAccount.login("13800000001", "wrong1");
        assertFalse(refused.succeed());
        assertEquals(-1006, refused.getError());
    }
}
