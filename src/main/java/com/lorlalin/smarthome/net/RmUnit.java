/*
 * Drives a networked remote-control device through the BroadLink data-parse and network libraries.
 * It can send one learned code or a timed sequence of codes, and it can run a learning session
 * that shows a dialog, switches the device into study mode, polls until a code is captured and
 * hands that code back through AsyncCallBack. Each operation is an AsyncTask. Its onPreExecute
 * runs on the calling UI thread to vibrate or show dialogs. Its doInBackground builds packet bytes
 * with BLNetworkDataParse and sends them to the device's MAC through BaseApplication.networkUnit.
 * Its onPostExecute turns failures into toasts. The instance state is shared across tasks:
 * setStudyMessage and showRightButton must be called before intoRmStudy to shape the learning
 * dialog, and mInStudyCodeTask stops a second session from starting while one is active.
 */
package com.lorlalin.smarthome.net;

import app.dialog.DialogUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.blnetworkdataparse.BLNetworkDataParse;
import cn.com.broadlink.blnetworkdataparse.BLRM2Irda;
import cn.com.broadlink.blnetworkunit.BaseResult;
import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.common.PrefsHolder;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.ManageDevice;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RmUnit {

    public static final int RM1_INTO_MSGTYPE = 1002;
    public static final int RM1_QUERY_MSGTYPE = 1003;
    private static final int MAX_FIX_COUNT = 1;

    private ManageDevice mRmDevice;
    private Context mContext;
    /**
     * Wraps the private "settings" preferences; the send tasks read its "vibrate" flag, which
     * defaults to true when absent.
     */
    private PrefsHolder mSettingUnit;
    private BLNetworkDataParse mBroadLinkNetworkData;
    private String mStudyDialogMessage;
    private OnClickListener mRightOnClickListener;
    private int mFixCount = 0;
    /**
     * Set to true in the learning task's onPreExecute. It goes back to false when that task
     * finishes or when the user closes its dialog.
     */
    private boolean mInStudyCodeTask = false;

    public RmUnit(ManageDevice rmDevice, Context context) {
        mRmDevice = rmDevice;
        mContext = context;

        mBroadLinkNetworkData = BLNetworkDataParse.getInstance();
        PrefsHolder settingUnit = new PrefsHolder();
        settingUnit.prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        mSettingUnit = settingUnit;
    }

    public void intoRmStudy(AsyncCallBack taskCallBack) {
        // AsyncTask.execute runs onPreExecute synchronously on the calling thread, so the flag is
        // already true before a second call from the UI thread can reach this check; that second
        // call is ignored.
        if (mInStudyCodeTask == false) {
            new Rm2StudyCodeTask(taskCallBack).execute();
        }
    }

    /**
     * A null message leaves the text that the dialog layout already has.
     */
    public void setStudyMessage(String message) {
        mStudyDialogMessage = message;
    }

    /**
     * A non-null listener makes the learning dialog show its right button. The listener is kept
     * for every later session until it is replaced.
     */
    public void showRightButton(OnClickListener listener) {
        mRightOnClickListener = listener;
    }

    public void sendRmCode(byte[] code, AsyncCallBack taskCallBack) {
        new Rm2SendCodeTask(code, taskCallBack).execute();
    }

    public void sendRmCode(List<CodeData> codeList, AsyncCallBack taskCallBack) {
        new Rm2SendCodeListTask(codeList, taskCallBack).execute();
    }

    // ******************************************************************************************
    // rm inner class
    public class Rm2SendCodeTask extends AsyncTask<Void, Void, Integer> {
        private AsyncCallBack taskCallBack;
        private byte[] params;
        private Vibrator mVibrator;
        /**
         * -1 stands for "no response object from sendData". A device result code of -1 is reported
         * the same way, as a network error.
         */
        private int ERR_NET_CODE = -1;

        public Rm2SendCodeTask( byte[] params ,AsyncCallBack taskCallBack) {
            this.taskCallBack = taskCallBack;
            this.params = params;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The vibration lasts 50 ms and is cancelled again in onPostExecute if it is still
            // running.
            if (mSettingUnit.prefs.getBoolean("vibrate", true)) {
                mVibrator = (Vibrator) mContext.getSystemService(mContext.VIBRATOR_SERVICE);
                mVibrator.vibrate(50);
            }
            taskCallBack.onPreExecute();
        }

        @Override
        public Integer doInBackground(Void... params) {
            BLRM2Irda blrm2Irda = new BLRM2Irda();
            blrm2Irda.irda = this.params;
            // The raw code is wrapped in a BLRM2Irda and converted to the device's send packet.
            // The packet then goes to the device MAC with the same three numeric arguments used by
            // every send in this class.
            byte[] sendIrdaBytes = mBroadLinkNetworkData.BLRM2IrdaSendBytes(blrm2Irda);
            BaseResult sendDataResultInfo = BaseApplication.networkUnit.sendData(mRmDevice.getDeviceMac(), sendIrdaBytes, 2, 3, 2);
            if (sendDataResultInfo == null) {
                return ERR_NET_CODE;
            }
            int codeResult = sendDataResultInfo.resultCode;
            if (codeResult != 0) {
                return codeResult;
            }
            // Returns 0 on success, -1 when nothing came back, and otherwise the device's own
            // non-zero result code.
            return 0;
        }

        @Override
        public void onPostExecute(Integer resultCode) {
            super.onPostExecute(resultCode);

            if (mVibrator != null) {
                mVibrator.cancel();
            }
            // The callback always receives null, whatever the outcome, and it is notified before
            // any error toast appears. Callers cannot learn from it whether the send worked.
            taskCallBack.onPostExecute(null);
            if (ERR_NET_CODE == resultCode) {
                CommonUtils.showToast(mContext, R.string.err_network);
            } else if (resultCode != 0) {
                // ErrCodeParseUnit turns a device result code into display text for the toast.
                String errInfo = ErrCodeParseUnit.parser(mContext, resultCode);
                CommonUtils.showToast(mContext, errInfo);
            }


        }
    }

    public class Rm2SendCodeListTask extends AsyncTask<Void, Void, Integer> {
        private AsyncCallBack taskCallBack;
        private List<CodeData> codeList;
        private Vibrator mVibrator;
        private int ERR_NET_CODE = -1;

        public Rm2SendCodeListTask(List<CodeData> codeList, AsyncCallBack taskCallBack) {
            this.codeList = codeList;
            this.taskCallBack = taskCallBack;
        }

        public void onPreExecute() {
            super.onPreExecute();
            if (mSettingUnit.prefs.getBoolean("vibrate", true)) {
                mVibrator = (Vibrator) mContext.getSystemService(mContext.VIBRATOR_SERVICE);
                mVibrator.vibrate(50);
            }
            taskCallBack.onPreExecute();
        }

        @Override
        public Integer doInBackground(Void... params) {
            int codeResult = 0;
            // Each entry's delay is slept before that entry is sent, so the first delay also
            // postpones the first send. An interrupted sleep is only logged, and the send goes
            // ahead.
            for (int i = 0; i < codeList.size(); i++) {
                try {
                    Thread.sleep(codeList.get(i).getDelay());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                byte[] irda = codeList.get(i).getIrCode();
                // A null code ends the sequence early and returns the last result, which is 0 if
                // nothing has been sent yet. An empty list also returns 0.
                if (irda == null) {
                    break;
                }
                BLRM2Irda blrm2Irda = new BLRM2Irda();
                blrm2Irda.irda = irda;
                byte[] sendIrdaBytes = mBroadLinkNetworkData.BLRM2IrdaSendBytes(blrm2Irda);
                BaseResult sendDataResultInfo = BaseApplication.networkUnit.sendData(mRmDevice.getDeviceMac(), sendIrdaBytes, 2, 3, 2);
                if (sendDataResultInfo == null) {
                    return ERR_NET_CODE;
                }
                codeResult = sendDataResultInfo.resultCode;
                // The first failure, or a missing response, aborts the remaining codes and is
                // returned to onPostExecute.
                if (codeResult != 0) {
                    return codeResult;
                }
            }
            return codeResult;
        }

        public void onPostExecute(Integer resultCode) {
            super.onPostExecute(resultCode);
            if (mVibrator != null) {
                mVibrator.cancel();
            }
            taskCallBack.onPostExecute(null);
            if (ERR_NET_CODE == resultCode) {
                CommonUtils.showToast(mContext, R.string.err_network);
            } else if (resultCode != 0) {
                String errInfo = ErrCodeParseUnit.parser(mContext, resultCode);
                CommonUtils.showToast(mContext, errInfo);
            }


        }
    }

    public class Rm2StudyCodeTask extends AsyncTask<Void, Void, SendDataResultInfo> {
        private Dialog progressDialog;
        private AsyncCallBack taskCallBack;
        /**
         * Keeps the polling loop in doInBackground running. The cancel button, the right button, a
         * back-key cancel and the 50-second timer each set it to false.
         */
        private boolean mStudy = false;
        private Timer mStudyTimer;

        public Rm2StudyCodeTask( AsyncCallBack taskCallBack) {
            this.taskCallBack = taskCallBack;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Both flags are raised before the dialog opens. doInBackground only talks to the
            // device while mStudy is still true.
            mInStudyCodeTask = true;
            mStudy = true;

            OnClickListener leftClick = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInStudyCodeTask = false;
                    progressDialog.dismiss();
                    mStudy = false;
                    closeStudyTimer();
                }
            };

            OnClickListener rightClick = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInStudyCodeTask = false;
                    progressDialog.dismiss();
                    mStudy = false;
                    closeStudyTimer();
                    // The shared state is reset before the caller's listener runs, so that
                    // listener may start a new learning session straight away.
                    mRightOnClickListener.onClick(v);
                }
            };
            boolean showRight = mRightOnClickListener != null ? true : false;

            Dialog dialog = new Dialog(mContext, R.style.BLTheme_Dialog);
            LinearLayout layout = (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.alert_study_alert_layout, null);
            layout.setMinimumWidth(10000);
            TextView messageView = (TextView) layout.findViewById(R.id.message);
            Button cancelButton = (Button) layout.findViewById(R.id.cancel);
            Button rightButton = (Button) layout.findViewById(R.id.dialog_no);
            if (mStudyDialogMessage != null) {
                messageView.setText(mStudyDialogMessage);
            }
            cancelButton.setOnClickListener(leftClick);
            if (showRight) {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(rightClick);
            } else {
                rightButton.setVisibility(View.GONE);
            }
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.x = 0;
            attributes.gravity = Gravity.CENTER;
            dialog.onWindowAttributesChanged(attributes);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            dialog.show();
            progressDialog = dialog;

            progressDialog.setOnCancelListener(new Dialog.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mInStudyCodeTask = false;
                    mStudy = false;
                    closeStudyTimer();
                }
            });
            progressDialog.show();
            startStudyTimer(progressDialog);

            taskCallBack.onPreExecute();
        }

        /**
         * Cancelling the Timer discards the pending 50-second dismissal. Nulling it lets
         * startStudyTimer create a new one.
         */
        private void closeStudyTimer() {
            if (mStudyTimer != null) {
                mStudyTimer.cancel();
                mStudyTimer = null;
            }
        }

        /**
         * Does nothing if a timer already exists. The task runs on the Timer's own thread after 50
         * * 1000 ms, that is 50 seconds; it closes the dialog and clears mStudy so the polling
         * loop ends.
         */
        private void startStudyTimer(final Dialog progressDialog) {
            if (mStudyTimer == null) {
                mStudyTimer = new Timer();
                mStudyTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        mStudy = false;
                    }
                }, 50 * 1000);
            }
        }

        @Override
        public SendDataResultInfo doInBackground(Void... params) {
            if (mStudy) {
                byte[] enterStudy = mBroadLinkNetworkData.BLRM2EnterStudyModeBytes();
                SendDataResultInfo enterStudyRecvResult = BaseApplication.networkUnit.
                        sendData(mRmDevice.getDeviceMac(), enterStudy, 2, 3, 2);

                // If entering study mode fails, the null or non-zero result is returned as it is,
                // and onPostExecute reports it as a network or device error.
                if(enterStudyRecvResult == null || enterStudyRecvResult.resultCode != 0){
                    return enterStudyRecvResult;
                }

                byte[] checkData = mBroadLinkNetworkData.BLRM2CheckStudyResultBytes();
                // Polls the device about every 500 ms plus the send time. It returns the first
                // reply with result code 0 (the captured code) and returns null once mStudy has
                // been cleared.
                while (mStudy) {

                    SendDataResultInfo checkDataResultInfo = BaseApplication.networkUnit
                            .sendData(mRmDevice.getDeviceMac(), checkData, 2, 3, 2);
                    if (checkDataResultInfo != null && checkDataResultInfo.resultCode == 0) {
                        return checkDataResultInfo;
                    }

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(SendDataResultInfo resultInfo) {
            super.onPostExecute(resultInfo);

            mInStudyCodeTask = false;
            // When the user closed the dialog or the timer fired, mStudy is already false. Nothing
            // is shown and the callback is never called in that case.
            if(mStudy){
                progressDialog.dismiss();
                closeStudyTimer();
                // Null means the device gave no response, for example when entering study mode
                // failed, so a network error toast is shown.
                if (resultInfo != null) {
                    if (resultInfo.getResultCode() == 0) {
                        BLRM2Irda resultParse = mBroadLinkNetworkData
                                .BLRM2StudyResultParse(resultInfo.data);
                        // If the captured data cannot be parsed, no toast appears and the callback
                        // is not called.
                        if (resultParse != null) {
                            // Replaces the packet data with only the parsed code bytes, so the
                            // callback receives the bare learned code. The packet is parsed a
                            // second time here.
                            byte[] irda = resultInfo.data = mBroadLinkNetworkData
                                    .BLRM2StudyResultParse(resultInfo.data).irda;
                            int type = resultParse.type;
                            // Any type other than 0x013b or 0x01b1 is delivered at once. Those two
                            // types first go through the test dialog in show315_433_fix.
                            if (type != 0x013b && type != 0x01b1) {
                                taskCallBack.onPostExecute(resultInfo);
                            } else {
                                RmUnit.this.show315_433_fix(resultInfo, taskCallBack, irda);
                            }
                        }
                    } else {
                        CommonUtils.showToast(mContext, ErrCodeParseUnit.parser(mContext, resultInfo.getResultCode()));
                    }
                } else {
                    CommonUtils.showToast(mContext, R.string.err_network);
                }
            }
        }
    }

    // rm finish
    // ****************************************************************************************

    private void intoFix(SendDataResultInfo resultInfo, AsyncCallBack taskCallBack, byte[] irda) {
        // The counter is only incremented here; nothing in this class reads it.
        mFixCount++;
        // The code is transformed by BLDataFix and then sent. A progress dialog stays open while
        // the send runs and closes when the send completes, whatever its result.
        byte[] irdaFix = mBroadLinkNetworkData.BLDataFix(irda);
        Rm2SendCodeTask rm2SendCodeTask = new Rm2SendCodeTask(irdaFix, new AsyncCallBack() {

            private Dialog dialog;

            @Override
            public void onPreExecute() {
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.bl_rm_send_test_layout, null);
                dialog = DialogUtils.showContentDialog(mContext, R.string.send_commod, contentView);

            }

            @Override
            public void onPostExecute(SendDataResultInfo resultInfo) {
                dialog.dismiss();
            }
        });
        rm2SendCodeTask.execute();
    }


    /**
     * Shows a dialog whose test button sends the learned code; when that send completes the dialog
     * closes and the learned code goes to taskCallBack.
     */
    private void show315_433_fix(final SendDataResultInfo resultInfo, final AsyncCallBack taskCallBack, final byte[] irda) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.bl_rm_study_content_layout, null);
        final Dialog dialog = DialogUtils.showContentDialog(mContext, R.string.button_test, contentView);
        final Button testButton = (Button) contentView.findViewById(R.id.btn_test);

        testButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rm2SendCodeTask always calls onPostExecute, whether the send succeeds or fails,
                // so pressing the button always delivers the learned code. Closing the dialog any
                // other way never reaches taskCallBack.
                Rm2SendCodeTask rm2SendCodeTask = new Rm2SendCodeTask(irda, new AsyncCallBack() {

                    @Override
                    public void onPreExecute() {
                        testButton.setText(R.string.controling);
                    }

                    @Override
                    public void onPostExecute(SendDataResultInfo sendResult) {
                        dialog.dismiss();
                        taskCallBack.onPostExecute(resultInfo);
                    }
                });
                rm2SendCodeTask.execute();
            }
        });
    }

}
