/*
 * Runs two share requests with RxJava on the io scheduler and handles each answer on the main
 * thread. requestQrCode sends a device id and passes the returned code to the attached view.
 * onScanApScanResult sends a scanned code and then either opens DeviceShareInfoActivity with the
 * offered endpoints or shows a message on the scan activity. Both error callbacks call the same
 * handler with a null result, so one branch covers a refusal and a failed call alike. view and
 * activity are set from outside and checked before use, because an answer can arrive after its
 * screen is gone.
 */
package o5;

import android.content.Intent;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.CommonQrCodeScanActivity;
import com.lorlalin.smarthome.activity.DeviceShareInfoActivity;
import com.lorlalin.smarthome.data.ResultGetEndpointInfoListByQrCode;
import com.lorlalin.smarthome.data.http.result.DataGetQrCodeResult;

import app.core.ServiceLocator;
import app.sharing.ShareRequestTask;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import k5.QrCodeView;

import java.util.ArrayList;

/**
 * Share requests of the share screens: the share code of a device for the QR screen (view), and
 * what a scanned code offers for the scan screen (activity).
 */
public final class DeviceShareHelper extends BasePresenter {
    public ServiceLocator serviceLocator;
    public CommonQrCodeScanActivity activity;

    /**
     * Asks the server for a share code of the device; the view shows it, or its failure state when
     * none comes back.
     */
    public void requestQrCode(String did) {
        // The request body is a list that holds just this one device id.
        ArrayList<String> body = new ArrayList<>();
        body.add(did);
        Observable.create(new ServiceLocator(0, serviceLocator, body))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showQrCode((DataGetQrCodeResult) result), error -> showQrCode(null));
    }

    private void showQrCode(DataGetQrCodeResult result) {
        if (isViewAttached()) {
            // A null result from the error path, a failed result and missing data all send null to
            // the view.
            boolean ok = result != null && result.succeed() && result.data != null;
            ((QrCodeView) view).showQrCode(ok ? result.data.qrcode : null);
        }
    }

    /**
     * Looks up the devices a scanned share code offers and opens the screen that accepts them; a
     * code the server refuses shows its message.
     */
    public void onScanApScanResult(String qrCode) {
        Observable.create(new ShareRequestTask(serviceLocator, qrCode, 1))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onScanned(qrCode, (ResultGetEndpointInfoListByQrCode) result),
                        error -> onScanned(qrCode, null));
    }

    private void onScanned(String qrCode, ResultGetEndpointInfoListByQrCode result) {
        // Without an activity there is nowhere to show the outcome, so the answer is dropped.
        CommonQrCodeScanActivity activity = this.activity;
        if (activity == null) {
            return;
        }
        // An empty endpoint list counts as a failure too, so the accept screen never opens with
        // nothing to offer.
        if (result != null && result.succeed() && result.getData() != null && !result.getData().isEmpty()) {
            Intent intent = new Intent(activity, DeviceShareInfoActivity.class);
            intent.putExtra("qrCode", qrCode);
            // The list is copied into a new ArrayList because putParcelableArrayListExtra takes
            // only an ArrayList, whatever list type getData returns.
            intent.putParcelableArrayListExtra("endpointInfoList", new ArrayList<>(result.getData()));
            activity.startActivity(intent);
        } else {
            // Falls back to err_network when the call failed (null result) or the server sent no
            // message.
            activity.showMessageDialog(result != null && result.getMsg() != null ? result.getMsg()
                    : activity.getString(R.string.err_network));
        }
    }
}
