package cn.com.broadlink.account;

public final class R
{
    private R()
    {
    }

    /**
     * String 管理类
     */
    public static final class string
    {
        /**
         * 应用名称
         */
        public static final int app_name = 0x7f110085;

        private string()
        {
        }
    }
}
