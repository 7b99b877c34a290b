/*
 * Saves the custom button being edited on a background thread. onPreExecute shows a "saving"
 * progress dialog. doInBackground creates a new ButtonData, or updates the existing one, and
 * stores icon details according to the icon source type. onPostExecute dismisses the dialog and
 * finishes the activity. Any exception in the background step is printed and swallowed, so the
 * activity closes even when saving fails.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmEditCoustomButtonActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;

import app.model.ProgressDialog;

import java.io.File;
import java.util.List;

public final class SaveButtonTask extends AsyncTask<Integer, Void, Void> {
    /**
     * Assigned in onPreExecute and dismissed in onPostExecute; AsyncTask runs these in that order
     * on the main thread.
     */
    public ProgressDialog progressDialog;
    public final RmEditCoustomButtonActivity activity;

    public SaveButtonTask(RmEditCoustomButtonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Void doInBackground(Integer... types) {
        try {
            RmEditCoustomButtonActivity activity = this.activity;
            ButtonDataDao rmDataDao = new ButtonDataDao(activity.getDatabaseHelper());
            // Only a button not yet saved gets a new id, order, type, index and sub-remote id. An
            // existing button keeps these and is only renamed and given new icon data.
            if (activity.buttonData == null) {
                activity.buttonData = new ButtonData();
                List<ButtonData> l = rmDataDao.queryForAll();
                if (l == null || l.isEmpty()) {
                    activity.buttonData.setId(0);
                } else {
                    // Takes the last row returned and adds 1, so a last id of 7 gives 8. This
                    // yields an unused id only if rows come back in ascending id order; an empty
                    // table starts at 0.
                    activity.buttonData.setId(l.get(l.size() - 1).getId() + 1);
                }
                l = rmDataDao.queryCoustomButtonBySubId(activity.subRmData.getId());
                // When the sub-remote has no custom buttons yet, order is left at ButtonData's
                // default value.
                if (l != null && !l.isEmpty()) {
                    activity.buttonData.setOrder(l.get(l.size() - 1).getOrder() + 1);
                }
                // execute must be given at least one Integer. Otherwise the index access throws,
                // the exception is caught, and nothing is saved.
                activity.buttonData.setType(types[0]);
                activity.buttonData.setIndex(activity.index);
                activity.buttonData.setSubIRId(activity.subRmData.getId());
            }
            activity.buttonData.setName(activity.nameEdit.getText().toString());
            // Source 2 uses a gallery icon and clears the background file name. Source 1 uses a
            // custom image. Any other source saves only the name.
            if (activity.iconSourceType == 2) {
                activity.buttonData.setBackground("");
                activity.buttonData.setGalleryDrawableName(activity.galleryIconName);
                activity.buttonData.setGallerySkinId(activity.gallerySkinId);
                rmDataDao.createOrUpdate(activity.buttonData);
            } else if (activity.iconSourceType == 1) {
                activity.buttonData.setGalleryDrawableName("");
                // The file name is derived from the id, so id 8 becomes icon_8.png under
                // storagePath/deviceMac/. The record is saved before the image is written.
                activity.buttonData.setBackground("icon_" + activity.buttonData.getId() + ".png");
                rmDataDao.createOrUpdate(activity.buttonData);
                // The icon button's background must be a BitmapDrawable or this cast throws.
                BitmapDrawable bd = (BitmapDrawable) activity.iconButton.getBackground();
                Bitmap bm = bd.getBitmap();
                AppUtils.saveBitmapPng(AppUtils.storagePath + File.separator + BaseApplication.manageDevice.getDeviceMac() + File.separator + activity.buttonData.getBackground(), bm);
                // Both the disk and memory caches for this path are cleared so that the newly
                // written icon is shown instead of a cached earlier image.
                activity.bitmapUtils.clearCache(AppUtils.storagePath + File.separator + BaseApplication.manageDevice.getDeviceMac() + File.separator + activity.buttonData.getBackground());
                activity.bitmapUtils.clearMemoryCache(AppUtils.storagePath + File.separator + BaseApplication.manageDevice.getDeviceMac() + File.separator + activity.buttonData.getBackground());
            } else {
                rmDataDao.createOrUpdate(activity.buttonData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        activity.finish();
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.showProgress(activity);
        ProgressDialog.setMessageResId(R.string.saving);
        progressDialog.show();
    }
}
