/*
 * Turns a shared-user list result into a user-info result whose entries follow share time. Status
 * and message are copied first, so a failed or empty list yields a BLGetUserInfoResult carrying
 * that status with no lookup, and a null input yields null.
 */
package app.sharing;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.result.BLGetUserInfoResult;

import com.lorlalin.smarthome.data.DataShareUserList;
import com.lorlalin.smarthome.data.http.result.DataShareUserListResult;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class ShareUserInfoMapper implements Function {
    @Override
    public final Object apply(Object o) {
        DataShareUserListResult result = (DataShareUserListResult)o;
        BLGetUserInfoResult BLgetUserResult;
        if (result != null) {
            BLgetUserResult = new BLGetUserInfoResult();
            BLgetUserResult.setStatus(result.getStatus());
            BLgetUserResult.setMsg(result.getMsg());
            if (result.succeed()) {
                List InfoList = result.data.getShareToOther();
                if (InfoList != null) {
                    // Sorting in place reorders the input's own list, and the id list built next
                    // follows that order.
                    Collections.sort(InfoList, (Comparator)(new ShareTimeComparator()));
                    if (!InfoList.isEmpty()) {
                        ArrayList<String> idList = new ArrayList<>();
                        Iterator iterator = InfoList.iterator();

                        while (iterator.hasNext()) {
                            Object item = iterator.next();
                            DataShareUserList.ShareUserInfo info = (DataShareUserList.ShareUserInfo)item;
                            idList.add(info.getShareTo());
                        }

                        // The lookup result replaces the copied status. It is then re-sorted by
                        // UserIdComparator, so ids [u2, u1] give info for u2 before u1 whatever
                        // order BLAccount returns.
                        BLgetUserResult = BLAccount.getUserInfo(idList);
                        if (BLgetUserResult != null && BLgetUserResult.succeed()) {
                            Collections.sort(BLgetUserResult.getInfo(), new UserIdComparator(idList));
                        }

                    }
                }
            }
        } else {
            BLgetUserResult = null;
        }

        return BLgetUserResult;
    }

}
