/*
 * One callback class serves many roles: the type value picks the branch each interface method
 * takes and the class the shared target field is cast to, so type and target must be paired at
 * construction. Timer screens use it to mark an edited row index in the owning editor's cache and
 * then post the UI update. onResult applies asynchronous timer query results to devices, adapters
 * and page indicators. Other methods give it RxJava Single, stream-skip, Glide stream-to-file
 * encoding and profile-installer result roles over the same target. A target of the wrong class
 * shows up as a ClassCastException on the first call.
 */
package app.aircon.timer;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import app.model.ClickIndexListener;
import app.model.ItemActionListener;
import app.runnable.StatusRunnable;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.result.controller.BLQueryTaskResult;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.ModelCache;
import com.norvidor.datapassthroughtimerparse.AllTimerListResult;
import com.mitsubishi.airpurifier.AirPurifierDataParse;
import com.mitsubishi.airpurifier.data.PurifileTimerList;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RoomActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.PeriodQueryResult;
import com.lorlalin.smarthome.data.TimerListInfo;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.SingleObserver;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

public final class DispatchCallback implements LoadingTaskCallBack, IndexCallback, ItemActionListener, ClickIndexListener, Encoder, ProfileInstaller.DiagnosticsCallback {
    /**
     * Chooses the branch each callback method takes; for a given branch it also fixes which class
     * target must hold.
     */
    public final int type;
    /**
     * Shared by every method and cast on each use without a check; it is not final, so callers may
     * assign it after construction.
     */
    public Object target;

    public DispatchCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    /**
     * Builds the target from type alone: 22 gets a ModelCache of 500, 26 an empty insertion-ordered
     * set, and every other value leaves target null.
     */
    public DispatchCallback(int type){
        this.type = type;
        switch (type){
            case 22:
                this.target = new ModelCache(500L);
                break;
            // Type 21, like any value not listed, leaves target null, so it must be assigned
            // before a method casts it.
            case 21:
                break;
            case 26:
                target = new LinkedHashSet<>();
                break;
        }
    }
    /**
     * Fixes type at 25 and builds a pool with no core threads and an effectively unbounded
     * maximum; the SynchronousQueue holds no tasks, so each submission takes an idle thread or
     * starts a new one, and idle threads end after 60 seconds.
     */
    public DispatchCallback(ThreadFactory namedThreadFactory) {
        this.type = 25;
        this.target = new ThreadPoolExecutor(0 ,2147483647,60L,TimeUnit.SECONDS, new SynchronousQueue(),namedThreadFactory);
    }
    private void ignoreValuePair(final String p0, final String p1) {
    }

    private void ignoreInt(final int x0) {
    }

    private void ignoreString(final String x0) {
    }

    private void ignoreCount(final int count) {
    }

    private void ignoreStringPair(final String a, final String b) {
    }

    private void ignoreLabel(final String label) {
    }

    private void ignoreRange(final String lower, final String upper) {
    }

    private void ignoreIndex(final int index) {
    }

    private void ignoreText(final String text) {
    }

    private void ignoreSize(final int size) {
    }

    private void ignoreEntry(final String key, final String val) {
    }

    private void ignorePosition(final int p0) {
    }

    private void ignoreKey(final String key) {
    }

    private void ignoreFlag(final int flag) {
    }

    /**
     * Runs the Callable target synchronously on the subscribing thread and reports its one outcome
     * to the observer.
     */
    public void subscribeActual(SingleObserver observer) {
        EmptyDisposable noopDisposable = EmptyDisposable.INSTANCE;
        // The observer is subscribed before the Callable runs, so onSuccess or onError arrives
        // only after onSubscribe; the empty disposable means disposing cannot stop the call.
        observer.onSubscribe(noopDisposable);

        try {
            Callable<?> callable = (Callable<?>) target;
            Object result = callable.call();
            // A null result becomes a NullPointerException error, because a Single must not emit
            // null.
            if (result != null) {
                observer.onSuccess(result);
            } else {
                Throwable e = new NullPointerException("The callable returned a null value");
                observer.onError(e);
            }
        } catch (Throwable throwable) {
            // Fatal errors such as VirtualMachineError are rethrown here; only the rest reach
            // onError.
            Exceptions.throwIfFatal(throwable);
            observer.onError(throwable);
        }
    }
    /**
     * Skips up to n bytes of the InputStream target and returns the count actually skipped; a
     * negative n skips nothing and returns 0.
     */
    public final long a(long n) throws IOException {
        if (n < 0) {
            return 0;
        }
        long remaining = n;
        // skip may return 0 before the end, so one read() decides: -1 stops the loop at end of
        // stream, and any byte read counts as one skipped.
        while (remaining > 0) {
            long skipped = ((InputStream) target).skip(remaining);
            if (skipped > 0) {
                remaining -= skipped;
            } else if (((InputStream) target).read() == -1) {
                break;
            } else {
                remaining--;
            }
        }
        // Example: n = 10 with 4 bytes left, skip returns 4, the next skip returns 0 and read()
        // gives -1, so 10 - 6 = 4 is returned.
        return n - remaining;
    }


    /**
     * Every code, including the error codes 6 to 8, ends up as the result code of the
     * ProfileInstallReceiver target.
     */
    public void onResultReceived(int code, Object extras) {
        if (code == 6 || code == 7 || code == 8) {
            // these result codes carry a Throwable as their data
            Throwable error = (Throwable) extras;
        }
        ((ProfileInstallReceiver)target).setResultCode(code);
    }

    public void onDiagnosticReceived(int code, Object data) {
    }

    /**
     * Types 8, 12 and 16 mark the listener's row as edited in its owner and then hand both strings
     * to the UI thread in a runnable, each with its own target class; types 9, 10, 13 and any
     * others ignore the call.
     */
    public void onValuesChanged(String s1, String s2) {
        switch (this.type) {
            case 8 -> {
                HeaterTimerActionListener _this1 = (HeaterTimerActionListener) this.target;
                // An index at or past the device's timer count is not recorded, yet the UI
                // runnable below is still posted.
                if (_this1.position < _this1.device.getTimerInfolist().size()) {
                    // The contains check keeps each index in the cache at most once: editing row 2
                    // twice sets dirty and adds 2 only the first time.
                    if (!_this1.adapter.cachedList.contains(_this1.position)) {
                        _this1.adapter.dirty = true;
                        _this1.adapter.cachedList.add(_this1.position);
                    }
                }
                // Type 8 passes the strings as s2 then s1, while types 12 and 16 pass s1 then s2,
                // together with a per-type tag of 1, 2 or 3.
                _this1.adapter.activity.runOnUiThread(new androidx.fragment.app.c(this, s2, s1, 1));
            }
            case 9, 10 -> {
                return;
            }
            case 12 -> {
                TimerItemClickListener _this2 = (TimerItemClickListener) this.target;
                if (_this2.index < _this2.device.getTimerList().size()) {
                    if (!_this2.timerEditor.cache.contains(_this2.index)) {
                        _this2.timerEditor.editable = true;
                        _this2.timerEditor.cache.add(_this2.index);
                    }
                }
                _this2.timerEditor.activity.runOnUiThread(new androidx.fragment.app.c(this, s1, s2, 2));
            }
            case 13 -> {
                return;
            }
            case 16 -> {
                TimePickClickListener _this3 = (TimePickClickListener) this.target;
                // Here the bound is TimerController's cached task count for the device rather than
                // the size of a device list.
                if (_this3.timeSlot < TimerController.getCachedTaskCount(_this3.owner, _this3.deviceInfo)) {
                    if (!_this3.owner.cache.contains(_this3.timeSlot)) {
                        _this3.owner.editable = true;
                        _this3.owner.cache.add(_this3.timeSlot);
                    }
                }
                _this3.owner.activity.runOnUiThread(new androidx.fragment.app.c(this, s1, s2, 3));
            }
            default -> {
            }
        }
    }
    /**
     * Applies the same mark-then-post pattern as onValuesChanged: type 9 uses a heater listener,
     * 13 a timer item listener, and every type other than 8, 9, 10, 12, 13 and 16 reaches the
     * default branch, whose target must be an AcSettingClickListener. Each branch posts a
     * StatusRunnable with tag 14, 17 or 18 and the removed item.
     */
    public void onItemRemoved(String removedItem) {
        switch (this.type) {
            case 9 -> {
                HeaterTimerActionListener _this2 = (HeaterTimerActionListener) this.target;
                if (_this2.position < _this2.device.getTimerInfolist().size()) {
                    if (!_this2.adapter.cachedList.contains(_this2.position)) {
                        _this2.adapter.dirty = true;
                        _this2.adapter.cachedList.add(_this2.position);
                    }
                }
                _this2.adapter.activity.runOnUiThread(new StatusRunnable(14, this, removedItem));
            }
            case 8 -> {
                return;
            }
            case 13 -> {
                TimerItemClickListener _this5 = (TimerItemClickListener)this.target;
                if (_this5.index < _this5.device.getTimerList().size()) {
                    if (!_this5.timerEditor.cache.contains(_this5.index)) {
                        _this5.timerEditor.editable = true;
                        _this5.timerEditor.cache.add(_this5.index);
                    }
                }
                _this5.timerEditor.activity.runOnUiThread(new StatusRunnable(17, this, removedItem));
            }
            case 10, 12-> {
                return;
            }
            case 16 -> {
                return;
            }
            default -> {
                AcSettingClickListener _this4 = (AcSettingClickListener) this.target;
                if (_this4.index < TimerController.getCachedTaskCount(_this4.owner, _this4.deviceInfo)) {
                    if (!_this4.owner.cache.contains(_this4.index)) {
                        _this4.owner.editable = true;
                        _this4.owner.cache.add(_this4.index);
                    }
                }
                _this4.owner.activity.runOnUiThread(new StatusRunnable(18, this, removedItem));
            }
        }
    }

    /**
     * Copies the whole stream into the file through a 64 KiB byte array borrowed from the
     * ArrayPool target, returning true only when copying and the first close both finish without
     * an IOException.
     */
    public boolean encode(Object data, File file, Options options) {
        InputStream stream = (InputStream) data;
        ArrayPool bufferPool = (ArrayPool) target;
        byte[] buffer = bufferPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(file);
            int read;
            while ((read = stream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try lets a failed close count as failure; the second close in
            // finally repeats it, which for a FileOutputStream has no further effect.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            // The buffer is returned to the pool on every path, success or failure, so the pool
            // can hand it to a later encode.
            bufferPool.put(buffer);
        }
        return success;
    }

    /**
     * Treats position as a page count: the indicator gets that many dots and the pager jumps to
     * the last page, so 3 shows three dots and selects item 2.
     */
    public void onIndexSelected(int position) {
        PurifierViewHolder holder = (PurifierViewHolder) target;
        holder.pageIndicator.setCount(position);
        holder.timerPager.setCurrentItem(position - 1);
    }

    /**
     * Type 0 stores i as the week setting of a purifier timer and refreshes its adapter; types 10,
     * 14, 15 and 18 mark the row edited and post a runnable tagged 5 to 8; types 8, 9, 12, 13, 16
     * and 17 do nothing; all other types reach the default branch.
     */
    public void onClick(int i) {
        switch (this.type) {
            case 8, 9 -> {
                return;
            }
            case 0 -> {
                TimerActionListener _this2 = (TimerActionListener) this.target;
                // No bounds check is made here, so index must already be a valid position in the
                // parsed timer list, and no edit cache is touched.
                _this2.timerState.device.purifileTimerList.timerList.get(_this2.index).weekNum = i;
                _this2.timerState.notifyDataSetChanged();
            }
            case 10 -> {
                HeaterTimerActionListener _this5 = (HeaterTimerActionListener) this.target;
                if (_this5.position < _this5.device.getTimerInfolist().size()) {
                    if (!_this5.adapter.cachedList.contains(_this5.position)) {
                        _this5.adapter.dirty = true;
                        _this5.adapter.cachedList.add(_this5.position);
                    }
                }
                _this5.adapter.activity.runOnUiThread(new androidx.emoji2.text.j_2(this, i, 5));
            }
            case 12, 13 -> {
                return;
            }
            case 14 -> {
                TimerItemClickListener _this4 = (TimerItemClickListener) this.target;
                if (_this4.index < _this4.device.getTimerList().size()) {
                    if (!_this4.timerEditor.cache.contains(_this4.index)) {
                        _this4.timerEditor.editable = true;
                        _this4.timerEditor.cache.add(_this4.index);
                    }
                }
                _this4.timerEditor.activity.runOnUiThread(new androidx.emoji2.text.j_2(this, i, 6));
            }
            case 15 -> {
                TimerItemClickListener _this3 = (TimerItemClickListener) target;
                if (_this3.index < _this3.device.getTimerList().size()) {
                    if (!_this3.timerEditor.cache.contains(_this3.index)) {
                        _this3.timerEditor.editable = true;
                        _this3.timerEditor.cache.add(_this3.index);
                    }
                }
                _this3.timerEditor.activity.runOnUiThread(new androidx.emoji2.text.j_2(this, i, 7));
                return;
            }
            case 16, 17 -> {
                return;
            }
            case 18 -> {

                WeekSelectClickListener _this6 = (WeekSelectClickListener) target;
                if (_this6.index < TimerController.getCachedTaskCount(_this6.owner, _this6.deviceInfo)) {
                    if (!_this6.owner.cache.contains(_this6.index)) {
                        _this6.owner.editable = true;
                        _this6.owner.cache.add(_this6.index);
                    }
                }
                _this6.owner.activity.runOnUiThread(new androidx.emoji2.text.j_2(this, i, 8));
            }
            // The default branch requires an AcSettingClickListener target; it caches the row like
            // the branches above and sends i to the UI thread in a ModeSetRunnable.
            default -> {
                AcSettingClickListener _this = (AcSettingClickListener) target;
                if (_this.index < TimerController.getCachedTaskCount(_this.owner, _this.deviceInfo)) {
                    if (!_this.owner.cache.contains(_this.index)) {
                        _this.owner.editable = true;
                        _this.owner.cache.add(_this.index);
                    }
                }
                _this.owner.activity.runOnUiThread(new ModeSetRunnable(this, i));
            }
        }
    }


    /**
     * Applies an asynchronous result whose class depends on type: string arrays, encoded timer
     * strings, string lists, JSON text or a BLQueryTaskResult.
     */
    public void onResult(Object obj) {
        switch (this.type) {
            case 2:
                String[] strArr = (String[]) obj;
                AirTimerActionListener _this = (AirTimerActionListener) this.target;
                // Work happens only while the activity exists and is not finishing: the delete
                // selection is cleared, the edit label and flags reset, and startCloudTimerQuery
                // runs again for this device.
                if (_this.deviceListAdapter.activity != null && !_this.deviceListAdapter.activity.isFinishing()) {
                    _this.timerPeriodPagerAdapter.cache.clear();
                    _this.viewHolder.editText.setText(_this.deviceListAdapter.activity.getString(R.string.edit));
                    RoomActivity.isActive = false;
                    _this.timerPeriodPagerAdapter.deleteVisible = false;
                    _this.timerPeriodPagerAdapter.notifyDataSetChanged();
                    DeviceListAdapter.startCloudTimerQuery(_this.deviceListAdapter, _this.deviceInfo, _this.timerPeriodPagerAdapter, _this.viewHolder);
                    return;
                }
                return;
            // Types 0, 4, 6 and any type not handled by another case come here, so their target
            // must be a TimerDeleteListener.
            case 0:
            case 4:
            case 6:
            default:
                // An undecodable string ends the call without touching the device; a parse that
                // yields null does the same.
                byte[] bArr = CommonUtils.decodeTimerTaskData((String) obj);
                if (bArr == null) {
                    return;
                }
                TimerDeleteListener _this2 = (TimerDeleteListener) this.target;
                AllTimerListResult parsedTimers = _this2.owner.parser.parseAllTimerList(bArr, 7);
                if (parsedTimers == null) {
                    return;
                }
                // On success the parsed periods replace the device's timer list, periods is
                // rebuilt from it, and the editor is given the new period count.
                _this2.owner.device.setTimerList(parsedTimers.getPeriodList());
                _this2.owner.periods.clear();
                _this2.owner.periods = LegacyPeriodPagerAdapter.deepCopy(_this2.owner.device.getTimerList());
                _this2.owner.notifyDataSetChanged();
                _this2.owner.editor.onIndexSelected(_this2.owner.periods.size());
                return;
            // Type 1 stores the parsed purifier timers on the device, opens the extended controls,
            // sizes the pager from the timer list and sets the indicator count from timerNum.
            case 1:
                byte[] bArr2 = CommonUtils.decodeTimerTaskData((String) obj);
                if (bArr2 != null) {
                    PurifileTimerList parseTimer = AirPurifierDataParse.parseTimer(bArr2);
                    PurifierControlListener activityHolder = (PurifierControlListener) this.target;
                    activityHolder.device.purifileTimerList = parseTimer;
                    PurifierViewHolder purifierViewHolder = activityHolder.viewHolder;
                    purifierViewHolder.moreControlLayout.setVisibility(View.VISIBLE);
                    purifierViewHolder.extendTwoLayout.setVisibility(View.VISIBLE);
                    PurifierTimerPagerAdapter purifierTimerPagerAdapter = activityHolder.timerState;
                    purifierTimerPagerAdapter.notifyDataSetChanged();
                    purifierTimerPagerAdapter.pageSize = activityHolder.device.purifileTimerList.timerList.size();
                    purifierViewHolder.arrowImage.setImageResource(R.drawable.expend_close);
                    purifierViewHolder.pageIndicator.setCount(parseTimer.timerNum);
                    return;
                }
                return;
            // The edit-mode reset and timer push run only for a live activity, but the loop below
            // checks every returned string regardless.
            case 3:
                List<String> list = (List) obj;
                AirConditionClickListener airConditionClickListener = ((AirConditionClickListener) this.target);
                DeviceListAdapter deviceListAdapter = airConditionClickListener.controller;
                if (deviceListAdapter.activity != null && !deviceListAdapter.activity.isFinishing()) {
                    airConditionClickListener.timerModel.cache.clear();
                    airConditionClickListener.holder.editText.setText(deviceListAdapter.activity.getString(R.string.edit));
                    RoomActivity.isActive = false;
                    airConditionClickListener.timerModel.deleteVisible = false;
                    airConditionClickListener.timerModel.notifyDataSetChanged();
                    DeviceListAdapter.pushTimerList(airConditionClickListener.deviceIndex, airConditionClickListener.device, airConditionClickListener.holder, deviceListAdapter, airConditionClickListener.timerModel);
                }
                // Each string is checked in order: one that cannot be decoded shows send_fail and
                // stops the checks, while one that parses to no periods shows send_fail and
                // checking goes on, so several toasts can appear.
                for (String str : list) {
                    byte[] decodeTimerTaskData = CommonUtils.decodeTimerTaskData(str);
                    if (decodeTimerTaskData == null) {
                        CommonUtils.showToast(deviceListAdapter.activity, R.string.send_fail);
                        return;
                    }
                    AllTimerListResult parseAllTimerList = deviceListAdapter.timerParser.parseAllTimerList(decodeTimerTaskData, 7);
                    if (parseAllTimerList == null || parseAllTimerList.getPeriodList() == null || parseAllTimerList.getPeriodList().isEmpty()) {
                        CommonUtils.showToast(deviceListAdapter.activity, R.string.send_fail);
                    }
                }
                return;
            // Type 5 reads a JSON period query; empty text, a null result or an unsuccessful one
            // each show the network error toast and change nothing.
            case 5:
                String str2 = (String) obj;
                HeaterClickListener heaterClickListener = (HeaterClickListener) this.target;
                if (!TextUtils.isEmpty(str2)) {
                    PeriodQueryResult periodQueryResult = JSON.parseObject(str2, PeriodQueryResult.class);
                    if (periodQueryResult == null || !periodQueryResult.succeed()) {
                        AppUtils.showToast(heaterClickListener.controller.activity, R.string.err_on_network);
                        return;
                    }
                    ArrayList arrayList = new ArrayList();
                    if (periodQueryResult.succeed()) {
                        arrayList.addAll(periodQueryResult.getData().getTimerlist());
                    }
                    ((FamilyDeviceInfo) heaterClickListener.controller.devices.get(heaterClickListener.position)).setTimerInfolist(arrayList);
                    AirTimerPagerAdapter airTimerPagerAdapter = heaterClickListener.timers;
                    airTimerPagerAdapter.timerList = AirTimerPagerAdapter.toArrayList(arrayList);
                    HeaterPanel heaterPanel = heaterClickListener.panel;
                    heaterPanel.pageIndicator.setCount(arrayList.size());
                    heaterPanel.pageIndicator.setSeletion(0);
                    airTimerPagerAdapter.notifyDataSetChanged();
                    heaterPanel.timerPager.setCurrentItem(0);
                    heaterPanel.moreControlLayout.setVisibility(View.VISIBLE);
                    heaterPanel.extendArrow.setImageResource(R.drawable.expend_close);
                    heaterPanel.extendTwoLayout.setVisibility(View.VISIBLE);
                    airTimerPagerAdapter.notifyDataSetChanged();
                    return;
                }
                AppUtils.showToast(heaterClickListener.controller.activity, R.string.err_on_network);
                return;
            // Type 7 treats status 0 as success; otherwise it shows fail: followed by the status,
            // or just fail: when the result is null.
            case 7:
                BLBaseResult buVar = (BLQueryTaskResult) obj;
                TimerDeleteClickListener _this4 = (TimerDeleteClickListener) this.target;
                if (buVar == null || buVar.getStatus() != 0) {
                    AppUtils.showToast(_this4.adapter.activity, "fail:" + (buVar == null ? "" : buVar.getStatus()));
                    return;
                }
                // Removes the deleted row, writes the list back to the device info, then refills
                // the list in place from a converted copy so the adapter keeps the same list
                // object.
                _this4.adapter.timerList.remove(_this4.position);
                AirTimerPagerAdapter _this5 = _this4.adapter;
                _this5.deviceInfo.setTimerInfolist(_this5.timerList);
                new ArrayList();
                ArrayList<TimerListInfo> arrayList2 = AirTimerPagerAdapter.toArrayList(_this5.timerList);
                _this5.timerList.clear();
                _this5.timerList.addAll(arrayList2);
                _this5.notifyDataSetChanged();
                // The adapter's host callback must hold a HeaterPanel target; its indicator then
                // shows the remaining count, e.g. deleting one of 3 timers leaves 2 dots.
                DispatchCallback host = _this5.host;
                int size = _this5.timerList.size();
                ((HeaterPanel) host.target).pageIndicator.setCount(size);
                return;
        }
    }
    /**
     * Follows the RxJava Single subscribe contract: a null observer fails fast, a
     * NullPointerException from subscribeActual passes through as is, and any other non-fatal
     * Throwable is wrapped in a new NullPointerException with it as the cause.
     */
    public void subscribe(SingleObserver singleObserver) {
        try {
            ObjectHelper.requireNonNull(singleObserver, "subscriber is null");
            try {
                subscribeActual(singleObserver);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(th);
                throw npe;
            }
        } catch (Throwable th2) {
            // Rethrows whatever was caught, checked or not, as the same object without wrapping.
            throw sneakyThrow(th2);
        }
    }
    /**
     * The cast to T is erased, so a checked Throwable escapes a method that declares none; the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
    }
