/*
 * Shows a device's timer entries in a ViewPager, one inflated page per TimerListInfo, from a list
 * copied from the device when the adapter is built. instantiateItem fills each page with start
 * time, repeat days, power, mode and temperature. It wires the page's views to delete, edit and
 * dialog listeners, which receive this adapter and the page position. notifyDataSetChanged and
 * getItemPosition work as a pair through pendingRefresh. buildCmd and toAirHeaterInfo convert
 * between one entry and AirHeaterInfo, and buildCmd stores the resulting BLStdData back on the
 * entry.
 */
package app.aircon.timer;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import com.alibaba.fastjson.JSON;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.data.AirHeaterInfo;
import com.lorlalin.smarthome.data.TimerListInfo;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

public final class AirTimerPagerAdapter extends PagerAdapter {
  public LayoutInflater inflater;
  public ArrayList timerList;
  public Activity activity;
  public FamilyDeviceInfo deviceInfo;
  public int pendingRefresh;
  /**
   * Decides the delete button's visibility only when a page is instantiated. Pages that already
   * exist keep their old state until they are rebuilt.
   */
  public boolean editMode;
  public boolean dirty;
  public ArrayList cachedList;
  public Typeface typeface;
  /**
   * Its target is cast to HeaterPanel whenever a page is built, to update the page indicator.
   */
  public DispatchCallback host;

  public AirTimerPagerAdapter(FamilyDeviceInfo deviceInfo, DispatchCallback host, Activity activity) {
    this.deviceInfo = deviceInfo;
    this.host = host;
    this.activity = activity;
    this.inflater = LayoutInflater.from(activity);
    this.timerList = toArrayList(deviceInfo.getTimerInfolist());
    this.cachedList = new ArrayList();
  }

  public void setDeleteVisible(boolean visible) {
    this.editMode = visible;
  }

  /**
   * Copies power, mode and temperature from the entry at index into a new AirHeaterInfo, and puts
   * the days string into operation_fault. getClass throws NullPointerException for a null adapter.
   */
  public static AirHeaterInfo toAirHeaterInfo(AirTimerPagerAdapter AirTimerPagerAdapter, int index) {
    AirTimerPagerAdapter.getClass();
    AirHeaterInfo heaterInfo = new AirHeaterInfo();
    AirTimerPagerAdapter.timerList.get(index);
    TimerListInfo airTimerListInfo = (TimerListInfo) AirTimerPagerAdapter.timerList.get(index);
    heaterInfo.setPwr(airTimerListInfo.getPwr());
    heaterInfo.setOperation_mode(airTimerListInfo.getMode());
    heaterInfo.setEwh_temp(airTimerListInfo.getTemp());
    heaterInfo.setOperation_fault(airTimerListInfo.getDays());
    return heaterInfo;
  }

  public static void buildCmd(AirTimerPagerAdapter AirTimerPagerAdapter, AirHeaterInfo heaterInfo, int index) {
    AirTimerPagerAdapter.getClass();
    // params and vals are parallel lists. Each name added to params is followed by one inner list
    // holding a single Value with idx 1.
    BLStdData bLStdData = new BLStdData();
    ArrayList arrayList = new ArrayList();
    bLStdData.getParams().add("pwr");
    BLStdData.Value value = new BLStdData.Value();
    // pwr must be a numeric string, or parseInt throws NumberFormatException.
    value.setVal(Integer.parseInt(heaterInfo.getPwr()));
    value.setIdx(1);
    arrayList.add(value);
    bLStdData.getVals().add(arrayList);

    // Mode and temperature are added only when pwr is "1". For example, pwr "0" yields a command
    // with just the pwr parameter.
    if (heaterInfo.getPwr().equals("1")) {
      // operation_mode 非空则 val=Integer.parseInt(...)，否则 val=0；ewh_temp 用 60 作兜底（非空且不为 "0" 才用传入值）。
      bLStdData.getParams().add("Operation_mode");
      ArrayList arrayList2 = new ArrayList();
      BLStdData.Value value2 = new BLStdData.Value();
      if (TextUtils.isEmpty(heaterInfo.getOperation_mode())) {
        value2.setVal(0);
      } else {
        value2.setVal(Integer.parseInt(heaterInfo.getOperation_mode()));
      }
      value2.setIdx(1);
      arrayList2.add(value2);
      bLStdData.getVals().add(arrayList2);

      bLStdData.getParams().add("ewh_temp");
      ArrayList arrayList3 = new ArrayList();
      BLStdData.Value value3 = new BLStdData.Value();
      if (!TextUtils.isEmpty(heaterInfo.getEwh_temp()) && !heaterInfo.getEwh_temp().equals("0")) {
        value3.setVal(Integer.parseInt(heaterInfo.getEwh_temp()));
      } else {
        value3.setVal(60);
      }
      value3.setIdx(1);
      arrayList3.add(value3);
      bLStdData.getVals().add(arrayList3);
    }
    ((TimerListInfo) AirTimerPagerAdapter.timerList.get(index)).setCmd(bLStdData);
  }

  /**
   * Builds a new ArrayList holding the same elements, so list changes here do not touch the
   * device's own list. The entries themselves are shared.
   */
  public static ArrayList toArrayList(ArrayList arrayList) {
    List asList = Arrays.asList(arrayList.toArray());
    ArrayList arrayList2 = new ArrayList();
    arrayList2.addAll(asList);
    return arrayList2;
  }

  @Override // BasePagerAdapter
  public final void destroyItem(ViewGroup viewGroup, int i3, Object obj) {
    viewGroup.removeView((View) obj);
  }

  @Override // BasePagerAdapter
  public final int getCount() {
    return this.timerList.size();
  }

  // 数据变更后的若干次调用返回 POSITION_NONE（-2），使页面重建；之后返回 -1
  @Override // BasePagerAdapter
  public final int getItemPosition(Object object) {
    int i3 = this.pendingRefresh;
    if (i3 > 0) {
      this.pendingRefresh = i3 - 1;
      return -2;
    }
    return -1;
  }

  @Override // BasePagerAdapter
  public final Object instantiateItem(ViewGroup viewGroup, int position) {
      TimerItemViewHolder holder = new TimerItemViewHolder();
      View inflate = this.inflater.inflate(R.layout.item_timer_layout, (ViewGroup) null);
      holder.startTimeLayout = (LinearLayout) inflate.findViewById(R.id.start_time_layout);
      holder.startTimeHint = (TextView) inflate.findViewById(R.id.start_time_hint);
      holder.startTimeHour = (TextView) inflate.findViewById(R.id.start_time_hour);
      holder.startTimeMinute = (TextView) inflate.findViewById(R.id.start_time_minute);
      holder.modeText = (TextView) inflate.findViewById(R.id.mode_text);
      holder.tempText = (TextView) inflate.findViewById(R.id.temp_text);
      holder.timerSwitch = (Button) inflate.findViewById(R.id.timer_switch);
      holder.taskLayout = (LinearLayout) inflate.findViewById(R.id.task_layout);
      holder.deleteTimerBtn = (ImageButton) inflate.findViewById(R.id.delete_timer_btn);
      holder.repeatText = (TextView) inflate.findViewById(R.id.repeat_text);
      if (this.editMode) {
          ((ImageButton) holder.deleteTimerBtn).setVisibility(View.VISIBLE);
      } else {
          ((ImageButton) holder.deleteTimerBtn).setVisibility(View.GONE);
      }
      // Hour and minute are zero-padded to two digits. For example, "7" is shown as 07.
      holder.startTimeHour.setText(String.format("%02d", Integer.parseInt(((TimerListInfo) this.timerList.get(position)).getHour())));
      holder.startTimeMinute.setText(String.format("%02d", Integer.parseInt(((TimerListInfo) this.timerList.get(position)).getMinute())));

      TextView textView = holder.repeatText;
      String periodStr = ((TimerListInfo) this.timerList.get(position)).getDays();
      StringBuffer buffer = new StringBuffer();
      Activity activity = this.activity;
      String[] stringArray = activity.getResources().getStringArray(R.array.week);
      List<String> asList = Arrays.asList(periodStr.split(","));

      String label;
      // Exact day strings get named labels, and "*" means run once. The match is on the whole
      // string, so "6,0" falls through to the per-day path.
      if (periodStr.equals("0,1,2,3,4,5,6")) {
          label = activity.getString(R.string.every_day);
      } else if (periodStr.equals("*")) {
          label = activity.getString(R.string.run_one_time);
      } else if (periodStr.equals("0,6")) {
          label = activity.getString(R.string.weekend);
      } else if (periodStr.equals("1,2,3,4,5")) {
          label = activity.getString(R.string.work_day);
      } else {
          // Any other list is split on commas and each number indexes the week array. The names
          // are joined with no separator, so "1,3" shows week[1] followed by week[3].
          for (int i = 0; i < asList.size(); i++) {
              buffer.append(stringArray[Integer.parseInt(asList.get(i))]);
          }
          label = buffer.toString();
      }
      textView.setText(label);

      // Power "0" hides mode and temperature with INVISIBLE, so the layout keeps their space.
      if (((TimerListInfo) this.timerList.get(position)).getPwr().equals("0")) {
          holder.startTimeHint.setText(activity.getString(R.string.str_pwr_off));
          holder.modeText.setVisibility(View.INVISIBLE);
          holder.tempText.setVisibility(View.INVISIBLE);
      } else {
          holder.startTimeHint.setText(activity.getString(R.string.str_pwr_on));
          holder.modeText.setVisibility(View.VISIBLE);
          holder.tempText.setVisibility(View.VISIBLE);
          // Mode 1 maps to eco, 2 to speed and 3 to elec. Any other number keeps the standard
          // label.
          int parseInt = Integer.parseInt(((TimerListInfo) this.timerList.get(position)).getMode());
          int modeRes = R.string.str_mode_stand;
          if (parseInt != 1) {
              if (parseInt == 2) {
                  modeRes = R.string.str_mode_speed;
              } else if (parseInt == 3) {
                  modeRes = R.string.str_mode_elec;
              }
          } else {
              modeRes = R.string.str_mode_eco;
          }
          holder.modeText.setText(activity.getString(R.string.mode1) + activity.getString(modeRes));
          holder.tempText.setText(String.format(activity.getString(R.string.temp) + " %02d℃", Integer.parseInt(((TimerListInfo) this.timerList.get(position)).getTemp())));
      }

      for (TextView textView2 : new TextView[]{holder.startTimeHour, holder.startTimeMinute, holder.modeText, holder.tempText, holder.repeatText}) {
          textView2.setTypeface(this.typeface);
      }
      if (((TimerListInfo) this.timerList.get(position)).getEn() == 1) {
          ((Button) holder.timerSwitch).setBackgroundResource(R.drawable.repeat_switch_on);
          // -1 is opaque white as an ARGB int.
          holder.taskLayout.setBackgroundColor(-1);
      } else {
          ((Button) holder.timerSwitch).setBackgroundResource(R.drawable.repeat_switch_of);
      }
      FamilyDeviceInfo deviceInfo = this.deviceInfo;
      JSON.toJSONString(deviceInfo);
      int timerCount = this.timerList.size();
      ((HeaterPanel) this.host.target).pageIndicator.setCount(timerCount);
      inflate.setTag(holder);
      viewGroup.addView(inflate);
      holder.deleteTimerBtn.setOnClickListener(new TimerDeleteClickListener(this, deviceInfo, position));
      // The last constructor argument tells HeaterTimerActionListener which view was tapped: 0
      // switch, 1 start time, 2 temperature, 3 repeat, 4 mode.
      holder.timerSwitch.setOnClickListener(new HeaterTimerActionListener(this, position, deviceInfo, 0));
      holder.startTimeLayout.setOnClickListener(new HeaterTimerActionListener(this, position, deviceInfo, 1));
      holder.tempText.setOnClickListener(new HeaterTimerActionListener(this, position, deviceInfo, 2));
      holder.repeatText.setOnClickListener(new HeaterTimerActionListener(this, position, deviceInfo, 3));
      holder.modeText.setOnClickListener(new HeaterTimerActionListener(this, position, deviceInfo, 4));
      holder.startTimeHint.setOnClickListener(new TimerDialogClickListener(this, position, deviceInfo, holder));
      return inflate;

  }

  @Override // BasePagerAdapter
  public final boolean isViewFromObject(View view, Object obj) {
    return view == obj;
  }

  @Override // BasePagerAdapter
  public final void notifyDataSetChanged() {
    // Set before super, which asks getItemPosition of every page, so each page is rebuilt.
    this.pendingRefresh = this.timerList.size();
    super.notifyDataSetChanged();
  }
}
