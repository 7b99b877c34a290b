/*
 * Brackets a send with UI state. onPreExecute sets the activity's busy flag and shows its progress
 * bar; onPostExecute clears the flag and hides the bar. kind decides how activity is cast: any
 * kind other than 3 is treated as the TV remote, so a mismatched activity fails the cast.
 */
package app.remote;

import android.view.View;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.lorlalin.smarthome.activity.RmSoundActivity;
import com.lorlalin.smarthome.activity.RmTvActivity;
import com.lorlalin.smarthome.net.AsyncCallBack;

/**
 * While a remote's codes are being sent, its keys are locked and its progress bar shows: kind 3
 * is the sound remote, 4 the TV remote.
 */
public final class RemoteSendCallback implements AsyncCallBack {
    public final Object activity;
    public final int kind;

    public RemoteSendCallback(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPreExecute() {
        setSending(true);
    }

    @Override
    public void onPostExecute(SendDataResultInfo result) {
        // The result is not inspected, so a failed send unlocks the keys the same way as a
        // successful one.
        setSending(false);
    }

    private void setSending(boolean sending) {
        // GONE, unlike INVISIBLE, also frees the bar's space in the layout.
        int visibility = sending ? View.VISIBLE : View.GONE;
        if (kind == 3) {
            RmSoundActivity sound = (RmSoundActivity) activity;
            sound.studyInProgress = sending;
            sound.progressBar.setVisibility(visibility);
        } else {
            RmTvActivity tv = (RmTvActivity) activity;
            tv.refreshing = sending;
            tv.progressBar.setVisibility(visibility);
        }
    }
}
