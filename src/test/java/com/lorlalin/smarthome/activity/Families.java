/*
 * Builds, through the account and family SDK calls and the sharing server, the state the home
 * screen reads: a registered and logged-in user with a default family, rooms, devices held one per
 * module, and devices shared by other users. register sends and then reads back a verification
 * code and logs in, so the SDK's session is the newest user's; sharedWithMe therefore restores the
 * earlier login before it accepts the share. device and sharedWithMe both go through add, which
 * switches the device on in SimDevices before it is added to a family. Changes reach the app's
 * local tables only when sync or user refreshes them.
 */
package com.lorlalin.smarthome.activity;

import android.content.Context;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.params.BLRegistParam;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.family.BLFamily;
import cn.com.broadlink.family.params.BLFamilyAllInfo;
import cn.com.broadlink.family.params.BLFamilyDeviceInfo;
import cn.com.broadlink.family.params.BLFamilyIdInfo;
import cn.com.broadlink.family.params.BLFamilyInfo;
import cn.com.broadlink.family.params.BLFamilyModuleInfo;
import cn.com.broadlink.family.params.BLFamilyRoomInfo;

import com.alibaba.fastjson.JSON;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.data.http.HttpPost;
import com.lorlalin.smarthome.net.BLAccountUtils;
import com.lorlalin.smarthome.net.BLFamilyUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import standin.SimDevices;
import standin.StandInServer;

/**
 * The state the login screen leaves (a stored login and the user's default family), and the
 * family's rooms and devices as another phone of the same user would have set them up.
 */
final class Families {

    /**
     * Counts the macs handed out. Only the last byte changes, so the 256th device gets the same
     * mac as the first.
     */
    private static final AtomicInteger MACS = new AtomicInteger();
    /**
     * Seeded from the clock, so every run starts at a different number and registers phone numbers
     * not used before.
     */
    private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 100000000L);

    static final class User {
        final String phone;
        final String password = "secret1";

        User(String phone) {
            this.phone = phone;
        }
    }

    private Families() {
    }

    /** A new user, logged in, with the app's default family and its tables filled. */
    static User user(Context context) {
        // For example, a counter value of 12345 gives "13900012345": "139" plus eight zero-padded
        // digits.
        User user = new User(String.format("139%08d", PHONES.incrementAndGet() % 100000000L));
        // The login must be saved before ensureDefaultFamily, which is given only the context.
        BLAccountUtils.saveLoginResult(context, register(user));
        BLFamilyUtils.ensureDefaultFamily(context);
        BLFamilyUtils.getFamilyAllInfo(context);
        return user;
    }

    private static BLLoginResult register(User user) {
        // The code must be sent before StandInServer.lastCode can return it for this phone.
        BLAccount.sendRegVCode(user.phone, "86");
        BLRegistParam param = new BLRegistParam();
        param.setPhoneOrEmail(user.phone);
        param.setCountrycode("86");
        param.setPassword(user.password);
        param.setNickname("Ann");
        param.setSex("female");
        param.setCode(StandInServer.lastCode(user.phone));
        BLAccount.regist(param, null);
        // Logging in leaves this user as the SDK's current session, and that changes whose family
        // later calls act on.
        return BLAccount.login(user.phone, user.password);
    }

    /**
     * A device of another user, switched on, that he shares with the user logged in now through the
     * sharing server (he asks for a share code, this user accepts it).
     */
    static void sharedWithMe(Context context, String did, int type, String name) {
        BLLoginResult me = BLAccountUtils.getLoginResult(context);
        // Registering the owner logs the owner in, so the default family created next and the
        // share code request both belong to the owner.
        BLLoginResult owner = register(new User(String.format("138%08d", PHONES.incrementAndGet() % 100000000L)));
        add(BLFamily.createDefaultFamily("owner", null, null, null).getFamilyInfo(), null, did, type, name);
        // The share request sends a JSON array holding the one did, and the code is read from
        // data.qrcode in the response.
        String code = JSON.parseObject(share("reqqrcode", owner, JSON.toJSONString(Collections.singletonList(did))))
                .getJSONObject("data").getString("qrcode");
        // Switches back to the user who was logged in before, so the share is accepted under that
        // user's id and session.
        BLAccount.localLogin(me);
        share("addshare", me, "{\"qrcode\":\"" + code + "\"}");
    }

    private static String share(String request, BLLoginResult user, String body) {
        // Posts the body to /appsync/group/sharedev/<request>, authenticated by the user's id and
        // login session headers, and returns the response text.
        HttpPost post = new HttpPost(AppUtils.buildUrl("/appsync/group/sharedev/" + request), body);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("userId", user.getUserid());
        headers.put("loginsession", user.getLoginsession());
        post.setHeaderData(headers);
        return post.exec();
    }

    /** Adds a room to the user's family in the cloud, as another phone would. */
    static void room(Context context, String name) {
        BLFamilyIdInfo family = BLFamilyUtils.getDefaultFamilyIdInfo(context);
        BLFamilyRoomInfo room = new BLFamilyRoomInfo();
        room.setName(name);
        room.setAction("add");
        // Passes the family version read from the stored family info.
        BLFamily.manageFamilyRooms(family.getFamilyId(), family.getFamilyVersion(), Collections.singletonList(room));
    }

    /** Adds a device to the room in the cloud, as one module holding it; switched on or off. */
    static void device(Context context, String roomName, String did, int type, String name, boolean on) {
        BLFamilyIdInfo family = BLFamilyUtils.getDefaultFamilyIdInfo(context);
        String roomId = null;
        // Keeps the id of the last room with that name. If no room matches, roomId stays null and
        // the module is added without a room.
        for (BLFamilyRoomInfo room : all(family).getRoomInfos()) {
            roomId = room.getName().equals(roomName) ? room.getRoomId() : roomId;
        }
        BLFamilyInfo info = new BLFamilyInfo();
        info.setFamilyId(family.getFamilyId());
        add(info, roomId, did, type, name);
        // add always switches the device on, so a device that is meant to be off is switched off
        // afterwards.
        if (!on) {
            SimDevices.off(did);
        }
    }

    /** Switches the device on and adds it to the family's room as one module holding it. */
    private static void add(BLFamilyInfo family, String roomId, String did, int type, String name) {
        // Switches the device on with the next mac; for example, a counter value of 1 gives
        // "c8:f7:42:00:00:01".
        SimDevices.on(did, String.format("c8:f7:42:00:00:%02x", MACS.incrementAndGet() % 256), type, name);
        BLFamilyModuleInfo module = new BLFamilyModuleInfo();
        module.setRoomId(roomId);
        module.setName(name);
        BLFamilyModuleInfo.ModuleDeviceInfo held = new BLFamilyModuleInfo.ModuleDeviceInfo();
        held.setDid(did);
        module.setModuleDevs(Collections.singletonList(held));
        BLFamilyDeviceInfo device = new BLFamilyDeviceInfo();
        device.setDid(did);
        device.setMac(SimDevices.find(did).mac);
        device.setType(type);
        device.setName(name);
        device.setRoomId(roomId);
        BLFamily.addModuleToFamily(module, family, device, null);
    }

    /** The family as the cloud holds it. */
    static BLFamilyAllInfo all(BLFamilyIdInfo family) {
        // Asks for one family and takes the only entry in the answer.
        return BLFamily.queryAllFamilyInfos(new String[]{family.getFamilyId()}).getAllInfos().get(0);
    }

    /** The local tables as the app's family refresh leaves them. */
    static void sync(Context context) {
        BLFamilyUtils.getFamilyAllInfo(context);
    }

    /** Forgets the stored login and family, as a phone that has not logged in yet. */
    static void forget(Context context) {
        // Clears the stored login and family preferences, and then the family cached on
        // BaseApplication as well.
        context.getSharedPreferences("account_login", Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("family_id_info", Context.MODE_PRIVATE).edit().clear().commit();
        BaseApplication.familyIdInfo = null;
    }
}
