/*
 * Keeps the user's default family, as served by the BLFamily SDK, in step with local storage. The
 * default family is recognised by a name made of the encrypted user id, an underscore and a
 * creation time in milliseconds. The earliest such family is chosen, or one is created if none
 * exists. Its id, name and version are encrypted into SharedPreferences and mirrored in
 * BaseApplication.familyIdInfo, which the other methods and tasks read. getFamilyAllInfo replaces
 * the local room, device, module and module-device tables with the server's copy of that family.
 * Each AsyncTask shows a progress dialog, runs one SDK change off the main thread, refreshes the
 * tables after success, and then stores the returned family version and reports to its callback on
 * the main thread.
 */
package com.lorlalin.smarthome.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.broadlink.family.BLFamily;
import cn.com.broadlink.family.params.BLFamilyAllInfo;
import cn.com.broadlink.family.params.BLFamilyDeviceInfo;
import cn.com.broadlink.family.params.BLFamilyIdInfo;
import cn.com.broadlink.family.params.BLFamilyInfo;
import cn.com.broadlink.family.params.BLFamilyModuleInfo;
import cn.com.broadlink.family.params.BLFamilyRoomInfo;
import cn.com.broadlink.family.result.BLAllFamilyInfoResult;
import cn.com.broadlink.family.result.BLFamilyIdListGetResult;
import cn.com.broadlink.family.result.BLFamilyInfoResult;
import cn.com.broadlink.family.result.BLManageRoomResult;
import cn.com.broadlink.family.result.BLModuleControlResult;
import cn.com.broadlink.sdk.BLLet;

import com.alibaba.fastjson.JSON;
import com.norvidor.serveren.KeyManager;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.common.CipherUtils;
import com.lorlalin.smarthome.data.http.result.DataShareDeviceListResult;
import com.lorlalin.smarthome.data.DeviceType;
import com.lorlalin.smarthome.db.dao.DatabaseHelper;
import com.lorlalin.smarthome.db.dao.FamilyDeviceInfoDao;
import com.lorlalin.smarthome.db.dao.ManageDeviceDao;
import com.lorlalin.smarthome.db.dao.FamilyModuleDeviceInfoDao;
import com.lorlalin.smarthome.db.dao.FamilyModuleInfoDao;
import com.lorlalin.smarthome.db.dao.FamilyRoomInfoDao;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.FamilyModuleDeviceInfo;
import com.lorlalin.smarthome.db.data.FamilyModuleInfo;
import com.lorlalin.smarthome.db.data.FamilyRoomInfo;

import app.core.ServiceLocator;

import io.reactivex.internal.observers.BlockingFirstObserver;

import io.reactivex.internal.util.ExceptionHelper;

import app.model.ProgressDialog;

import io.reactivex.Observable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * 区域操作接口类
 *
 */
public class BLFamilyUtils
{

    private static final String TAG = "BLFamilyUtils";

    /**
     * 创建用户默认Family
     */
    public static void ensureDefaultFamily(Context context)
    {
        // Whether creation succeeded is ignored; on failure the cached family is left as it was.
        createDefaultFamily(context);
    }

    /**
     * 从已有familyid列表中找默认的familyid 最早的
     */
    public static BLFamilyIdInfo findEarliestFamilyIdInfo(Context context, List<BLFamilyIdInfo> familyIdInfos)
    {
        // Returns null when no family in the list has a name starting with this user's encrypted
        // id.
        return getEarliestFamilyId(context, familyIdInfos);
    }

    /**
     * 创建Family
     */
    private static boolean createDefaultFamily(Context context)
    {
        //创建新family
        BLFamilyInfoResult blFamilyInfoResult = BLFamily.createDefaultFamily(getEncryptUserId(context) + "_" + System.currentTimeMillis(), null, null, null);
        //创建family成功，将返回的family保存到本地
        if(blFamilyInfoResult != null && blFamilyInfoResult.getFamilyInfo() != null)
        {
            // The name given above, encrypted id + "_" + current millis, is what
            // getEarliestFamilyId parses later; for example, id X created at 1000 ms gives the
            // name X_1000.
            BLFamilyIdInfo blFamilyIdInfo = getBlFamilyIdInfo(blFamilyInfoResult.getFamilyInfo());
            BLFamilyUtils.saveFamilyIdInfoInSharedPreference(blFamilyIdInfo, context);
            return true;
        }
        return false;
    }

    /**
     * Copies only the id, name and version, which are the fields kept in preferences and sent with
     * room and module changes.
     */
    private static BLFamilyIdInfo getBlFamilyIdInfo(BLFamilyInfo familyInfo)
    {
        BLFamilyIdInfo blFamilyIdInfo = new BLFamilyIdInfo();
        blFamilyIdInfo.setFamilyId(familyInfo.getFamilyId());
        blFamilyIdInfo.setFamilyName(familyInfo.getFamilyName());
        blFamilyIdInfo.setFamilyVersion(familyInfo.getFamilyVersion());
        return blFamilyIdInfo;
    }

    /**
     * 保存familyid信息到sharedpreference
     */
    public static void saveFamilyIdInfoInSharedPreference(BLFamilyIdInfo familyIdInfo, Context context)
    {
        // Stored encrypted under key default_family_id_info in the private file family_id_info;
        // getDefaultFamilyIdInfo reads the same two names.
        SharedPreferences preferences = context.getSharedPreferences("family_id_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String json = null;
        try
        {
            //使用DES加密密钥和familyifo 的json对象获得加密信息，然后保存到sharedPreference中
            String encrypt = CipherUtils.encrypt(JSON.toJSONString(familyIdInfo), new KeyManager().getDESKey());
            json = encrypt;
        }
        catch(Exception e)
        {
            // If encryption fails, json stays null, and putString with a null value removes the
            // stored entry, while the in-memory copy below is still set.
            e.printStackTrace();
        }
        //保存加密后的familyIdInfo
        editor.putString("default_family_id_info", json);
        // commit writes synchronously. This method is called both from doInBackground (through
        // getDefaultFamilyIdInfo) and from the tasks' onPostExecute on the main thread.
        editor.commit();

        //将familyIdInfo 赋值给baseapp中的familyIdInfo变量，以免每次都从sharedpreference中查找
        BaseApplication.familyIdInfo = familyIdInfo;
    }

    /**
     * 用户登录后获得家庭区域信息列表之后，使用该方法找出用户默认的那个区域
     * 将用户id加密，然后取出familyId列表中familyName以该加密结果开头的familyIdInfo
     */
    private static BLFamilyIdInfo getEarliestFamilyId(Context context, List<BLFamilyIdInfo> familyIdInfoList)
    {
        // Uses the same encryption as createDefaultFamily, so the prefix matches the names this
        // code creates for the user.
        String userId = getEncryptUserId(context);

        List<BLFamilyIdInfo> defaultIdInfos = new ArrayList<>();
        //找出用户默认的家庭区域
        for(BLFamilyIdInfo familyIdInfo : familyIdInfoList)
        {
            if(familyIdInfo.getFamilyName().startsWith(userId))
            {
                defaultIdInfos.add(familyIdInfo);
            }
        }

        //没有找到
        if(defaultIdInfos.isEmpty())
        {
            return null;
        }

        // timeList and timedIdInfos are kept parallel, so index i of one belongs to index i of the
        // other, because a name that fails to parse is skipped in both.
        List<Long> timeList = new ArrayList<>();
        List<BLFamilyIdInfo> timedIdInfos = new ArrayList<>();
        //把用户默认地家庭区域 名称第二部分提取出来，保存到timeList
        for(BLFamilyIdInfo defaultIdInfo : defaultIdInfos)
        {
            long time;
            try
            {
                //家庭区域名称为name = 加密的用户id + "_" + System.currentTimeMillis()
                //提取出时间戳
                time = getTimeFromFamilyName(defaultIdInfo.getFamilyName());
            }
            catch(NumberFormatException e)
            {
                // A name whose second part is not a number is dropped from the choice rather than
                // failing the whole lookup.
                e.printStackTrace();
                continue;
            }

            //把时间放到timeList中
            timeList.add(time);
            timedIdInfos.add(defaultIdInfo);
        }
        List<Long> sortedTimeList = new ArrayList<>();
        // A copy is sorted so that timeList keeps list order, which lets the smallest time be
        // mapped back to its family by index.
        sortedTimeList.addAll(timeList);
        //对保存timeList进行排序
        Collections.sort(sortedTimeList);

        //保存的时间戳列表不为空
        if(!sortedTimeList.isEmpty())
        {
            //最早时间在timeList列表中的位置
            int familyIndex = timeList.indexOf(sortedTimeList.get(0));
            //返回对应索引的BLFamilyIdInfo
            return timedIdInfos.get(familyIndex);
        }

        // Reached when every matching name failed to parse.
        return null;
    }

    /**
     * 从家庭区域名称中提取出时间
     */
    private static long getTimeFromFamilyName(String familyName) throws NumberFormatException
    {
        //家庭区域名称为name = 加密的用户id + "_" + System.currentTimeMillis()
        String[] strings = familyName.split("_");
        // Index 1 is the text between the first and second underscore, so X_1000 gives 1000.
        return Long.parseLong(strings[1]);
    }

    //获得加密后的用户id
    private static String getEncryptUserId(Context context)
    {
        String encrypt = "";
        String userId = BLAccountUtils.getUserId(context);
        try
        {
            encrypt = CipherUtils.encrypt(userId, "USER_ID_KEY_PLACEHOLDER");
        }
        catch(Exception e)
        {
            // The exception is only printed, and the method then returns the initial value of
            // encrypt.
            e.printStackTrace();
        }
        return encrypt;
    }

    /**
     * Loads the user's rooms in four steps: it resolves or creates the default family, waits for
     * the data-share device list request, refreshes the family tables, and then reads rooms from
     * SQLite. The callback receives null when any step fails.
     */
    public static class GetFamilyRoomInfoTask extends AsyncTask<String, Void, List<FamilyRoomInfo>>
    {

        private LoadingTaskCallBack<List<FamilyRoomInfo>> callBack;
        private ProgressDialog    progressDialog;
        private Context           context;
        /**
         * Stays true when the two-argument constructor is used.
         */
        private boolean           isShowProgress = true;

        public GetFamilyRoomInfoTask(Context context, boolean isShowProgressDialog, LoadingTaskCallBack<List<FamilyRoomInfo>> callBack)
        {
            this.context = context;
            this.callBack = callBack;
            this.isShowProgress = isShowProgressDialog;
        }

        public GetFamilyRoomInfoTask(Context context, LoadingTaskCallBack<List<FamilyRoomInfo>> callBack)
        {
            this.context = context;
            this.callBack = callBack;
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // The dialog is created even when it is not shown, and onPostExecute dismisses it only
            // when isShowProgress is set.
            progressDialog = ProgressDialog.showProgress(context);
            if(isShowProgress)
            {
                progressDialog.show();
            }
        }

        @Override
        public List<FamilyRoomInfo> doInBackground(String... params)
        {
            //查询用户所有Family 的IDList
            BLFamilyIdListGetResult familyIdListResult = BLFamily.queryLoginUserFamilyIdList();
            JSON.toJSONString(familyIdListResult);


            //familyID列表不为空
            if(familyIdListResult != null && familyIdListResult.getIdInfoList() != null && !familyIdListResult.getIdInfoList().isEmpty())
            {
                //familyid列表
                List<BLFamilyIdInfo> familyIdInfoList = familyIdListResult.getIdInfoList();
                if(familyIdInfoList != null && !familyIdInfoList.isEmpty())
                {
                    //时间第一的familyidinfo
                    BLFamilyIdInfo blFamilyIdInfo = BLFamilyUtils.findEarliestFamilyIdInfo(context, familyIdInfoList);
                    if(blFamilyIdInfo == null)
                    {
                        // No family in the list belongs to this user, so one is created with the
                        // user's prefix and the current time, and then cached.
                        BLFamilyUtils.ensureDefaultFamily(context);
                    }
                    else
                    {
                        // Caches the found family so that getFamilyAllInfo can read its id from
                        // BaseApplication.
                        BLFamilyUtils.saveFamilyIdInfoInSharedPreference(blFamilyIdInfo, context);
                    }
                }
                else
                {
                    BLFamilyUtils.ensureDefaultFamily(context);
                }
            }
            else
            {
                // The query failed or the user has no families at all.
                BLFamilyUtils.ensureDefaultFamily(context);
            }

            //同步等待数据分享设备列表请求完成
            Observable<DataShareDeviceListResult> dataShareRequester = ServiceLocator.getInstance(context).createObservable();
            BlockingFirstObserver<DataShareDeviceListResult> callback = new BlockingFirstObserver<>();
            dataShareRequester.subscribe(callback);
            // A count of zero means the observer already finished during subscribe, so no wait is
            // needed.
            if(callback.getCount() != 0L)
            {
                try
                {
                    callback.await();
                }
                catch(InterruptedException e)
                {
                    // On interrupt the subscription is disposed and the exception is rethrown
                    // unchecked, so it escapes doInBackground and onPostExecute does not run.
                    callback.dispose();
                    throw ExceptionHelper.wrapOrThrow(e);
                }
            }
            // blockingGet rethrows the request's error wrapped, else gives its value. A completed
            // request with no value is treated as a failure, and the room query is abandoned.
            try
            {
                if(callback.blockingGet() == null)
                {
                    throw new NoSuchElementException();
                }
            }
            catch(RuntimeException e)
            {
                e.printStackTrace();
                return null;
            }


            //查询家庭区域的详细信息，包括房间，智能模块，智能模块设备列表
            BLAllFamilyInfoResult familyAllInfoResult = BLFamilyUtils.getFamilyAllInfo(context);
            // getFamilyAllInfo returns null when no family is cached or the query throws, which
            // leads to the null return below.
            if(familyAllInfoResult != null && familyAllInfoResult.succeed())
            {
                if(familyAllInfoResult.getAllInfos() == null || familyAllInfoResult.getAllInfos().isEmpty())
                {
                    // The server returned no data for the cached family, so the cache is cleared.
                    // The tables were not emptied in that case, so selectAll returns whatever rows
                    // remain from earlier.
                    BaseApplication.familyIdInfo = null;
                }

                try
                {
                    //查询所有房间信息
                    FamilyRoomInfoDao roomInfoDao = new FamilyRoomInfoDao(context);
                    List<FamilyRoomInfo> familyRoomInfos = roomInfoDao.selectAll();
                    return familyRoomInfos;
                }
                catch(SQLException e)
                {
                    e.printStackTrace();
                }
            }

            // Reached after a failed or null query, or a database error.
            return null;
        }

        @Override
        public void onPostExecute(List<FamilyRoomInfo> defaultFamilyRoomInfo)
        {
            super.onPostExecute(defaultFamilyRoomInfo);
            if(isShowProgress)
            {
                progressDialog.dismiss();
            }
            // Runs on the main thread and receives null for any failure above.
            callBack.onResult(defaultFamilyRoomInfo);
        }
    }

    /**
     * Returns the in-memory family if it is set. Otherwise it decrypts and parses the stored
     * record and caches it again. Returns null when nothing is stored or decryption fails.
     */
    public static BLFamilyIdInfo getDefaultFamilyIdInfo(Context context)
    {
        BLFamilyIdInfo familyIdInfo = BaseApplication.familyIdInfo;
        if(familyIdInfo != null)
        {
            return familyIdInfo;
        }

        SharedPreferences preferences = context.getSharedPreferences("family_id_info", Context.MODE_PRIVATE);
        String encryptedFamilyInfo = preferences.getString("default_family_id_info", "");
        // Both an absent entry, read with the default "", and the text "null" mean no family is
        // stored.
        if(!TextUtils.isEmpty(encryptedFamilyInfo) && !"null".equals(encryptedFamilyInfo))
        {
            String json;
            try
            {
                //解密密钥
                json = CipherUtils.decrypt(encryptedFamilyInfo, new KeyManager().getDESKey());
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return null;
            }

            familyIdInfo = JSON.parseObject(json, BLFamilyIdInfo.class);
            // Re-saving encrypts the same data again and sets BaseApplication.familyIdInfo, so the
            // next call returns from memory.
            BLFamilyUtils.saveFamilyIdInfoInSharedPreference(familyIdInfo, context);

            return familyIdInfo;
        }

        return null;
    }

    //查询家庭区域信息
    public static BLAllFamilyInfoResult getFamilyAllInfo(Context context)
    {
        // Queries the cached family by id. When the server returns data, all four local family
        // tables are replaced with the first family's rooms, devices, modules and module devices.
        // The raw result is returned on every path, so callers check succeed() themselves.
        BLAllFamilyInfoResult result = null;
        try
        {
            //查询结果
            result = BLFamily.queryAllFamilyInfos(new String[] { BaseApplication.familyIdInfo.getFamilyId() });
            JSON.toJSONString(result);

        }
        catch(Exception e)
        {
            e.printStackTrace();
            // A null BaseApplication.familyIdInfo arrives here through the exception, and result
            // is still null.
            return result;
        }


        //列表中没有元素
        if(result == null || result.getAllInfos() == null || result.getAllInfos().isEmpty())
        {
            // Nothing is deleted when the server returns no family, so the existing tables remain
            // as they were.
            return result;
        }

        //删除所有数据信息
        FamilyRoomInfoDao familyRoomInfoDao = null;
        FamilyDeviceInfoDao familyDeviceInfoDao = null;
        FamilyModuleInfoDao familyModuleInfoDao = null;
        FamilyModuleDeviceInfoDao familyModuleDeviceInfoDao = null;

        try
        {
            familyRoomInfoDao = new FamilyRoomInfoDao(context);
            // Tables are emptied before the inserts so that rows for removed rooms or modules do
            // not remain. If a delete throws, the DAOs after it stay null, and the first insert
            // loop that uses one ends in the NullPointerException catch below.
            familyRoomInfoDao.deleteAll();
            familyDeviceInfoDao = new FamilyDeviceInfoDao(context);
            familyDeviceInfoDao.deleteAll();
            familyModuleInfoDao = new FamilyModuleInfoDao(context);
            familyModuleInfoDao.deleteAll();
            familyModuleDeviceInfoDao = new FamilyModuleDeviceInfoDao(context);
            familyModuleDeviceInfoDao.deleteAll();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }

        //房间列表 设备列表 模块列表
        List<BLFamilyRoomInfo> roomInfoList = null;
        List<BLFamilyDeviceInfo> deviceInfoList = null;
        List<BLFamilyModuleInfo> moduleInfoList = null;
        // Only the first family is used, since the query asked for a single id.
        BLFamilyAllInfo blFamilyAllInfo = result.getAllInfos().get(0);

        SharedPreferences preferences = context.getSharedPreferences("family_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The full family info is stored as plain JSON in family_info, separate from the encrypted
        // id record.
        editor.putString("default_family_info", JSON.toJSONString(blFamilyAllInfo.getFamilyInfo()));
        editor.commit();

        //取出房间、设备、模块信息
        roomInfoList = blFamilyAllInfo.getRoomInfos();
        deviceInfoList = blFamilyAllInfo.getDeviceInfos();
        moduleInfoList = blFamilyAllInfo.getModuleInfos();

        try
        {
            //保存房间信息到SQLite数据库
            for(BLFamilyRoomInfo roomInfo : roomInfoList)
            {
                if(roomInfo != null)
                {
                    familyRoomInfoDao.insert(new FamilyRoomInfo(roomInfo));
                }
            }
            JSON.toJSONString(familyRoomInfoDao.selectAll());

            //设备列表保存到SQlite数据库
            for(BLFamilyDeviceInfo deviceInfo : deviceInfoList)
            {
                if(deviceInfo != null)
                {
                    FamilyDeviceInfo familyDeviceInfo = new FamilyDeviceInfo(deviceInfo);
                    // Each device's current state is queried from the SDK controller and stored as
                    // its decimal string.
                    int stat = BLLet.Controller.queryDeviceState(deviceInfo.getDid());
                    familyDeviceInfo.setStatus(String.valueOf(stat));
                    familyDeviceInfoDao.insert(familyDeviceInfo);
                    // An RM of the family gets its local record, which its remotes hang off.
                    ManageDeviceDao rmDao = new ManageDeviceDao(DatabaseHelper.getInstance(context));
                    // The lookup by MAC stops repeated refreshes from adding a second record,
                    // because this table is not among those cleared above.
                    if (deviceInfo.getType() == DeviceType.RM2 && rmDao.getDeviceByMac(deviceInfo.getMac()) == null) {
                        ManageDevice rm = new ManageDevice();
                        rm.setDid(deviceInfo.getDid());
                        rm.setDeviceMac(deviceInfo.getMac());
                        rm.setDeviceName(deviceInfo.getName());
                        rm.setDeviceType(deviceInfo.getType());
                        rm.setTerminalId(deviceInfo.getTerminalId());
                        rmDao.create(rm);
                    }
                }
            }
            JSON.toJSONString(familyDeviceInfoDao.selectAll());

            //模块信息保存到SQlite数据库，模块设备列表也是
            for(BLFamilyModuleInfo moduleInfo : moduleInfoList)
            {
                if(moduleInfo != null)
                {
                    familyModuleInfoDao.insert(new FamilyModuleInfo(moduleInfo));
                    //如果模块中的设备列表不为空
                    if(moduleInfo.getModuleDevs() != null && !moduleInfo.getModuleDevs().isEmpty())
                    {
                        //把模块中的设备信息保存的SQLite中
                        for(BLFamilyModuleInfo.ModuleDeviceInfo moduleDeviceInfo : moduleInfo.getModuleDevs())
                        {
                            // Each module device row carries its module's id, linking it to the
                            // module row inserted above.
                            familyModuleDeviceInfoDao.insert(new FamilyModuleDeviceInfo(moduleDeviceInfo, moduleInfo.getModuleId()));
                        }
                    }
                }
            }
            JSON.toJSONString(familyModuleInfoDao.selectAll());
            JSON.toJSONString(familyModuleDeviceInfoDao.selectAll());

        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            // Also reached when the SDK returns a null room, device or module list; the lists
            // after that one are not saved.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns false on a database error as well as when no room has the name.
     */
    public static boolean roomNameExisted(Context context, String name)
    {
        try
        {
            FamilyRoomInfoDao familyRoomInfoDao = new FamilyRoomInfoDao(context);
            if(familyRoomInfoDao.isRoomExist(name))
            {
                return true;
            }
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adds a module to the given family through the SDK, then refreshes the local tables and
     * stores the new family version.
     */
    public static class AddModuleToFamilyTask extends AsyncTask<String, Void, BLModuleControlResult>
    {

        private LoadingTaskCallBack<BLModuleControlResult> callBack;
        private BLFamilyModuleInfo   blFamilyModuleInfo;
        private BLFamilyInfo         blFamilyInfo;
        private BLFamilyDeviceInfo   blFamilyDeviceInfo;
        private ProgressDialog       progressDialog;
        private Context              context;

        public AddModuleToFamilyTask(Context context, BLFamilyModuleInfo blFamilyModuleInfo, BLFamilyInfo blFamilyInfo, BLFamilyDeviceInfo blFamilyDeviceInfo, LoadingTaskCallBack<BLModuleControlResult> callBack)
        {
            this.context = context;
            this.callBack = callBack;
            this.blFamilyModuleInfo = blFamilyModuleInfo;
            this.blFamilyInfo = blFamilyInfo;
            this.blFamilyDeviceInfo = blFamilyDeviceInfo;
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();
        }

        @Override
        public BLModuleControlResult doInBackground(String... params)
        {
            //添加模块到默认家庭区域
            BLModuleControlResult result = BLFamily.addModuleToFamily(blFamilyModuleInfo, blFamilyInfo, blFamilyDeviceInfo, null);//blFamilyModuleInfo,默认的家庭区域信息，wifi设备信息
            // A successful add is followed by a full table refresh on this same background thread,
            // so the callback sees the updated rows.
            if(result.succeed())
            {
                //查询家庭区域信息并保存在SQlite中
                BLFamilyUtils.getFamilyAllInfo(context);
            }
            return result;
        }

        @Override
        public void onPostExecute(BLModuleControlResult blModuleControlResult)
        {
            super.onPostExecute(blModuleControlResult);
            progressDialog.dismiss();

            //更新家庭区域familyversion 并且保持到 sharedPreference中
            if(blModuleControlResult != null && blModuleControlResult.succeed() && blModuleControlResult.getVersion() != null)
            {
                // BaseApplication.familyIdInfo must be set here. The version is updated on the
                // cached object and saved again, and the other tasks read their family version
                // from this cache.
                BaseApplication.familyIdInfo.setFamilyVersion(blModuleControlResult.getVersion());
                BLFamilyUtils.saveFamilyIdInfoInSharedPreference(BaseApplication.familyIdInfo, context);
            }

            callBack.onResult(blModuleControlResult);
        }
    }

    /**
     * Moves a module into a room of the default family. On success it refreshes the tables and
     * stores the new version.
     */
    public static class MoveModuleToRoomTask extends AsyncTask<String, Void, BLModuleControlResult>
    {

        String                             roomId;
        String                             moduleId;
        private LoadingTaskCallBack<BLModuleControlResult> callBack;
        private ProgressDialog             progressDialog;
        private Context                    context;

        public MoveModuleToRoomTask(Context context, String roomId, String moduleId, LoadingTaskCallBack<BLModuleControlResult> callBack)
        {
            this.context = context;
            this.callBack = callBack;
            this.roomId = roomId;
            this.moduleId = moduleId;
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();
        }

        @Override
        public BLModuleControlResult doInBackground(String... params)
        {

            // Read on the background thread from memory or preferences; without a stored family
            // the callback receives null.
            BLFamilyIdInfo blFamilyIdInfo = BLFamilyUtils.getDefaultFamilyIdInfo(context);
            if(blFamilyIdInfo == null)
            {
                return null;
            }

            // The current family version is sent along with the change.
            BLModuleControlResult result = BLFamily.moveModuleRoomFromFamily(moduleId, roomId,blFamilyIdInfo.getFamilyId(),blFamilyIdInfo.getFamilyVersion());
            if(result.succeed())
            {
                //查询新的家庭区域信息，并且保持到SQlite数据库中
                BLFamilyUtils.getFamilyAllInfo(context);
            }
            return result;
        }

        @Override
        public void onPostExecute(BLModuleControlResult blModuleControlResult)
        {
            super.onPostExecute(blModuleControlResult);
            progressDialog.dismiss();

            //更新家庭区域versionCode并保存到sharedPreference中
            if(blModuleControlResult != null && blModuleControlResult.succeed() && blModuleControlResult.getVersion() != null)
            {
                BaseApplication.familyIdInfo.setFamilyVersion(blModuleControlResult.getVersion());
                BLFamilyUtils.saveFamilyIdInfoInSharedPreference(BaseApplication.familyIdInfo, context);
            }

            callBack.onResult(blModuleControlResult);
        }
    }

    /**
     * Renames a module by fetching its full record from the server, changing only the name, and
     * sending the record back.
     */
    public static class ModifyModuleNameTask extends AsyncTask<String, Void, BLModuleControlResult>
    {

        String                             familyId, familyVersion;
        String                             moduleId;
        String                             moduleName;
        private LoadingTaskCallBack<BLModuleControlResult> callBack;
        private ProgressDialog             progressDialog;
        private Context                    context;

        //moduleName 更改后的名字
        public ModifyModuleNameTask(Context context, String moduleId, String moduleName, LoadingTaskCallBack<BLModuleControlResult> callBack)
        {
            this.context = context;
            this.callBack = callBack;
            this.moduleId = moduleId;
            this.moduleName = moduleName;
            // Family id and version are captured at construction, so BaseApplication.familyIdInfo
            // must be non-null then, and a version stored between construction and execution is
            // not seen.
            familyId = BaseApplication.familyIdInfo.getFamilyId();
            familyVersion = BaseApplication.familyIdInfo.getFamilyVersion();
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();
        }

        @Override
        public BLModuleControlResult doInBackground(String... params)
        {
            // Used only for the failure results built below, which carry status -1.
            BLModuleControlResult result = new BLModuleControlResult();
            //查询家庭区域中所有信息
            BLAllFamilyInfoResult allFamilyInfoResult = BLFamily.queryAllFamilyInfos(new String[] { BaseApplication.familyIdInfo.getFamilyId() });
            // get(0) is reached only when the query succeeds and returns at least one family.
            if(allFamilyInfoResult.succeed() && !allFamilyInfoResult.getAllInfos().isEmpty() && allFamilyInfoResult.getAllInfos().get(0).getModuleInfos() != null && !allFamilyInfoResult.getAllInfos().get(0).getModuleInfos().isEmpty())
            {
                BLFamilyModuleInfo blFamilyModuleInfo = null;
                for(BLFamilyModuleInfo familyModuleInfo : allFamilyInfoResult.getAllInfos().get(0).getModuleInfos())
                {
                    // The loop does not stop early, so if several modules share the id the last
                    // one is used.
                    if(moduleId.equals(familyModuleInfo.getModuleId()))
                    {
                        blFamilyModuleInfo = familyModuleInfo;
                    }
                }

                //没找到
                if(blFamilyModuleInfo == null)
                {
                    // When the module is not found, the task fails with status -1 and the query's
                    // message.
                    result.setStatus(-1);
                    result.setMsg(allFamilyInfoResult.getMsg());
                    return result;
                }

                // The whole module record is sent back, so all its other fields keep their fetched
                // values.
                blFamilyModuleInfo.setName(moduleName);

                //修改模块名称，并查询结果保持到SQlite中
                BLModuleControlResult modifyResult = BLFamily.modifyModuleFromFamily(blFamilyModuleInfo, familyId, familyVersion);
                if(modifyResult.succeed())
                {
                    BLFamilyUtils.getFamilyAllInfo(context);
                }

                return modifyResult;
            }
            else
            {
                // The query failed or returned no modules, so its error and message are passed on.
                result.setStatus(-1);
                result.setError(allFamilyInfoResult.getError());
                result.setMsg(allFamilyInfoResult.getMsg());
            }
            return result;
        }

        @Override
        public void onPostExecute(BLModuleControlResult blModuleControlResult)
        {
            super.onPostExecute(blModuleControlResult);
            progressDialog.dismiss();

            //更新家庭区域version并保存到sharedPref中
            if(blModuleControlResult != null && blModuleControlResult.succeed() && blModuleControlResult.getVersion() != null)
            {
                BaseApplication.familyIdInfo.setFamilyVersion(blModuleControlResult.getVersion());
                BLFamilyUtils.saveFamilyIdInfoInSharedPreference(BaseApplication.familyIdInfo, context);
            }

            callBack.onResult(blModuleControlResult);
        }
    }

    /**
     * Deletes a module from the family using the id and version captured at construction.
     */
    public static class RemoveModuleInfoTask extends AsyncTask<String, Void, BLModuleControlResult>
    {

        private String                             moduleId;
        private String                             familyId;
        private String                             familyVersion;
        private LoadingTaskCallBack<BLModuleControlResult> callBack;
        private ProgressDialog                     progressDialog;
        private Context                            context;

        public RemoveModuleInfoTask(Context context, String moduleId, LoadingTaskCallBack<BLModuleControlResult> callBack)
        {
            this.context = context;
            this.callBack = callBack;
            this.moduleId = moduleId;
            // Requires BaseApplication.familyIdInfo to be set when the task is built.
            familyId = BaseApplication.familyIdInfo.getFamilyId();
            familyVersion = BaseApplication.familyIdInfo.getFamilyVersion();
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();
        }

        @Override
        public BLModuleControlResult doInBackground(String... params)
        {
            //从家庭区域中删除模块
            BLModuleControlResult result = BLFamily.delModuleFromFamily(moduleId, familyId, familyVersion);
            // Error -2049 also triggers a table refresh, but the version is stored in
            // onPostExecute only on success.
            if(result.succeed() || result.getError() == -2049)
            {
                //查询模块信息，并保存在SQlite中
                BLFamilyUtils.getFamilyAllInfo(context);
            }
            return result;
        }

        @Override
        public void onPostExecute(BLModuleControlResult blModuleControlResult)
        {
            super.onPostExecute(blModuleControlResult);
            progressDialog.dismiss();

            //保存familyVersion 到sharedPreference
            if(blModuleControlResult != null && blModuleControlResult.succeed() && blModuleControlResult.getVersion() != null)
            {
                BaseApplication.familyIdInfo.setFamilyVersion(blModuleControlResult.getVersion());
                BLFamilyUtils.saveFamilyIdInfoInSharedPreference(BaseApplication.familyIdInfo, context);
            }

            callBack.onResult(blModuleControlResult);
        }
    }

    /**
     * Sends a single room change (id, name and action) for the default family. On success it
     * refreshes the tables and the stored version.
     */
    public static class ManageFamilyRoomTask extends AsyncTask<String, Void, BLManageRoomResult>
    {
        private LoadingTaskCallBack<BLManageRoomResult> callBack;
        private String             roomId, roomName, action;
        private ProgressDialog     progressDialog;
        private Context            context;
        private String             familyId, familyVersion;
        /**
         * Holds the single room entry built in doInBackground; an AsyncTask executes only once, so
         * the list never holds more than one entry.
         */
        private List<BLFamilyRoomInfo> roomInfos = new ArrayList<>();

        public ManageFamilyRoomTask(Context context, String roomId, String roomName, String action, LoadingTaskCallBack<BLManageRoomResult> callBack)
        {
            this.context = context;
            this.callBack = callBack;
            this.roomId = roomId;
            this.roomName = roomName;
            this.action = action;
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();
        }

        @Override
        public BLManageRoomResult doInBackground(String... params)
        {

            //家庭区域familyid 名字 familyversion
            BLFamilyIdInfo blFamilyIdInfo = BLFamilyUtils.getDefaultFamilyIdInfo(context);
            if(blFamilyIdInfo == null)
            {
                return null;
            }
            familyId = blFamilyIdInfo.getFamilyId();
            familyVersion = blFamilyIdInfo.getFamilyVersion();

            BLFamilyRoomInfo blFamilyRoomInfo = new BLFamilyRoomInfo();
            blFamilyRoomInfo.setRoomId(roomId);
            blFamilyRoomInfo.setName(roomName);
            // The action string is passed to the SDK unchanged; this class does not check it.
            blFamilyRoomInfo.setAction(action);
            roomInfos.add(blFamilyRoomInfo);

            BLManageRoomResult result = BLFamily.manageFamilyRooms(familyId, familyVersion, roomInfos);

            if(result.succeed())
            {
                //查询家庭区域，并更新倒SQlite中
                getFamilyAllInfo(context);
            }

            return result;
        }

        @Override
        public void onPostExecute(BLManageRoomResult blManageRoomResult)
        {
            super.onPostExecute(blManageRoomResult);
            // The new version comes from getFamilyVersion here, whereas the module tasks use
            // getVersion.
            if(blManageRoomResult != null && blManageRoomResult.succeed() && blManageRoomResult.getFamilyVersion() != null)
            {
                BaseApplication.familyIdInfo.setFamilyVersion(blManageRoomResult.getFamilyVersion());
                saveFamilyIdInfoInSharedPreference(BaseApplication.familyIdInfo, context);
            }

            // Dismissed after the version is saved and before the callback runs.
            progressDialog.dismiss();

            callBack.onResult(blManageRoomResult);
        }
    }
}
