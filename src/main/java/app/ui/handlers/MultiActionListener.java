/*
 * Routes callbacks from dialogs, pickers, background tasks and result listeners to one of many
 * screens, choosing the branch by the actionId given at construction. The object in target must
 * have the type that branch casts it to, so each id only works with its matching target. Several
 * branches hand work on to each other: onClick case 3 builds an instance with id 4 whose onResult
 * branch finishes the delete, case 16 builds id 17 for its hint dialog, and RmAcSaveClickListener
 * builds ids 13 and 14 for its mode and temperature dialogs.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.blnetworkdataparse.BLRM2TimerConfig;
import cn.com.broadlink.blnetworkunit.SendDataResultInfo;
import cn.com.broadlink.family.result.BLModuleControlResult;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.DeviceAddingActivity;
import com.lorlalin.smarthome.activity.DeviceDetailActivity;
import com.lorlalin.smarthome.activity.EditRmTempActivity;
import com.lorlalin.smarthome.activity.GalleryActivity;
import com.lorlalin.smarthome.activity.HomePageActivity;
import com.lorlalin.smarthome.activity.LoginActivity;
import com.lorlalin.smarthome.activity.ModifyNameActivity;
import com.lorlalin.smarthome.activity.ModifyPwdActivity;
import com.lorlalin.smarthome.activity.RmCustom1Actity;
import com.lorlalin.smarthome.activity.RmCustom2Activity;
import com.lorlalin.smarthome.activity.RmCustomAcActivity;
import com.lorlalin.smarthome.activity.RmDishActivity;
import com.lorlalin.smarthome.activity.RmEditCoustomButtonActivity;
import com.lorlalin.smarthome.activity.RmTimerListActivity;
import com.lorlalin.smarthome.activity.RoomActivity;
import com.lorlalin.smarthome.activity.SelectAcActivity;
import com.lorlalin.smarthome.activity.SelectRmDishActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.AirPurifierData;
import com.lorlalin.smarthome.data.ShareEndpointInfo;
import com.lorlalin.smarthome.data.TypeValue;
import com.lorlalin.smarthome.data.dao.ShareEndpointInfoDao;
import com.lorlalin.smarthome.net.AsyncCallBack;
import com.lorlalin.smarthome.net.BLAccountUtils;
import com.lorlalin.smarthome.net.BLFamilyUtils;
import com.lorlalin.smarthome.net.ErrCodeParseUnit;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

import app.aircon.timer.TimerActionListener;
import app.model.ClickIndexListener;
import app.model.IndexSelectionListener;
import app.model.ItemActionListener;
import app.model.OnItemClickListener;
import app.model.PositionClickListener;
import app.model.ProgressDialog;
import app.sharing.DeviceRepository;
import app.sharing.ShareEndpointTask;
import app.sharing.ShareDeviceListTask;
import app.callbacks.StudyButtonSlot;
import app.dialog.DialogUtils;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.ServiceLocator;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

public final class MultiActionListener implements PositionClickListener,
        LoadingTaskCallBack, ClickIndexListener, AsyncCallBack,
        IndexSelectionListener, OnItemClickListener, ItemActionListener {
  /**
   * Receiver of every callback; its concrete type depends on actionId, for example an activity or
   * another click listener whose activity field is read.
   */
  public final Object target;
  /**
   * Selects the branch in each callback; an id without a case runs that method's default branch,
   * or does nothing where the method has none.
   */
  public final int actionId;

  public MultiActionListener(int actionId, Object target) {
    this.actionId = actionId;
    this.target = target;
  }

  /**
   * Uses the fixed id 26 with a new ServiceLocator as target; no method here has a case for 26, so
   * each callback takes its default path.
   */
  public MultiActionListener(Context context) {
    this.actionId = 26;
    this.target = new ServiceLocator(context, 0);
  }

  private void handleMode(int selectedMode) {}
  private void handleTitle(String selectedMode) {}
  private void handleStatus(int n) {}
  private void handleMessage(String msg) {}
  private void handleRefresh() {}

  @Override
  public void onIndexSelected(int index) {
    // Maps the index to a button code: 0 gives 10, 1 gives 12, 2 gives 13, 3 gives 11 and any
    // other index 0, so index 3 sends 11. Id 15 delivers the code to RmDishActivity, every other
    // id to SelectRmDishActivity.
    switch (actionId) {
      case 15:
        int mode;
        switch (index) {
          case 0: mode = 10; break;
          case 1: mode = 12; break;
          case 2: mode = 13; break;
          case 3: mode = 11; break;
          default: mode = 0; break;
        }
        RmDishActivity.sendButtonCode((RmDishActivity) target, mode);
        break;

      default:
        switch (index) {
          case 0: mode = 10; break;
          case 1: mode = 12; break;
          case 2: mode = 13; break;
          case 3: mode = 11; break;
          default: mode = 0; break;
        }
        SelectRmDishActivity.handleButtonClick((SelectRmDishActivity) target, mode);
        break;
    }
  }

  @Override
  public void onValuesChanged(String primary, String tag) {
    // Converts the two picked values with AirPurifierData.setTime into the timer entry at
    // holder.index; id 28 sets its start time and any other id its off time, and timerState is
    // then notified so the list redraws.
    switch (actionId) {
      case 28:
        { TimerActionListener holder = (TimerActionListener) target;
          holder.timerState.device.purifileTimerList.timerList.get(holder.index)
                  .startTime = AirPurifierData.setTime(primary, tag);
        } (((TimerActionListener) target).timerState).notifyDataSetChanged();
        break;

      default:
        { TimerActionListener holder = (TimerActionListener) target;
          holder.timerState.device.purifileTimerList.timerList.get(holder.index)
                  .offTime = AirPurifierData.setTime(primary, tag);
        } (((TimerActionListener) target).timerState).notifyDataSetChanged();
        break;
    }
  }

  @Override
  public void onItemRemoved(String itemId) { int id = this.actionId;}

  @Override
  public void onClick(int which) {
    // Filled only by the shared-device lookup in case 3.
    ShareEndpointInfo record = null;
    switch (actionId) {
      case 0:
        // Only choice 0 finishes the activity; any other choice leaves it open.
        if (which == 0) ((DeviceAddedClickListener) target).activity.finish();
        break;

      case 1:
        if (which == 0) ((DeviceAddingActivity) ((androidx.appcompat.app.a_2) target).b).finish();
        break;

      case 2:
        if (which == 0) { DeviceAddingActivity activity = (DeviceAddingActivity) target;
          // The timer is cancelled before finishing so it stops together with the screen.
          activity.timer.cancel(); activity.finish();
        }
        break;

      case 3:
        if (which == 0) { DeviceDetailActivity activity = ((DeviceDetailClickListener) target).activity;
          // Shared devices are removed through the share service chain below, other devices
          // through RemoveModuleInfoTask.
          if (activity.isShared) {
            BLLoginResult loginResult = BLAccountUtils.getLoginResult(activity);
            // container.second holds the DeviceRepository whose database helper backs the share
            // query.
            DeviceRepository repository = (DeviceRepository) activity.container.second;
            String accountId = loginResult.getUserid();
            String deviceIdentifier = activity.deviceId;
            repository.getClass();
            try {
              // Looks up this user's share records for the device; only the first is used, and a
              // SQLException is printed and leaves record null.
              List<ShareEndpointInfo> records =
                      new ShareEndpointInfoDao(repository.getHelper()).queryUserShareEndpoints(accountId, deviceIdentifier);
              if (records != null && !records.isEmpty()) record = records.get(0);
            } catch (SQLException e) { e.printStackTrace(); }
            ServiceLocator serviceLocator = activity.container;
            String deviceId = activity.deviceId;
            // If the query failed or found no rows, record is still null and nothing is removed.
            if (record == null) break;
            // The progress dialog is shown only once a record exists and is handed to
            // StudyButtonSlot, which receives the outcome under id 21.
            ProgressDialog progressDialog = ProgressDialog.showProgress(activity);
            String ownerUserId = record.getOwnerUserId();
            serviceLocator.getClass();
            // ShareEndpointTask runs with the record's owner id and its output flows into
            // ShareDeviceListTask, both on an IO thread, while the subscriber is called on the
            // main thread.
            Observable.create(new ShareEndpointTask(serviceLocator, deviceId, ownerUserId, 0))
                    .flatMap(new ShareDeviceListTask(serviceLocator, 0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StudyButtonSlot(21, activity, progressDialog));
          } else {
            // Its result comes back to onResult case 4 of the new listener, which closes the
            // screen on success.
            new BLFamilyUtils.RemoveModuleInfoTask(activity.activity, activity.moduleId,
                    new MultiActionListener(4, activity)).execute(new String[0]);
          }
        } break;

      case 6:
        ViewClickHandler rmTempHolder = (ViewClickHandler) target;
        // Choice 0 asks the camera to write the photo to tempImageName inside AppUtils.deviceNameC
        // and return under request code 1; choice 1 opens the system image picker under code 2.
        if (which == 0) { EditRmTempActivity rmTempActivity = (EditRmTempActivity) rmTempHolder.target;
          rmTempActivity.getClass();
          Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", (Uri) null);
          intent.putExtra("output",
                  Uri.fromFile(new File(AppUtils.deviceNameC, rmTempActivity.tempImageName)));
          rmTempActivity.startActivityForResult(intent, 1);
        } else if (which == 1) { EditRmTempActivity rmTempActivity = (EditRmTempActivity) rmTempHolder.target;
          rmTempActivity.getClass();
          Intent pickIntent = new Intent("android.intent.action.PICK");
          pickIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
          rmTempActivity.startActivityForResult(pickIntent, 2);
        } break;

      // Choice from the mode list opened by RmAcSaveClickListener: the list index itself becomes
      // the mode, and refreshModeAndTemp redraws both mode and temperature.
      case 13:
        ((RmAcSaveClickListener) target).activity.mode = which;
        (((RmAcSaveClickListener) target).activity).refreshModeAndTemp();
        break;

      // The number picked in that listener's temperature dialog is stored unchanged.
      case 14:
        ((RmAcSaveClickListener) target).activity.temperature = which;
        (((RmAcSaveClickListener) target).activity).refreshModeAndTemp();
        break;

      case 16:
        RmEditClickListener rmCustomButtonHolder = (RmEditClickListener) target;
        // Choice 0 opens GalleryActivity under request code 4, 1 the camera writing tempIconName
        // under code 1, 2 the system picker under code 2, and 3 a hint dialog whose listener uses
        // id 17.
        if (which == 0) { Activity activityContext = rmCustomButtonHolder.activity;
          activityContext.getClass();
          Intent galleryIntent = new Intent();
          galleryIntent.setClass(activityContext, GalleryActivity.class);
          activityContext.startActivityForResult(galleryIntent, 4);
        } else if (which == 1) { RmEditCoustomButtonActivity buttonActivity = rmCustomButtonHolder.activity;
          buttonActivity.getClass();
          Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE", (Uri) null);
          cameraIntent.putExtra("output",
                  Uri.fromFile(new File(AppUtils.deviceNameC, buttonActivity.tempIconName)));
          buttonActivity.startActivityForResult(cameraIntent, 1);
        } else if (which == 2) { Activity buttonActivity = rmCustomButtonHolder.activity;
          buttonActivity.getClass();
          Intent pickIntent = new Intent("android.intent.action.PICK");
          pickIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
          buttonActivity.startActivityForResult(pickIntent, 2);
        } else if (which == 3) { Context buttonContext = rmCustomButtonHolder.activity;
          buttonContext.getClass();
          MultiActionListener listener = new MultiActionListener(17, buttonContext);
          DialogUtils.show(buttonContext,
                  buttonContext.getString(R.string.hint_add_none_button),
                  null, null, listener);
        } break;

      case 17:
        if (which == 0) {
          // Reached from the hint dialog of case 16; only choice 0 starts SaveButtonTask, passing
          // 1.
          new SaveButtonTask((RmEditCoustomButtonActivity) target).execute(new Integer[]{1});
        }
        break;

      // Any choice closes SelectAcActivity.
      case 21:
        ((SelectAcActivity) target).finish();
        break;

      case 22:
        SelectAcClickListener selectAcHolder = (SelectAcClickListener) target;
        // which indexes modeValues, so it must be below that list's size; the entry's typeVale
        // becomes the mode.
        selectAcHolder.activity.cloudCodeData.setMode(
                ((TypeValue) selectAcHolder.activity.modeValues.get(which)).typeVale);
        selectAcHolder.activity.refreshView();
        break;

      case 23:
        selectAcHolder = (SelectAcClickListener) target;
        // Unlike case 22, which is stored directly as the temperature.
        selectAcHolder.activity.cloudCodeData.setTem(which);
        selectAcHolder.activity.refreshView();
        break;
    }
  }

  @Override
  public void onPostExecute(SendDataResultInfo resultInfo) {
    // Ids 10 to 12 undo what onPreExecute set for the same id: the busy flag goes back to false
    // and the progress bar is hidden.
    switch (actionId) {
      case 10:
        RmCustom1Actity actity = (RmCustom1Actity) target;
        actity.hasData = false;
        actity.progressBar.setVisibility(View.GONE);
        break;

      case 11:
        RmCustom2Activity activity = (RmCustom2Activity) target;
        activity.guideShown = false;
        activity.progressBar.setVisibility(View.GONE);
        break;

      case 12:
        RmCustomAcActivity acActivity = (RmCustomAcActivity) target;
        acActivity.studying = false;
        acActivity.progressBar.setVisibility(View.GONE);
        break;

      default:
        RmTimerListActivity timerListActivity = (RmTimerListActivity) target;
        // The refresh indicator is stopped first, on every outcome.
        timerListActivity.refreshView.onRefreshComplete();
        // A null result is shown as a network error, code 0 replaces the timer list, and any other
        // code is turned into a message by ErrCodeParseUnit.
        if (resultInfo != null) {
          int errorCode = resultInfo.resultCode;
          if (errorCode == 0) {
            timerListActivity.addedDefaultTask = false;
            // The parsed list is stored on the device and copied into timerTasks, which is cleared
            // first so no old entries remain, before the adapter redraws.
            BLRM2TimerConfig config = timerListActivity.dataParser
                    .BLRM2TimerTaskListResultParse(resultInfo.data);
            timerListActivity.manageDevice.setRm2TimerTaskInfoList(config.timerList);
            timerListActivity.timerTasks.clear();
            timerListActivity.timerTasks.addAll(config.timerList);
            timerListActivity.timerAdapter.notifyDataSetChanged();
          } else {
            CommonUtils.showToast(timerListActivity,
                    ErrCodeParseUnit.parser(timerListActivity, errorCode));
          }
        } else { CommonUtils.showToast(timerListActivity, R.string.err_network); }
        break;
    }
  }

  @Override
  public void onPreExecute() {
    // Sets the busy flag and shows the progress bar for ids 10 to 12; any other id does nothing
    // here.
    switch (actionId) {
      case 10:
        RmCustom1Actity actity = (RmCustom1Actity) target;
        actity.hasData = true;
        actity.progressBar.setVisibility(View.VISIBLE);
        break;

      case 11:
        RmCustom2Activity activity = (RmCustom2Activity) target;
        activity.guideShown = true;
        activity.progressBar.setVisibility(View.VISIBLE);
        break;

      case 12:
        RmCustomAcActivity acActivity = (RmCustomAcActivity) target;
        acActivity.studying = true;
        acActivity.progressBar.setVisibility(View.VISIBLE);
        break;
    }
  }

  @Override
  public void onResult(Object message) {
    switch (this.actionId) {
      case 4:
        BLBaseResult result = (BLModuleControlResult) message;
        // Error -2049 is handled like success: the device's region entry is dropped, a toast
        // confirms and the screen closes; -3004 gives the network error toast, and any other
        // failure shows the result's own message.
        if (result.succeed() || result.getError() == -2049) {
          DeviceDetailActivity activity = (DeviceDetailActivity) target;
          BaseApplication.regionParams.remove(activity.deviceId);
          AppUtils.showToast(activity.activity, R.string.delete_success);
          activity.finish();
        } else if (result.getError() == -3004) {
          AppUtils.showToast(((DeviceDetailActivity) target).activity, R.string.err_network);
        } else {
          AppUtils.showToast(((DeviceDetailActivity) target).activity, result.getMsg());
        } break;

      case 7:
        List deviceList = (List) message;
        // A null list shows the network error toast; any list, even an empty one, opens
        // HomePageActivity.
        if (deviceList == null) {
          AppUtils.showToast(((LoginResultCallback) target).activity.context, R.string.err_network);
        } else {
          LoginActivity activity = ((LoginResultCallback) target).activity;
          activity.openActivity(activity.context, HomePageActivity.class);
        } break;

      case 8:
        // Success closes the rename screen; -3004 and other errors only show a toast and leave it
        // open.
        result = (BLBaseResult) message;
        if (result.succeed()) {
          ((ModifyNameActivity) target).finish();
        }
        else if (result.getError() == -3004) {
          AppUtils.showToast(((ModifyNameActivity) target).context, R.string.err_network);
        } else {
          AppUtils.showToast(((ModifyNameActivity) target).context, result.getMsg());
        } break;

      case 9:
        result = (BLBaseResult) message;
        // On success the progress view is shown and saved is set; a failure other than -3004 is
        // translated by ErrCodeParseUnit instead of using the result's message.
        if (result.succeed()) {
          ModifyPwdClickListener holder = (ModifyPwdClickListener) target;
          holder.activity.progressView.setVisibility(View.VISIBLE);
          holder.activity.saved = true;
        } else if (result.getError() == -3004) {
          AppUtils.showToast(((ModifyPwdClickListener) target).activity.context, R.string.err_network);
        } else {
          ModifyPwdActivity modifyPwdActivity = (ModifyPwdActivity) ((ModifyPwdClickListener) target).activity.context;
          AppUtils.showToast(modifyPwdActivity, ErrCodeParseUnit.parser(modifyPwdActivity, result.getError()));
        } break;

      case 19:
        // Message 2 is queued one second later whatever the result; a non-zero status also shows
        // "fail:" with the status, while a null result shows nothing.
        BLStdControlResult controlResult = (BLStdControlResult) message;
        ((DeviceStatusTask) target).activity.handler.sendEmptyMessageDelayed(2, 1000L);
        if (controlResult != null && controlResult.getStatus() != 0)
          AppUtils.showToast(((DeviceStatusTask) target).activity.context,
                  "fail:" + controlResult.getStatus());
        break;

      default:
        // Same pattern for RoomActivity, except message 2 is sent at once.
        controlResult = (BLStdControlResult) message;
        ((RoomActivity) target).handler.sendEmptyMessage(2);
        if (controlResult != null && controlResult.getStatus() != 0)
          AppUtils.showToast(((RoomActivity) target).context, "fail:" + controlResult.getStatus());
        break;
    }
  }

  /**
   * 24: the picked country ({name, code}) goes back to the register page as country_name and
   * country_code.
   */
  @Override
  public void onItemClick(com.lorlalin.smarthome.view.GroupListView parent, android.view.View view, int group, int position) {
    com.lorlalin.smarthome.activity.SelectCountrysActivity activity = (com.lorlalin.smarthome.activity.SelectCountrysActivity) target;
    String[] country = activity.countryListView.adapter.getChildItems(group, position);
    Intent intent = new Intent();
    intent.putExtra("country_name", country[0]);
    intent.putExtra("country_code", country[1]);
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }
}
