/*
 * One class takes several roles, told apart by kind. accept forwards the path to the owner's
 * loadPicture only when kind is 7 and ignores every other kind. The one-argument constructor
 * leaves owner null, so it fits only kinds whose accept does nothing.
 */
package support;

import com.lorlalin.smarthome.logic.PictureSelectHelper;

import io.reactivex.functions.Consumer;

/**
 * Kind 4: the permission helpers' shared holder, and the callback type of a permission request
 * (onGranted, onDenied), which no request here sets. Kind 7: the path of a picked picture goes to
 * the picture helper (owner), which reads it.
 */
public final class ObjectPool implements Consumer<String> {
    public final int kind;
    public final Object owner;

    public ObjectPool(int kind) {
        this(kind, null);
    }

    public ObjectPool(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(String path) {
        if (kind == 7) {
            ((PictureSelectHelper) owner).loadPicture(path);
        }
    }

    public void onGranted() {
    }

    public void onDenied() {
    }
}
