/*
 * Serves LoadingActivity in three roles: the answer to the privacy prompt, the result of the
 * account lookup, and the result of the update check. Accepting the prompt (position 0) records
 * the privacy mark, starts the main flow, reads the installed package info, and starts an update
 * check whose callback is a new instance of this class. Declining finishes the activity and shuts
 * the SDK down. The update result is compared with the installed versionCode, and the outcome is
 * written to the shared AppSettings, both in its fields and in its SharedPreferences.
 */
package app.ui.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.model.PositionClickListener;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.activity.HomePageActivity;
import com.lorlalin.smarthome.activity.LoadingActivity;
import com.lorlalin.smarthome.activity.LoginActivity;
import com.lorlalin.smarthome.common.AppSettings;
import com.lorlalin.smarthome.data.UpdateInfo;
import com.lorlalin.smarthome.net.AsyncTaskCallBack;
import com.lorlalin.smarthome.net.CheckUpdateUnit;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

import java.util.List;

public final class LoadingCallback implements PositionClickListener, AsyncTaskCallBack, LoadingTaskCallBack
{
    public final LoadingActivity activity;

    public LoadingCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position) {
        LoadingActivity self = activity;
        if (position == 0)
        {
            AppSettings settings = BaseApplication.settings;
            settings.privacyMark = "1";
            // The field and the stored preference are written together so the in-memory settings
            // and the saved copy agree. commit writes synchronously.
            SharedPreferences.Editor editor = ((SharedPreferences) settings.preferences).edit();
            editor.putString("privacyMark", "1");
            editor.commit();
            LoadingActivity.startMainFlow(self);
            PackageManager pm = self.getPackageManager();
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(self.getPackageName(), 0);
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // packageInfo is set before the update check starts because onPostExecute compares the
            // server version with its versionCode.
            self.packageInfo = info;
            (new CheckUpdateUnit()).checkVersion("https://updates.example/soft/app/version.html", new LoadingCallback(self));
            // The update check is given a new LoadingCallback bound to the same activity, and that
            // instance receives the result in onPostExecute.
            self.startLoading();
        } else {
            self.finish();
            self.baseApplication.shutdownSdk();
        }

    }

    @Override
    public void onResult(Object result) {
        // A null result sends the user to login, with NEW_TASK and CLEAR_TASK clearing the
        // existing task. Any list, even an empty one, opens the home page.
        List accountInfos = (List) result;
        Intent intent = new Intent();
        LoadingActivity self = activity;
        if (accountInfos == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(self.context, LoginActivity.class);
        } else {
            intent.setClass(self.context, HomePageActivity.class);
        }

        self.startActivity(intent);
        self.finish();
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(Object result) {
        UpdateInfo info = (UpdateInfo)result;
        if (info != null)
        {
            // Example: installed versionCode 12 and server version 14 with ignoreVersion 13
            // records 14 as the pending update. With ignoreVersion 14, nothing is changed.
            if (activity.packageInfo.versionCode < info.getVersion())
            {
                int version = info.getVersion();
                AppSettings settings = BaseApplication.settings;
                // A version the user chose to ignore is not offered again
                if (version != settings.ignoreVersion)
                {
                    // Net effect: the status becomes "0" for a version not seen before, and
                    // otherwise keeps its current value, because "0" is only ever rewritten as
                    // "0".
                    if (settings.updateStatus.equals("0") || BaseApplication.settings.updateVersion != info.getVersion())
                    {
                        BaseApplication.settings.setUpdateStatus("0");
                    }
                    AppSettings msgSettings = BaseApplication.settings;
                    String updates = info.getUpdates();
                    msgSettings.updateMsg = updates;
                    SharedPreferences.Editor editor = ((SharedPreferences) msgSettings.preferences).edit();
                    editor.putString("updateMsg", updates);
                    editor.commit();
                    AppSettings nameSettings = BaseApplication.settings;
                    String versionName = info.getVersionName();
                    nameSettings.updateVersionName = versionName;
                    SharedPreferences.Editor nameEditor = ((SharedPreferences) nameSettings.preferences).edit();
                    nameEditor.putString("updateVersionName", versionName);
                    nameEditor.commit();
                    // updateVersion is set only in memory here, while updateMsg and
                    // updateVersionName are also written to preferences.
                    BaseApplication.settings.updateVersion = info.getVersion();
                }
            }
            else
            {
                // The installed build is current or newer, so the status becomes "1", the stored
                // message and version name are emptied, and ignoreVersion is reset to -1.
                BaseApplication.settings.setUpdateStatus("1");
                AppSettings msgSettings = BaseApplication.settings;
                msgSettings.updateMsg = "";
                SharedPreferences.Editor editor = ((SharedPreferences) msgSettings.preferences).edit();
                editor.putString("updateMsg", "");
                editor.commit();
                AppSettings nameSettings = BaseApplication.settings;
                nameSettings.updateVersionName = "";
                SharedPreferences.Editor nameEditor = ((SharedPreferences) nameSettings.preferences).edit();
                nameEditor.putString("updateVersionName", "");
                nameEditor.commit();
                AppSettings ignoreSettings = BaseApplication.settings;
                ignoreSettings.ignoreVersion = -1;
                SharedPreferences.Editor ignoreEditor = ((SharedPreferences) ignoreSettings.preferences).edit();
                ignoreEditor.putInt("ignoreVersion", -1);
                ignoreEditor.commit();
            }
        }
        else
        {
            // Receiving no update info leads to the same reset as an up-to-date install.
            BaseApplication.settings.setUpdateStatus("1");
            AppSettings msgSettings = BaseApplication.settings;
            msgSettings.updateMsg = "";
            SharedPreferences.Editor editor = ((SharedPreferences) msgSettings.preferences).edit();
            editor.putString("updateMsg", "");
            editor.commit();
            AppSettings nameSettings = BaseApplication.settings;
            nameSettings.updateVersionName = "";
            SharedPreferences.Editor nameEditor = ((SharedPreferences) nameSettings.preferences).edit();
            nameEditor.putString("updateVersionName", "");
            nameEditor.commit();
            AppSettings ignoreSettings = BaseApplication.settings;
            ignoreSettings.ignoreVersion = -1;
            SharedPreferences.Editor ignoreEditor = ((SharedPreferences) ignoreSettings.preferences).edit();
            ignoreEditor.putInt("ignoreVersion", -1);
            ignoreEditor.commit();
        }
    }
}
