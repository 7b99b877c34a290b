/*
 * An endpoint record that is stored in the EndPointInfo table through ORMLite, passed between
 * components as a Parcelable, and converted to SDK and family-device objects. Most fields are
 * plain strings. cookie holds Base64-encoded JSON whose keys fill the type, key, lock, terminal id
 * and extend of the converted objects. extend holds JSON for BLEndpointExtendInfo. The BLDNADevice
 * is built lazily from the fields and cached, so it reflects the fields as they were at its first
 * use.
 */
package com.lorlalin.smarthome.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorlalin.smarthome.data.dao.EndpointInfoDao;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.sharing.PermissionUtils;

import org.json.JSONObject;

@DatabaseTable(daoClass = EndpointInfoDao.class, tableName = "EndPointInfo")
public class BLEndpointInfo implements Parcelable {
    /**
     * endpointId is the primary key, so saving a record with an existing id targets that row.
     */
    @DatabaseField(id = true)
    private String endpointId;
    @DatabaseField
    private String friendlyName;
    @DatabaseField
    private String gatewayId;
    @DatabaseField
    private String mac;
    @DatabaseField
    private String productId;
    @DatabaseField
    private String icon;
    @DatabaseField
    private String roomId;

    @DatabaseField
    private String familyid;
    @DatabaseField
    private int order;
    @DatabaseField
    private String vGroup;
    @DatabaseField
    private String irdata;
    @DatabaseField
    private String extend;
    @DatabaseField
    private String extern;
    @DatabaseField
    private String cookie;
    @DatabaseField
    private String devSession;
    @DatabaseField
    private int devicetypeFlag;

    /**
     * Not a database column. It is written to the parcel last and turned into the device's
     * contained-device id list.
     */
    private List<BLGroupItemInfo> groupdevice = new ArrayList<BLGroupItemInfo>();
    /**
     * Lazy cache for getBLDNADevice and getType. It is neither stored nor parcelled, so a copy
     * from a parcel rebuilds it.
     */
    private BLDNADevice device;

    public BLEndpointInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: strings and ints in field order, with
     * groupdevice last. Any mismatch shifts every later value.
     */
    public BLEndpointInfo(Parcel source) {
        endpointId = source.readString();
        friendlyName = source.readString();
        gatewayId = source.readString();
        mac = source.readString();
        productId = source.readString();
        icon = source.readString();
        roomId = source.readString();
        familyid = source.readString();
        order = source.readInt();
        vGroup = source.readString();
        irdata = source.readString();
        extend = source.readString();
        extern = source.readString();
        cookie = source.readString();
        devSession = source.readString();
        devicetypeFlag = source.readInt();
        groupdevice = source.createTypedArrayList(BLGroupItemInfo.CREATOR);
    }

    public static final Parcelable.Creator<BLEndpointInfo> CREATOR = new Creator<BLEndpointInfo>() {

        @Override
        public BLEndpointInfo createFromParcel(Parcel source) {
            return new BLEndpointInfo(source);
        }

        @Override
        public BLEndpointInfo[] newArray(int size) {
            return new BLEndpointInfo[size];
        }
    };

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getDevSession() {
        return devSession;
    }

    public void setDevSession(String devSession) {
        this.devSession = devSession;
    }

    public int getDevicetypeFlag() {
        return devicetypeFlag;
    }

    public void setDevicetypeFlag(int devicetypeFlag) {
        this.devicetypeFlag = devicetypeFlag;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public List<BLGroupItemInfo> getGroupdevice() {
        return groupdevice;
    }

    public void setGroupdevice(List<BLGroupItemInfo> groupdevice) {
        this.groupdevice = groupdevice;
    }

    /**
     * Two type names map to fixed server file paths, and any other non-empty icon is returned as
     * it is. With no icon, the result is the base URL plus a path built from the endpoint id
     * followed by "0.png". The English locale keeps the format output the same in any device
     * language.
     */
    public String getIcon() {
        if (!TextUtils.isEmpty(icon)) {
            if (icon.equals("type_Adaptor")) {
                return "/staticfilesys/openlimit/queryfile?mtag=appmanage&mkey=06aef9646cb4864b1dfff64488c7236a";
            } else if (icon.equals("type_Socket")) {
                return "/staticfilesys/openlimit/queryfile?mtag=appmanage&mkey=9e020f4a50bfd1e9dd057d22d7fafc86";
            }
            return icon;
        } else {
            Locale locale = Locale.ENGLISH;
            return PermissionUtils.baseUrl +
                    String.format(locale, "/acfreedmo/DeviceIcon/%s0.png", getEndpointId());

        }
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIrdata() {
        return irdata;
    }

    public void setIrdata(String irdata) {
        this.irdata = irdata;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Never returns null. An empty extend or a JSON parse failure gives a new, empty
     * BLEndpointExtendInfo, and the exception is dropped.
     */
    public BLEndpointExtendInfo getExtendInfo() {
        try {
            if (!TextUtils.isEmpty(getExtend())) {
                BLEndpointExtendInfo dnaDeviceInfo =
                        JSON.parseObject(getExtend(), BLEndpointExtendInfo.class);
                return dnaDeviceInfo;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return new BLEndpointExtendInfo();
    }

    /**
     * A null argument leaves the existing extend text unchanged.
     */
    public void setExtendInfo(BLEndpointExtendInfo extend) {
        if (extend != null) {
            setExtend(JSON.toJSONString(extend));
        }
    }

    public String getExtern() {
        return extern;
    }

    public void setExtern(String extern) {
        this.extern = extern;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getVGroup() {
        return vGroup;
    }

    public void setVGroup(String vGroup) {
        this.vGroup = vGroup;
    }

    /**
     * The field order here is the contract the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(endpointId);
        dest.writeString(friendlyName);
        dest.writeString(gatewayId);
        dest.writeString(mac);
        dest.writeString(productId);
        dest.writeString(icon);
        dest.writeString(roomId);
        dest.writeString(familyid);
        dest.writeInt(order);
        dest.writeString(vGroup);
        dest.writeString(irdata);
        dest.writeString(extend);
        dest.writeString(extern);
        dest.writeString(cookie);
        dest.writeString(devSession);
        dest.writeInt(devicetypeFlag);
        dest.writeTypedList(groupdevice);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /**
     * Fills the device from the plain fields first, with id 1 as a default. The decoded cookie
     * then overwrites type, name, lock, key, id and extend. Every group item's endpoint id is
     * appended to the contained devices. A bad cookie prints a stack trace and skips the group
     * step, and the device is returned with whatever was set before the failure.
     */
    private BLDNADevice endpointInfo2Device() {
        BLDNADevice devInfo = new BLDNADevice();
        devInfo.setId(1);
        devInfo.setDid(endpointId);
        devInfo.setpDid(gatewayId);
        devInfo.setName(friendlyName);
        devInfo.setMac(mac);
        devInfo.setPid(productId);
        devInfo.setDeviceFlag(devicetypeFlag);
        devInfo.setDevSession(devSession);
        try {
            if (cookie != null) {
                JSONObject cookieObject = new JSONObject(new String(Base64.decode(cookie, Base64.NO_WRAP)));
                devInfo.setType(cookieObject.optInt("devtype"));
                devInfo.setName(cookieObject.optString("devname"));
                devInfo.setLock(cookieObject.optBoolean("lock"));
                devInfo.setKey(cookieObject.optString("aeskey"));
                devInfo.setId(cookieObject.optInt("terminalid"));
                devInfo.setExtend(cookieObject.optString("extend"));
            }
            if (groupdevice != null) {
                if (devInfo.getContainDevices() == null) {
                    devInfo.setContainDevices(new ArrayList<String>());
                }
                for (BLGroupItemInfo item : groupdevice) {
                    devInfo.getContainDevices().add(item.getEndpointId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devInfo;
    }

    /**
     * Built only on the first call. Later setter calls do not reach the cached device.
     */
    public BLDNADevice getBLDNADevice() {
        if (device == null) {
            device = endpointInfo2Device();
        }
        return device;
    }

    /**
     * Shares the cache with getBLDNADevice, so the type comes from the cookie as decoded at first
     * use.
     */
    public int getType() {
        if (device == null) {
            device = endpointInfo2Device();
        }
        return device.getType();
    }

    /**
     * Copies the ids, name, MAC and product id, then the cookie fields. getCookieJsonObject never
     * returns null, so the cookie step always runs, and keys that are absent take the opt defaults
     * (0, false or an empty string). Unlike the BLDNADevice path, the cookie's password is copied
     * here.
     */
    public FamilyDeviceInfo endpointInfo2FamilyDeviceInfo() {
        FamilyDeviceInfo dnaDevice = new FamilyDeviceInfo();
        dnaDevice.setDid(endpointId);
        dnaDevice.setFamilyId(familyid);
        dnaDevice.setRoomId(roomId);
        dnaDevice.setMac(mac);
        dnaDevice.setPid(productId);
        dnaDevice.setName(friendlyName);

        JSONObject cookieObject = getCookieJsonObject();
        if (cookieObject != null) {
            dnaDevice.setPassword(cookieObject.optInt("password"));
            dnaDevice.setType(cookieObject.optInt("devtype"));
            dnaDevice.setLock(cookieObject.optBoolean("lock"));
            dnaDevice.setAesKey(cookieObject.optString("aeskey"));
            dnaDevice.setTerminalId(cookieObject.optInt("terminalid"));
            dnaDevice.setExtend(cookieObject.optString("extend"));
        }
        dnaDevice.setDevicetypeflag(devicetypeFlag);
        return dnaDevice;
    }

    /**
     * Returns an empty object when cookie is null or cannot be decoded or parsed, and the
     * exception is ignored.
     */
    public JSONObject getCookieJsonObject() {
        JSONObject cookieObject = new JSONObject();
        try {
            if (cookie != null) {// cookie 为 Base64 编码的 JSON
                String decodeStr = new String(Base64.decode(cookie, Base64.NO_WRAP));

                cookieObject = new JSONObject(decodeStr);
            }
        } catch (Exception e) {
        }
        return cookieObject;
    }
}
