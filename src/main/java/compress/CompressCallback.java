/*
 * Casts msg.obj to a File and hands it to task.callback on the handler's thread. Every message is
 * handled the same way whatever its what, and returning true keeps the Handler's own handleMessage
 * from running.
 */
package compress;

import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * Kind 0: on the thread that made the handler, hands the compressed picture file to the task's
 * callback.
 */
public final class CompressCallback implements Handler.Callback {
    public final int kind;
    public final ImageCompressTask task;

    public CompressCallback(int kind, ImageCompressTask task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public boolean handleMessage(Message msg) {
        task.callback.onFileReady((File) msg.obj);
        return true;
    }
}
