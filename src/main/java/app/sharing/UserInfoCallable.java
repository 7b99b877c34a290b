package app.sharing;

import cn.com.broadlink.account.BLAccount;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import cache.DataCache;

/**
 * Runs one of two jobs picked by mode; payload must be a List of user ids for mode 0 and a
 * DataCache otherwise, or the cast fails.
 */
public final class UserInfoCallable implements Callable {
    public final int mode;
    public final Object payload;

    public UserInfoCallable(int i, Object payload) {
        this.mode = i;
        this.payload = payload;
    }

    // mode 0 loads user info for a list of ids, any other mode runs cache maintenance
    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        int currentMode = this.mode;
        Object target = this.payload;
        switch(currentMode) {
            case 0:

                return BLAccount.getUserInfo((List<String>)target);
            default:

                DataCache lock = (DataCache)target;

                // Locks on the cache itself, so maintenance is serialized with any other code that
                // synchronizes on the same instance.
                synchronized (lock) {
                    DataCache cache = (DataCache)this.payload;

                    // A null writer means the cache is not open, so there is nothing to trim or
                    // rebuild.
                    if (cache.writer != null) {

                        cache.trim();

                        if (((DataCache)this.payload).needsRebuild()) {
                            ((DataCache)this.payload).rebuild();

                            ((DataCache)this.payload).pendingOps = 0;

                        }

                    }
                }
                return null;
        }
    }


}
