package app.aircon.timer;

import android.text.TextUtils;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallReceiver;

import app.model.ClickIndexListener;
import app.model.ItemActionListener;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.result.controller.BLQueryTaskResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.datapassthroughtimerparse.AllTimerListResult;
import com.mitsubishi.airpurifier.AirPurifierDataParse;
import com.mitsubishi.airpurifier.data.PurifileTimerList;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RoomActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.PeriodQueryResult;
import com.lorlalin.smarthome.data.TimerListInfo;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One callback object whose behaviour is picked by type; target holds the per-type state and is
 * cast to whatever that type expects, so a mismatched type and target fails with
 * ClassCastException.
 */
public final class DispatchCallback implements LoadingTaskCallBack, IndexCallback, ItemActionListener, ClickIndexListener, b2.b_2, k2.l_2, l1.e_2 {
    public final int type;
    public Object target;

    public DispatchCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    /**
     * Builds the target from type alone: 22 gets an h2.o_2 with 500, 26 an empty insertion-ordered
     * set, 21 leaves target null, and every other value gets a j7.n_2 in minutes.
     */
    public DispatchCallback(int type){
        this.type = type;
        switch (type){
            case 22:
                this.target = new h2.o_2(500L);
                break;
            case 21:
                break;
            case 26:
                target = new LinkedHashSet<>();
                break;

            default:
                     j7.n_2 initialDelay = new j7.n_2(i7.e_2.h,TimeUnit.MINUTES);
                     this.target = initialDelay;
        }
    }
    /**
     * Type 25: an unbounded cached pool with no core threads; SynchronousQueue hands each task
     * straight to a thread, creating one when none is idle, and idle threads end after 60 seconds.
     */
    public DispatchCallback(g7.a_2 namedThreadFactory) {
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
     * Runs target as a Callable once per subscriber. The observer gets its disposable before the
     * call so it can receive a result or error afterwards.
     */
    public void subscribeActual(x5.h observer) {
        c6.b_2 noopDisposable = c6.b_2.INSTANCE;
        observer.a(noopDisposable);

        try {
            Callable<?> callable = (Callable<?>) target;
            Object result = callable.call();
            // A null result is reported as a NullPointerException instead of being passed on, so
            // observers only ever see non-null values.
            if (result != null) {
                observer.c(result);
            } else {
                Throwable e = new NullPointerException("The callable returned a null value");
                observer.b(e);
            }
        } catch (Throwable throwable) {
            // Every failure, including a failed cast of target, goes to the observer rather than
            // up the stack.
            a7.e_2.Z(throwable);
            observer.b(throwable);
        }
    }
    /**
     * Skips up to n bytes and returns how many were actually skipped; a negative n skips nothing
     * and returns 0.
     */
    public final long a(long n) throws IOException {
        if (n < 0) {
            return 0;
        }
        long remaining = n;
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
        return n - remaining;
    }


    /**
     * Passes the code on as the receiver's result code; for codes 6, 7 and 8 the extras must be a
     * Throwable or the cast throws.
     */
    public void b(int code, Serializable extras) {
        if (code == 6 || code == 7 || code == 8) {
            // these result codes carry a Throwable as their data
            Throwable error = (Throwable) extras;
        }
        ((ProfileInstallReceiver)target).setResultCode(code);
    }

    /**
     * Each type marks its row as edited before posting the UI update: the index is added to the
     * cache once, and only while it is inside the current list, so an index past the end is never
     * cached. The UI post happens either way.
     */
    public void onValuesChanged(String s1, String s2) {
        switch (this.type) {
            case 8 -> {
                HeaterTimerActionListener _this1 = (HeaterTimerActionListener) this.target;
                if (_this1.position < _this1.device.getTimerInfolist().size()) {
                    if (!_this1.holder.cachedList.contains(_this1.position)) {
                        _this1.holder.dirty = true;
                        _this1.holder.cachedList.add(_this1.position);
                    }
                }
                _this1.holder.activity.runOnUiThread(new androidx.fragment.app.c(this, s2, s1, 1));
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
                if (_this3.timeSlot < TimerPeriodPagerAdapter.countDevicePeriods(_this3.owner, _this3.deviceInfo)) {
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
     * Reads one byte as 0 to 255; end of stream throws k2.k_2 instead of returning -1.
     */
    public short d() throws IOException {
        int o = ((InputStream)target).read();
        if (o == -1) {
            throw new k2.k_2();
        }
        return (short) o;
    }

    /**
     * Big-endian 16-bit value: the first byte is the high one, so bytes 0x01, 0x02 give 258.
     */
    public int e() throws IOException {
        return d() << 8 | d();
    }

    /**
     * Same mark-then-post pattern as onValuesChanged; the default branch expects an
     * AcSettingClickListener target.
     */
    public void onItemRemoved(String removedItem) {
        switch (this.type) {
            case 9 -> {
                HeaterTimerActionListener _this2 = (HeaterTimerActionListener) this.target;
                if (_this2.position < _this2.device.getTimerInfolist().size()) {
                    if (!_this2.holder.cachedList.contains(_this2.position)) {
                        _this2.holder.dirty = true;
                        _this2.holder.cachedList.add(_this2.position);
                    }
                }
                _this2.holder.activity.runOnUiThread(new b3.b_2(14, this, removedItem));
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
                _this5.timerEditor.activity.runOnUiThread(new b3.b_2(17, this, removedItem));
            }
            case 10, 12-> {
                return;
            }
            case 16 -> {
                return;
            }
            default -> {
                AcSettingClickListener _this4 = (AcSettingClickListener) this.target;
                if (_this4.index < TimerPeriodPagerAdapter.countDevicePeriods(_this4.owner, _this4.deviceInfo)) {
                    if (!_this4.owner.cache.contains(_this4.index)) {
                        _this4.owner.editable = true;
                        _this4.owner.cache.add(_this4.index);
                    }
                }
                _this4.owner.activity.runOnUiThread(new b3.b_2(18, this, removedItem));
            }
        }
    }

    /**
     * Reads until len bytes have been read or the stream ends and returns the count, which can be
     * short. It only throws when the stream ends before the first byte.
     */
    public int g(int len, byte[] b) throws IOException {
        int offset = 0;
        int bytesRead = 0;
        while (offset < len) {
            bytesRead = ((InputStream) target).read(b, offset, len - offset);
            if (bytesRead == -1) {
                break;
            }
            offset += bytesRead;
        }

        if (offset == 0 && bytesRead == -1) {
            throw new k2.k_2();
        }

        return offset;
    }

    /**
     * Copies the stream to the file using a 64 KiB buffer borrowed from the pool in target.
     * Returns false on any IOException, and a partly written file can remain.
     */
    public boolean h(Object data, File file, b2.i_2 options) {
        InputStream stream = (InputStream) data;
        e2.g_2 bufferPool = (e2.g_2) target;
        byte[] buffer = (byte[]) bufferPool.c(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(file);
            int read;
            while ((read = stream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            // Closed here so a failed flush on close counts as a failure; the second close in
            // finally then only matters after an exception.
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
            // The buffer always goes back to the pool, success or not.
            bufferPool.g(buffer);
        }
        return success;
    }

    /**
     * Takes a 1-based count: the indicator shows position entries and the pager moves to the last
     * one, position - 1.
     */
    public void onIndexSelected(int position) {
        PurifierViewHolder holder = (PurifierViewHolder) target;
        holder.indicator.setCount(position);
        holder.pager.setCurrentItem(position - 1);
    }

    /**
     * Reed-Solomon decoding over the field in target. It corrects received in place using
     * errorCount check symbols and throws k4.c when the errors can't be located.
     */
    public void decodeErrors(int[] received, int errorCount) throws k4.c {
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        // syndromes are evaluated on a copy without leading zero coefficients; corrections go to received
        int[] coefficients = received;
        // Leading zero coefficients are dropped so syndrome evaluation starts at the highest
        // nonzero term; an all-zero word becomes the single coefficient 0.
        if (received.length > 1 && received[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < received.length && received[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == received.length) {
                coefficients = new int[]{0};
            } else {
                int[] trimmed = new int[received.length - firstNonZero];
                System.arraycopy(received, firstNonZero, trimmed, 0, trimmed.length);
                coefficients = trimmed;
            }
        }
        int[] syndromeCoefficients = new int[errorCount];
        boolean noError = true;

        for (int i = 0; i < errorCount; i++) {
            // Syndromes are evaluated at consecutive field elements starting at the field's
            // generator base g, stored in reverse order as coefficients.
            int eval = ((k4.a_2) target).a[((k4.a_2) target).g + i];
            int syndrome;
            // Fast paths: at 0 only the constant term remains; at 1 every power is 1, so the value
            // is the XOR of all coefficients. Otherwise Horner's rule is used.
            if (eval == 0) {
                syndrome = coefficients[coefficients.length - 1];
            } else if (eval == 1) {
                syndrome = 0;
                for (int value : coefficients) {
                    syndrome ^= value;
                }
            } else {
                syndrome = coefficients[0];
                for (int r = 1; r < coefficients.length; r++) {
                    syndrome = ((k4.a_2) target).c(eval, syndrome) ^ coefficients[r];
                }
            }

            syndromeCoefficients[errorCount - 1 - i] = syndrome;
            if (syndrome != 0) {
                noError = false;
            }
        }

        // All syndromes zero means nothing to correct.
        if (noError) {
            return;
        }

        k4.a_2 field = (k4.a_2) target;
        k4.b_2 syndrome = new k4.b_2(field, syndromeCoefficients);

        // extended Euclidean algorithm on x^errorCount and the syndrome polynomial
        k4.b_2 rLast = syndrome;
        k4.b_2 r = field.a(errorCount, 1);
        if (r.d() >= rLast.d()) {
            k4.b_2 temp = r;
            r = rLast;
            rLast = temp;
        }
        k4.b_2 tLast = field.c;
        k4.b_2 t = field.d;
        // Stops once the remainder degree drops below errorCount / 2, leaving t as the scaled
        // error locator and r as the scaled evaluator.
        while (r.d() >= errorCount / 2) {
            if (r.e()) {
                throw new k4.c("r_{i-1} was zero");
            }
            int leadingInverse = field.b(r.c(r.d()));
            k4.b_2 quotient = field.c;
            while (rLast.d() >= r.d() && !rLast.e()) {
                int degreeDiff = rLast.d() - r.d();
                int scale = field.c(rLast.c(rLast.d()), leadingInverse);
                quotient = quotient.a(field.a(degreeDiff, scale));
                rLast = rLast.a(r.h(degreeDiff, scale));
            }
            k4.b_2 nextT = quotient.g(t).a(tLast);
            if (rLast.d() >= r.d()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
            }
            k4.b_2 remainder = rLast;
            rLast = r;
            r = remainder;
            tLast = t;
            t = nextT;
        }

        // Both are divided by sigmaTilde(0) so the locator's constant term becomes 1.
        int sigmaTildeAtZero = t.c(0);
        if (sigmaTildeAtZero == 0) {
            throw new k4.c("sigmaTilde(0) was zero");
        }
        int inverse = field.b(sigmaTildeAtZero);
        k4.b_2 sigma = t.f(inverse);
        k4.b_2 omega = r.f(inverse);

        // roots of the error locator give the error locations
        int numErrors = sigma.d();
        int[] errorLocations;
        if (numErrors == 1) {
            errorLocations = new int[]{sigma.c(1)};
        } else {
            errorLocations = new int[numErrors];
            int found = 0;
            // Searches every nonzero field element for roots; the locations are their inverses. A
            // root count that differs from the degree means too many errors.
            for (int i = 1; i < field.e && found < numErrors; i++) {
                if (sigma.b(i) == 0) {
                    errorLocations[found] = field.b(i);
                    found++;
                }
            }
            if (found != numErrors) {
                throw new k4.c("Error locator degree does not match number of roots");
            }
        }

        // Forney's formula for the error magnitudes
        int[] errorMagnitudes = new int[errorLocations.length];
        for (int i = 0; i < errorLocations.length; i++) {
            int xiInverse = field.b(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < errorLocations.length; j++) {
                if (i != j) {
                    int term = field.c(errorLocations[j], xiInverse);
                    // In characteristic 2, 1 + term equals term with its lowest bit flipped.
                    denominator = field.c(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                }
            }
            errorMagnitudes[i] = field.c(omega.b(xiInverse), field.b(denominator));
            // A nonzero generator base needs one extra factor of the inverse location.
            if (field.g != 0) {
                errorMagnitudes[i] = field.c(errorMagnitudes[i], xiInverse);
            }
        }

        for (int i = 0; i < errorLocations.length; i++) {
            int location = errorLocations[i];
            if (location == 0) {
                throw new IllegalArgumentException();
            }
            // The log of a location gives the distance from the last symbol; a position before the
            // start means the location lies outside the word.
            int position = received.length - 1 - field.b[location];
            if (position < 0) {
                throw new k4.c("Bad error location");
            }
            received[position] ^= errorMagnitudes[i];
        }
    }

    /**
     * Type 0 writes the chosen week value straight into the purifier timer at index and refreshes.
     * Other types follow the mark-then-post pattern.
     */
    public void onClick(int i) {
        switch (this.type) {
            case 8, 9 -> {
                return;
            }
            case 0 -> {
                PurifierWeekClickListener _this2 = (PurifierWeekClickListener) this.target;
                _this2.controller.state.purifileTimerList.timerList.get(_this2.index).weekNum = i;
                _this2.controller.notifyDataSetChanged();
            }
            case 10 -> {
                HeaterTimerActionListener _this5 = (HeaterTimerActionListener) this.target;
                if (_this5.position < _this5.device.getTimerInfolist().size()) {
                    if (!_this5.holder.cachedList.contains(_this5.position)) {
                        _this5.holder.dirty = true;
                        _this5.holder.cachedList.add(_this5.position);
                    }
                }
                _this5.holder.activity.runOnUiThread(new androidx.emoji2.text.j_2(this, i, 5));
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
                if (_this6.index < TimerPeriodPagerAdapter.countDevicePeriods(_this6.owner, _this6.deviceInfo)) {
                    if (!_this6.owner.cache.contains(_this6.index)) {
                        _this6.owner.editable = true;
                        _this6.owner.cache.add(_this6.index);
                    }
                }
                _this6.owner.activity.runOnUiThread(new androidx.emoji2.text.j_2(this, i, 8));
            }
            default -> {
                AcSettingClickListener _this = (AcSettingClickListener) target;
                if (_this.index < TimerPeriodPagerAdapter.countDevicePeriods(_this.owner, _this.deviceInfo)) {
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
     * Handles query and send results; the type decides both the shape of obj and the target class.
     */
    public void onResult(Object obj) {
        switch (this.type) {
            case 2:
                String[] strArr = (String[]) obj;
                AirTimerActionListener _this = (AirTimerActionListener) this.target;
                // A finishing or gone activity skips the reset and the resync.
                if (_this.owner.activity != null && !_this.owner.activity.isFinishing()) {
                    _this.periodAdapter.cache.clear();
                    _this.viewHolder.editButton.setText(_this.owner.activity.getString(R.string.edit));
                    RoomActivity.isActive = false;
                    _this.periodAdapter.deleteVisible = false;
                    _this.periodAdapter.notifyDataSetChanged();
                    DeviceListAdapter.startCloudTimerSync(_this.owner, _this.deviceInfo, _this.periodAdapter, _this.viewHolder);
                    return;
                }
                return;
            case 0:
            case 4:
            case 6:
            default:
                // Types 0, 4, 6 and any unlisted type reparse the whole timer list, replace the
                // pages with a deep copy, and point the editor at the new page count.
                byte[] bArr = CommonUtils.decodeTimerTaskData((String) obj);
                TimerDeleteListener _this2 = (TimerDeleteListener) this.target;
                _this2.owner.device.setTimerList(_this2.owner.parser.parseAllTimerList(bArr, 7).getPeriodList());
                _this2.owner.periods.clear();
                _this2.owner.periods = LegacyPeriodPagerAdapter.deepCopy(_this2.owner.device.getTimerList());
                _this2.owner.notifyDataSetChanged();
                _this2.owner.editor.onIndexSelected(_this2.owner.periods.size());
                return;
            case 1:
                byte[] bArr2 = CommonUtils.decodeTimerTaskData((String) obj);
                if (bArr2 != null) {
                    PurifileTimerList parseTimer = AirPurifierDataParse.parseTimer(bArr2);
                    ActivityHolder activityHolder = (ActivityHolder) this.target;
                    activityHolder.data.purifileTimerList = parseTimer;
                    PurifierViewHolder purifierViewHolder = activityHolder.viewHolder;
                    purifierViewHolder.container.setVisibility(0);
                    purifierViewHolder.emptyView.setVisibility(0);
                    PurifierTimerPagerAdapter purifierTimerPagerAdapter = activityHolder.adapter;
                    purifierTimerPagerAdapter.notifyDataSetChanged();
                    purifierTimerPagerAdapter.pageSize = activityHolder.data.purifileTimerList.timerList.size();
                    purifierViewHolder.arrowIcon.setImageResource(R.drawable.expend_close);
                    purifierViewHolder.indicator.setCount(parseTimer.timerNum);
                    return;
                }
                return;
            case 3:
                List<String> list = (List) obj;
                AirConditionClickListener airConditionClickListener = ((AirConditionClickListener) this.target);
                DeviceListAdapter deviceListAdapter = airConditionClickListener.controller;
                if (deviceListAdapter.activity != null && !deviceListAdapter.activity.isFinishing()) {
                    airConditionClickListener.timerModel.cache.clear();
                    airConditionClickListener.holder.editButton.setText(deviceListAdapter.activity.getString(R.string.edit));
                    RoomActivity.isActive = false;
                    airConditionClickListener.timerModel.deleteVisible = false;
                    airConditionClickListener.timerModel.notifyDataSetChanged();
                    DeviceListAdapter.sendTimerList(airConditionClickListener.deviceIndex, airConditionClickListener.device, airConditionClickListener.holder, deviceListAdapter, airConditionClickListener.timerModel);
                }
                // Shows a toast for each result that fails to decode or parses to no periods; a
                // decode failure stops the loop.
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
            case 5:
                String str2 = (String) obj;
                HeaterClickListener heaterClickListener = (HeaterClickListener) this.target;
                if (!TextUtils.isEmpty(str2)) {
                    PeriodQueryResult periodQueryResult = (PeriodQueryResult) JSON.parseObject(str2, PeriodQueryResult.class);
                    // A missing or failed JSON result shows a network error and leaves the stored
                    // list unchanged.
                    if (periodQueryResult == null || !periodQueryResult.succeed()) {
                        AppUtils.showToastResource(heaterClickListener.controller.activity, R.string.err_on_network);
                        return;
                    }
                    ArrayList arrayList = new ArrayList();
                    if (periodQueryResult.succeed()) {
                        arrayList.addAll(periodQueryResult.getData().getTimerlist());
                    }
                    heaterClickListener.controller.devices.get(heaterClickListener.position).setTimerInfolist(arrayList);
                    AirTimerPagerAdapter airTimerPagerAdapter = heaterClickListener.timers;
                    airTimerPagerAdapter.timerList = AirTimerPagerAdapter.toArrayList(arrayList);
                    HeaterPanel heaterPanel = heaterClickListener.panel;
                    heaterPanel.indicator.setCount(arrayList.size());
                    heaterPanel.indicator.setSeletion(0);
                    airTimerPagerAdapter.notifyDataSetChanged();
                    heaterPanel.pager.setCurrentItem(0);
                    heaterPanel.container.setVisibility(0);
                    heaterPanel.arrowIcon.setImageResource(R.drawable.expend_close);
                    heaterPanel.emptyView.setVisibility(0);
                    airTimerPagerAdapter.notifyDataSetChanged();
                    return;
                }
                AppUtils.showToastResource(heaterClickListener.controller.activity, R.string.err_on_network);
                return;
            case 7:
                // Status 0 is success; anything else shows the status and removes nothing.
                BLBaseResult buVar = (BLQueryTaskResult) obj;
                TimerDeleteClickListener _this4 = (TimerDeleteClickListener) this.target;
                if (buVar == null || buVar.getStatus() != 0) {
                    AppUtils.showToast(_this4.owner.activity, "fail:" + (buVar == null ? "" : buVar.getStatus()));
                    return;
                }
                // Removes the item locally only after the server reports success, then rebuilds
                // the list and resizes the indicator to match.
                _this4.owner.timerList.remove(_this4.position);
                AirTimerPagerAdapter _this5 = _this4.owner;
                _this5.deviceInfo.setTimerInfolist(_this5.timerList);
                new ArrayList();
                ArrayList<TimerListInfo> arrayList2 = AirTimerPagerAdapter.toArrayList(_this5.timerList);
                _this5.timerList.clear();
                _this5.timerList.addAll(arrayList2);
                _this5.notifyDataSetChanged();
                DispatchCallback host = _this5.host;
                int size = _this5.timerList.size();
                ((HeaterPanel) host.target).indicator.setCount(size);
                return;
        }
    }
    /**
     * A null subscriber fails early. Other failures in subscribeActual are wrapped in a
     * NullPointerException that keeps the cause, and the result is rethrown unchecked.
     */
    public void subscribe(x5.h singleObserver) {
        try {
            d6.a_2.a(singleObserver, "subscriber is null");
            try {
                subscribeActual(singleObserver);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable th) {
                a7.e_2.Z(th);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(th);
                throw npe;
            }
        } catch (Throwable th2) {
            throw sneakyThrow(th2);
        }
    }
    /**
     * Rethrows any Throwable without declaring it, since the generic cast is erased.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
    }
