package app.sharing;

import cn.com.broadlink.account.BLAccount;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * Mode 0 loads user info for the List of user ids in payload. Other modes held a copy of the image
 * library's disk cache clean-up, which needs that library's private members; it was taken out.
 */
public final class UserInfoCallable implements Callable {
    public final int mode;
    public final Object payload;

    public UserInfoCallable(int i, Object payload) {
        this.mode = i;
        this.payload = payload;
    }

    // mode 0 loads user info for a list of ids, any other mode does nothing
    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        int currentMode = this.mode;
        Object target = this.payload;
        switch(currentMode) {
            case 0:

                return BLAccount.getUserInfo((List<String>)target);
            default:
                return null;
        }
    }


}
