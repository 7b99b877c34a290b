/*
 * Stand-in for the vendor SDK's cloud addresses (the SDK can't be had here). Every address is built
 * from the settable {@link #base} ("https://host:port", no trailing slash), which the program points
 * at its server; the paths are this stand-in's own.
 */
package cn.com.broadlink.base;

public class BLApiUrls {
    /** Scheme, host and port of the account server; set before the first account call. */
    public static String base;

    public static class Account {
        public static String URL_CHECK_USER_PWD() {
            return base + "/account/checkpassword";
        }

        public static String URL_DESTORY_ACCOUNT() {
            return base + "/account/destroy";
        }

        public static String URL_DESTORY_CODE() {
            return base + "/account/destroycode";
        }

        public static String URL_DESTORY_THIRD_ACCOUNT() {
            return base + "/account/destroythird";
        }

        public static String URL_FAST_LOGIN() {
            return base + "/account/fastlogin";
        }

        public static String URL_FAST_LOGIN_MODIFY_PASSWORD() {
            return base + "/account/fastloginpassword";
        }

        public static String URL_FAST_LOGIN_MODIFY_VCODE() {
            return base + "/account/fastloginpasswordcode";
        }

        public static String URL_FAST_LOGIN_VCODE() {
            return base + "/account/fastlogincode";
        }

        public static String URL_GET_PHONE_AND_EMAIL() {
            return base + "/account/phoneandemail";
        }

        public static String URL_GET_USERINFO() {
            return base + "/account/userinfo";
        }

        public static String URL_LOGIN() {
            return base + "/account/login";
        }

        public static String URL_MODIFY_GENDER() {
            return base + "/account/modifygender";
        }

        public static String URL_MODIFY_ICON() {
            return base + "/account/modifyicon";
        }

        public static String URL_MODIFY_NICKNAME() {
            return base + "/account/modifynickname";
        }

        public static String URL_MODIFY_PASSWORD() {
            return base + "/account/modifypassword";
        }

        public static String URL_MODIFY_PHONE_OR_EMAIL() {
            return base + "/account/modifyphoneoremail";
        }

        public static String URL_OAUTH_BIND() {
            return base + "/account/oauthbind";
        }

        public static String URL_OAUTH_BIND_INFO() {
            return base + "/account/oauthbindinfo";
        }

        public static String URL_OAUTH_LOGIN() {
            return base + "/account/oauthlogin";
        }

        public static String URL_OAUTH_UNBIND() {
            return base + "/account/oauthunbind";
        }

        public static String URL_REGIST() {
            return base + "/account/register";
        }

        public static String URL_RETRIEVE_PWD() {
            return base + "/account/retrievepassword";
        }

        public static String URL_SEND_MODIFY_VCODE() {
            return base + "/account/modifycode";
        }

        public static String URL_SEND_REG_VCODE() {
            return base + "/account/registercode";
        }

        public static String URL_SEND_RETRIEVE_PWD_VCODE() {
            return base + "/account/retrievecode";
        }

        public static String URL_THIRD_AUTH() {
            return base + "/account/thirdauth";
        }
    }

    public static class Oauth {
        public static String URL_OAUTH_LOGIN_DATA() {
            return base + "/oauth/logindata";
        }

        public static String URL_OAUTH_LOGIN_INFO() {
            return base + "/oauth/logininfo";
        }

        public static String URL_OAUTH_TOKEN() {
            return base + "/oauth/token";
        }
    }
}
