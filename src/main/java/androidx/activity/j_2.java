/*
 * Runs small UI and background jobs, choosing one by an integer action id. Each instance pairs
 * that id with a target object, and the chosen branch casts the target to the type it needs. Ids
 * 17 and 15 repost the same instance through a Handler every second to drive countdowns. Id 23
 * posts a new instance with id 22 that wraps this one, so the country list is built on the UI
 * thread. The timer branches flip an enable or power flag on the model object they reach and then
 * tell the owning adapter to redraw.
 */
package androidx.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.com.broadlink.sdk.BLLet;

import com.alibaba.fastjson.JSON;
import com.norvidor.datapassthroughtimerparse.PeriodInfo;
import com.norvidor.mitsubishidatapasers.data.AirConditioninfo;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.AccountSetPwdActivity;
import com.lorlalin.smarthome.activity.AddDeviceActivity;
import com.lorlalin.smarthome.activity.DeviceAddingActivity;
import com.lorlalin.smarthome.activity.DeviceListActivity;
import com.lorlalin.smarthome.activity.HomePageActivity;
import com.lorlalin.smarthome.activity.LoadingActivity;
import com.lorlalin.smarthome.activity.RoomActivity;
import com.lorlalin.smarthome.activity.SelectCountrysActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.data.TimerListInfo;
import com.lorlalin.smarthome.net.BLNetworkParser;
import com.lorlalin.smarthome.net.CheckSerDataUnit;
import com.lorlalin.smarthome.view.CountryListView;
import com.lorlalin.smarthome.view.GroupListView;

import app.core.ServiceLocator;

import app.ui.handlers.AddDeviceResultRunnable;
import app.ui.handlers.MultiActionListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.aircon.timer.AcSettingClickListener;
import app.aircon.timer.GroupedStringAdapter;
import app.aircon.timer.HeaterTimerActionListener;
import app.aircon.timer.PurifierTimerPagerAdapter;
import app.aircon.timer.TimerActionListener;
import app.aircon.timer.TimerItemClickListener;
import app.aircon.timer.WeekSelectClickListener;

// Runs one of several small UI tasks, chosen by the action id, on the given target.
public final class j_2 implements Runnable {

    /**
     * Action id that selects the branch in run; it is fixed at construction, so a reposted
     * instance repeats the same job.
     */
    public final int a;
    /**
     * Target of the action; each branch casts it to a different type, so pairing an id with the
     * wrong target throws ClassCastException when run.
     */
    public final Object b;

    public j_2(int action, Object target) {
        this.a = action;
        this.b = target;
    }

    @Override
    public final void run() {
        // Ids 2, 12, 15 and 16 are handled by this switch; every other id falls to the default
        // branch, whose inner switch handles 17 to 28. Any remaining id, including negative ones,
        // treats the target as an AcSettingClickListener.
        switch (a) {
            case 12: {
                // Priority 10 is the platform's background thread priority, so the wrapped
                // Runnable runs at low priority on the current thread.
                android.os.Process.setThreadPriority(10);
                ((Runnable) b).run();
                return;
            }
            default: {
                switch (a) {
                    case 17: {
                        // One-second progress countdown while a device is being configured:
                        // progressMax counts down the remaining ticks and progress counts up the
                        // ticks shown.
                        DeviceAddingActivity deviceAddingActivity = (DeviceAddingActivity) b;
                        // The decrement comes before the test, so a starting progressMax of 3
                        // posts three more ticks (values 2, 1, 0) and the fourth run reaches -1
                        // and gives up.
                        deviceAddingActivity.progressMax--;
                        if (deviceAddingActivity.progressMax >= 0) {
                            // Reposts this same instance, so the countdown continues on the
                            // activity's handler until progressMax goes negative.
                            deviceAddingActivity.handler.postDelayed(this, 1000L);
                            deviceAddingActivity.progress++;
                            deviceAddingActivity.progressView.setProgress(deviceAddingActivity.progress);
                            return;
                        } else {
                            // When time runs out, the pending device configuration and the
                            // activity's timer are both cancelled before the failure result is
                            // returned.
                            BLLet.Controller.deviceConfigCancel();
                            deviceAddingActivity.timer.cancel();
                            Intent intent = new Intent();
                            intent.putExtra("ADD_DEVICE_RESULT", "fail");
                            // Result code 123 with ADD_DEVICE_RESULT set to "fail" is what the
                            // caller receives when configuration times out.
                            deviceAddingActivity.setResult(123, intent);
                            deviceAddingActivity.finish();
                            return;
                        }
                    }
                    case 18: {
                        ((DeviceListActivity) b).adapter.notifyDataSetChanged();
                        return;
                    }
                    case 19: {
                        ((HomePageActivity) b).roomListView.setRefreshing();
                        return;
                    }
                    case 20: {
                        // Copies two bundled assets to the app's storage the first time they are
                        // needed, then runs the server data check.
                        LoadingActivity loadingActivity = (LoadingActivity) b;
                        // The controller supplies the on-disk path where the script for this id
                        // should live; the asset name below uses the same id.
                        String queryScriptPath = BLLet.Controller.queryScriptPath("000000000000000000000000bca70000");
                        // Both streams start as null so the finally block closes only the streams
                        // that were actually opened.
                        InputStream scriptInput = null;
                        FileOutputStream scriptOutput = null;
                        try {
                            File file = new File(queryScriptPath);
                            // The copy happens only when the file is absent, so an existing script
                            // is never overwritten.
                            if (!file.exists()) {
                                file.createNewFile();
                                scriptInput = loadingActivity.getResources().getAssets().open("000000000000000000000000bca70000.script");
                                scriptOutput = new FileOutputStream(queryScriptPath);
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    // read returns -1 at end of stream, which ends the loop; each
                                    // chunk writes only the bytes actually read, so a 2500-byte
                                    // asset is written as 1024, 1024 and 452.
                                    int read = scriptInput.read(buffer);
                                    if (read <= 0) {
                                        break;
                                    }
                                    scriptOutput.write(buffer, 0, read);
                                }
                            }
                        } catch (FileNotFoundException e) {
                            // Copy failures are only logged, so loading continues even if the
                            // script file is missing or empty.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (scriptOutput != null) {
                                try {
                                    scriptOutput.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (scriptInput != null) {
                                try {
                                    scriptInput.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The map file goes under AppUtils.dataDir joined with the platform
                        // separator.
                        StringBuilder builder = new StringBuilder().append(AppUtils.dataDir);
                        String mapPath = builder.append(File.separator).append("map.txt").toString();
                        if (!new File(mapPath).exists()) {
                            InputStream mapInput = null;
                            FileOutputStream mapOutput = null;
                            try {
                                File file2 = new File(mapPath);
                                if (!file2.exists()) {
                                    // If createNewFile returns false (another writer created it
                                    // first), the IOException below skips the copy and is only
                                    // logged.
                                    if (file2.createNewFile()) {
                                        mapInput = loadingActivity.getResources().getAssets().open("file/map.txt");
                                        mapOutput = new FileOutputStream(mapPath);
                                        byte[] buffer = new byte[1024];
                                        while (true) {
                                            int read = mapInput.read(buffer);
                                            if (read <= 0) {
                                                break;
                                            }
                                            mapOutput.write(buffer, 0, read);
                                        }
                                    } else {
                                        throw new IOException();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                if (mapOutput != null) {
                                    try {
                                        mapOutput.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (mapInput != null) {
                                    try {
                                        mapInput.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // This runs even when either copy failed, because every exception above is
                        // caught.
                        new CheckSerDataUnit(loadingActivity).getSerDateDiff();
                        return;
                    }
                    case 21: {
                        ((RoomActivity) b).devices.size();
                        return;
                    }
                    case 22: {
                        // The target is the id-23 instance that posted this one; its own target
                        // holds the activity.
                        j_2 outer = (j_2) b;
                        ((SelectCountrysActivity) outer.b).setContentView(R.layout.activity_select_country);
                        SelectCountrysActivity selectCountrysActivity = (SelectCountrysActivity) outer.b;
                        selectCountrysActivity.countryListView = (CountryListView) selectCountrysActivity.findViewById(R.id.clCountry);
                        CountryListView countryListView = selectCountrysActivity.countryListView;
                        // Twenty-seven group keys: one leading non-letter character followed by A
                        // to Z, which sets the order of the country groups.
                        Character[] letters = {(char) 24120, 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
                        // LinkedHashMap keeps the insertion order, so groups appear in the order
                        // of the letters array.
                        LinkedHashMap linkedHashMap = new LinkedHashMap();
                        for (int index = 0; index < 27; index++) {
                            Character letter = letters[index];
                            // Each key maps to a string-array resource named by its lowercased
                            // character, for example group B reads smssdk_country_group_b.
                            String groupName = "smssdk_country_group_" + String.valueOf(letter).toLowerCase();
                            ArrayList countries = new ArrayList();
                            // getIdentifier returns 0 when no such resource exists, so that group
                            // gets no entries and is left out.
                            int identifier = selectCountrysActivity.getResources().getIdentifier(groupName, "array", selectCountrysActivity.getPackageName());
                            if (identifier > 0) {
                                for (String line : selectCountrysActivity.getResources().getStringArray(identifier)) {
                                    // Each resource line splits on commas into a String[]; later
                                    // code reads index 0 and index 1 of it.
                                    countries.add(line.split(","));
                                }
                            }
                            if (!countries.isEmpty()) {
                                linkedHashMap.put(letter, countries);
                            }
                        }
                        countryListView.groupList = new GroupListView(selectCountrysActivity);
                        countryListView.groupList.setDivider(new ColorDrawable(selectCountrysActivity.getResources().getColor(R.color.white_70_alpha)));
                        countryListView.groupList.setDividerHeight(1);
                        GroupedStringAdapter groupedStringAdapter = new GroupedStringAdapter();
                        groupedStringAdapter.selectable = true;
                        groupedStringAdapter.groups = new ArrayList<>();
                        groupedStringAdapter.children = new ArrayList<>();
                        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                            ArrayList groupCountries = (ArrayList) entry.getValue();
                            ArrayList filtered = new ArrayList<>();
                            for (String[] country : (ArrayList<String[]>) groupCountries) {
                                // TextUtils.isEmpty(null) is true, so the condition short-circuits
                                // and every country is kept; the contains calls are never reached.
                                if (TextUtils.isEmpty(null) || country[0].contains(null) || country[1].contains(null)) {
                                    filtered.add(country);
                                }
                            }
                            // Only groups with at least one country become headers, which keeps
                            // groups and children at matching indexes.
                            if (filtered.size() > 0) {
                                groupedStringAdapter.groups.add(String.valueOf(entry.getKey()));
                                groupedStringAdapter.children.add(filtered);
                            }
                        }
                        countryListView.adapter = groupedStringAdapter;
                        groupedStringAdapter.selectable = true;
                        countryListView.groupList.setAdapter(groupedStringAdapter);
                        // -1 is MATCH_PARENT, so the grouped list fills the country view.
                        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(-1, -1);
                        // The 10dp right padding leaves room for the letter index strip added
                        // later on the right.
                        int rightPadding = CountryListView.dpToPx(selectCountrysActivity, 10);
                        countryListView.groupList.setPadding(0, 0, rightPadding, 0);
                        countryListView.addView(countryListView.groupList, listParams);
                        countryListView.popupText = new TextView(selectCountrysActivity);
                        // -1 is the color int for opaque white.
                        countryListView.popupText.setTextColor(-1);
                        countryListView.popupText.setBackgroundResource(R.drawable.country_group_scroll_dwon);
                        countryListView.popupText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48.0f);
                        countryListView.popupText.setTypeface(Typeface.DEFAULT);
                        // The large centered popup letter starts hidden; it is added at 80dp
                        // square in the middle of the view.
                        countryListView.popupText.setVisibility(View.GONE);
                        countryListView.popupText.setGravity(Gravity.CENTER);
                        int dpToPx = CountryListView.dpToPx(selectCountrysActivity, 80);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx, dpToPx);
                        // Rule 13 is CENTER_IN_PARENT.
                        layoutParams.addRule(13);
                        countryListView.addView(countryListView.popupText, layoutParams);
                        countryListView.popupContainer = new LinearLayout(selectCountrysActivity);
                        countryListView.popupContainer.setBackgroundResource(R.drawable.country_group_scroll_up);
                        countryListView.popupContainer.setOrientation(LinearLayout.VERTICAL);
                        // The country view itself handles touches on the index strip.
                        countryListView.popupContainer.setOnTouchListener(countryListView);
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
                        // Rule 11 is ALIGN_PARENT_RIGHT; with WRAP_CONTENT size the strip hugs the
                        // right edge, 50dp below the top and 10dp in from the side.
                        layoutParams2.addRule(11);
                        layoutParams2.topMargin = CountryListView.dpToPx(selectCountrysActivity, 50);
                        layoutParams2.rightMargin = CountryListView.dpToPx(selectCountrysActivity, 10);
                        countryListView.addView(countryListView.popupContainer, layoutParams2);
                        // The strip is cleared before being refilled, so it never holds stale
                        // headers.
                        countryListView.popupContainer.removeAllViews();
                        ArrayList groupHeaders = countryListView.adapter.groups;
                        int groupCount;
                        // A null header list is treated as zero groups, so the strip stays empty
                        // rather than failing.
                        if (groupHeaders == null) {
                            groupCount = 0;
                        } else {
                            groupCount = groupHeaders.size();
                        }
                        int padding = CountryListView.dpToPx(countryListView.getContext(), 3);
                        // Adds one small white 12dp label per kept group, in the same order as the
                        // list's group headers.
                        for (int position = 0; position < groupCount; position++) {
                            TextView textView = new TextView(selectCountrysActivity);
                            textView.setText(countryListView.adapter.getHeader(position));
                            textView.setTextColor(countryListView.getResources().getColor(R.color.white));
                            textView.setGravity(Gravity.CENTER);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                            // The bottom padding is zero, so labels sit close together, while the
                            // container gets a full 3dp padding on every side.
                            textView.setPadding(padding, padding, padding, 0);
                            countryListView.popupContainer.addView(textView);
                        }
                        countryListView.popupContainer.setPadding(padding, padding, padding, padding);
                        selectCountrysActivity.countryListView.setOnItemClickListener(new MultiActionListener(24, selectCountrysActivity));
                        return;
                    }
                    case 23: {
                        ((SelectCountrysActivity) b).runOnUiThread(new j_2(22, this));
                        return;
                    }
                    case 24: {
                        // The target's second field holds the timer listener whose adapter is
                        // refreshed.
                        ServiceLocator serviceLocator = (ServiceLocator) b;
                        ((TimerActionListener) serviceLocator.second).timerState.notifyDataSetChanged();
                        PurifierTimerPagerAdapter purifierTimerPagerAdapter = ((TimerActionListener) serviceLocator.second).timerState;
                        // After the redraw, the adapter's listener is told to select the index
                        // equal to the device's purifier timer count.
                        purifierTimerPagerAdapter.listener.onIndexSelected(purifierTimerPagerAdapter.device.purifileTimerList.timerNum);
                        return;
                    }
                    case 25: {
                        // Flips the enable flag of the timer at the listener's position: 0 becomes
                        // 1, and any other value, for example 2, becomes 0.
                        HeaterTimerActionListener heaterTimerActionListener = (HeaterTimerActionListener) b;
                        if (((TimerListInfo) heaterTimerActionListener.adapter.timerList.get(heaterTimerActionListener.position)).getEn() == 0) {
                            ((TimerListInfo) heaterTimerActionListener.adapter.timerList.get(heaterTimerActionListener.position)).setEn(1);
                        } else {
                            ((TimerListInfo) heaterTimerActionListener.adapter.timerList.get(heaterTimerActionListener.position)).setEn(0);
                        }
                        heaterTimerActionListener.adapter.notifyDataSetChanged();
                        return;
                    }
                    case 26: {
                        TimerItemClickListener timerItemClickListener = (TimerItemClickListener) b;
                        // The condition info is read before the flag flips, and it is used to
                        // rebuild the stored command afterwards.
                        AirConditioninfo conditionInfo = timerItemClickListener.timerEditor.getConditionInfo(timerItemClickListener.index);
                        // The enable flag flips the same way: 0 becomes 1 and any other value
                        // becomes 0.
                        if (((PeriodInfo) timerItemClickListener.timerEditor.periods.get(timerItemClickListener.index)).getEnable() == 0) {
                            ((PeriodInfo) timerItemClickListener.timerEditor.periods.get(timerItemClickListener.index)).setEnable(1);
                        } else {
                            ((PeriodInfo) timerItemClickListener.timerEditor.periods.get(timerItemClickListener.index)).setEnable(0);
                        }
                        ((PeriodInfo) timerItemClickListener.timerEditor.periods.get(timerItemClickListener.index)).setCmd(timerItemClickListener.timerEditor.dataParser.AirConditionStatue(conditionInfo));
                        // The command is regenerated even though only the enable flag changed, so
                        // the stored command always matches the current condition info.
                        timerItemClickListener.timerEditor.notifyDataSetChanged();
                        return;
                    }
                    case 27: {
                        TimerItemClickListener timerItemClickListener2 = (TimerItemClickListener) b;
                        AirConditioninfo conditionInfo2 = timerItemClickListener2.timerEditor.getConditionInfo(timerItemClickListener2.index);
                        // The field is extracted before the mode changes, so it is carried
                        // unchanged into the new packed mode.
                        int extractField = AppUtils.extractField(conditionInfo2.airConditionMode);
                        // Bit 0 of the mode acts as the power state and decides which way the
                        // toggle goes.
                        if ((conditionInfo2.airConditionMode & 1) == 1) {
                            ((PeriodInfo) timerItemClickListener2.timerEditor.periods.get(timerItemClickListener2.index)).setOnOrOff(((PeriodInfo) timerItemClickListener2.timerEditor.periods.get(timerItemClickListener2.index)).getOnOrOff() & Integer.MAX_VALUE);
                            // The new mode is packed with flag 0 and the preserved field, turning
                            // bit 0 off.
                            conditionInfo2.airConditionMode = AppUtils.packFlags(0, extractField);
                        } else {
                            ((PeriodInfo) timerItemClickListener2.timerEditor.periods.get(timerItemClickListener2.index)).setOnOrOff(((PeriodInfo) timerItemClickListener2.timerEditor.periods.get(timerItemClickListener2.index)).getOnOrOff() | Integer.MIN_VALUE);
                            conditionInfo2.airConditionMode = AppUtils.packFlags(1, extractField);
                        }
                        // The updated info is stored back before the command is rebuilt from it,
                        // so the command reflects the new power state.
                        timerItemClickListener2.timerEditor.setConditionInfo(timerItemClickListener2.index, conditionInfo2);
                        ((PeriodInfo) timerItemClickListener2.timerEditor.periods.get(timerItemClickListener2.index)).setCmd(timerItemClickListener2.timerEditor.dataParser.AirConditionStatue(conditionInfo2));
                        timerItemClickListener2.timerEditor.notifyDataSetChanged();
                        return;
                    }
                    case 28: {
                        WeekSelectClickListener weekSelectClickListener = (WeekSelectClickListener) b;
                        // The enable flag flips so that 0 becomes 1 and any other value becomes 0,
                        // then the owner redraws the row.
                        if (weekSelectClickListener.periodInfo.getEnable() == 0) {
                            weekSelectClickListener.periodInfo.setEnable(1);
                        } else {
                            weekSelectClickListener.periodInfo.setEnable(0);
                        }
                        weekSelectClickListener.owner.notifyDataSetChanged();
                        return;
                    }
                    default: {
                        AcSettingClickListener acSettingClickListener = (AcSettingClickListener) b;
                        // Inverts the power boolean on every run, so running the same instance
                        // twice restores the original state.
                        acSettingClickListener.acInfo.power = !acSettingClickListener.acInfo.power;
                        acSettingClickListener.owner.notifyDataSetChanged();
                        return;
                    }
                }
            }
            case 2: {
                // Does nothing when the toolbar has no menu view, or when that view has no presenter.
                ((Toolbar) b).showOverflowMenu();
                return;
            }
            case 15: {
                AccountSetPwdActivity accountSetPwdActivity = (AccountSetPwdActivity) b;
                TextView resendText = accountSetPwdActivity.resendButton;
                // The value shown is the one before the decrement, so starting at 2 shows 2, 1 and
                // 0 one second apart and then restores the button.
                int secondsLeft = AccountSetPwdActivity.countdownSeconds;
                // countdownSeconds is static, so every AccountSetPwdActivity instance shares and
                // advances the same counter.
                AccountSetPwdActivity.countdownSeconds = secondsLeft - 1;
                resendText.setText(String.format(accountSetPwdActivity.getResources().getString(R.string.find_pwd_resend_format), new Object[]{Integer.valueOf(secondsLeft)}));
                // Reposts while the counter is still zero or above; the run that takes it to -1
                // skips the repost and falls through to restore the button.
                if (AccountSetPwdActivity.countdownSeconds >= 0) {
                    accountSetPwdActivity.handler.postDelayed(this, 1000L);
                    return;
                }
                // Once the countdown ends, the plain resend label, the orange color and
                // clickability come back so the user can request again.
                accountSetPwdActivity.resendButton.setText(accountSetPwdActivity.getResources().getString(R.string.find_pwd_resend));
                accountSetPwdActivity.resendButton.setTextColor(accountSetPwdActivity.getResources().getColor(R.color.button_orange));
                accountSetPwdActivity.resendButton.setClickable(true);
                return;
            }
            case 16: {
                androidx.appcompat.app.a_2 request = (androidx.appcompat.app.a_2) b;
                // The request object's b field holds the AddDeviceActivity being configured.
                AddDeviceActivity addDeviceActivity = (AddDeviceActivity) request.b;
                // The configuring flag is set before the Wi-Fi handler gets message 0, so that
                // handler sees configuration in progress.
                addDeviceActivity.isConfiguring = true;
                Message message3 = new Message();
                message3.what = 0;
                addDeviceActivity.wifiCallback.sendMessage(message3);
                JSON.toJSONString("");
                // Result codes 0 and 1 are passed on unchanged, -1 posts nothing, and any other
                // code is reported as 2.
                int resultCode = BLNetworkParser.getResultCode("");
                if (resultCode == 0) {
                    // Result runnables are posted to the UI thread because this action may run off
                    // it.
                    addDeviceActivity.runOnUiThread(new AddDeviceResultRunnable(addDeviceActivity, 0));
                } else if (resultCode == 1) {
                    addDeviceActivity.runOnUiThread(new AddDeviceResultRunnable(addDeviceActivity, 1));
                } else if (resultCode != -1) {
                    addDeviceActivity.runOnUiThread(new AddDeviceResultRunnable(addDeviceActivity, 2));
                }
                return;
            }
        }
    }
}
