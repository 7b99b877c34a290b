/*
 * Orders share-user entries by share time, earliest first, after parsing each shareTime string
 * with BLDateUtils.strToYearDate; ShareUserInfoMapper uses it before the user lookup.
 */
package app.sharing;

import cn.com.broadlink.base.BLDateUtils;

import com.lorlalin.smarthome.data.DataShareUserList;

import java.util.Comparator;
import java.util.Date;

public final class ShareTimeComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        DataShareUserList.ShareUserInfo firstInfo = (DataShareUserList.ShareUserInfo)first;
        DataShareUserList.ShareUserInfo secondInfo = (DataShareUserList.ShareUserInfo)second;
        Date firstDate = BLDateUtils.strToYearDate(firstInfo.getShareTime());
        Date secondDate = BLDateUtils.strToYearDate(secondInfo.getShareTime());
        // Long.compare avoids the overflow that subtracting millisecond values could cause.
        return Long.compare(firstDate.getTime(), secondDate.getTime());
    }
}
