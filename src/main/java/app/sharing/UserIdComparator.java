/*
 * Orders user-info entries by where their user id appears in a given id list.
 */
package app.sharing;

import cn.com.broadlink.account.result.BLGetUserInfoResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class UserIdComparator implements Comparator {
            public final List userIds;

@Override
public final int compare(Object first, Object second) {
            BLGetUserInfoResult.UserInfo firstInfo = (BLGetUserInfoResult.UserInfo)first;
            BLGetUserInfoResult.UserInfo secondInfo = (BLGetUserInfoResult.UserInfo)second;
            String userId = firstInfo.getUserid();
            List ids = this.userIds;
            // indexOf gives -1 for an id not in the list, so such entries sort ahead of every
            // listed one.
            return ids.indexOf(userId) - ids.indexOf(secondInfo.getUserid());
        }

        public UserIdComparator(ArrayList ids) {
        this.userIds = (List)ids;
        }


}
