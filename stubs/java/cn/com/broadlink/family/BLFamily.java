/*
 * Stand-in for the vendor SDK's family service (its cloud can't be had here): families with their
 * rooms, modules and devices, kept in memory for each user logged in through BLAccount. Every
 * change raises the family's version. Errors: -3003 not logged in, -2001 no such family of the
 * user, -2049 no such module, -2002 no such room or room action.
 */
package cn.com.broadlink.family;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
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

public final class BLFamily {
    /** The families of each user id, each held as its whole-family record. */
    private static final Map<String, List<BLFamilyAllInfo>> FAMILIES = new HashMap<>();
    /**
     * Held only in this process's memory, so every family, room, module and device is gone when
     * the process ends; the SDK keeps them on its cloud service instead.
     */
    private static int nextId = 1;

    private BLFamily() {
    }

    /** Creates a family named so for the logged-in user; the other arguments are not used. */
    public static synchronized BLFamilyInfoResult createDefaultFamily(String name, Object a, Object b, Object c) {
        BLFamilyInfoResult result = new BLFamilyInfoResult();
        List<BLFamilyAllInfo> families = families(result);
        if (families != null) {
            BLFamilyInfo info = new BLFamilyInfo();
            info.setFamilyId("family" + nextId++);
            info.setFamilyName(name);
            info.setFamilyVersion("1");
            BLFamilyAllInfo all = new BLFamilyAllInfo();
            all.setFamilyInfo(info);
            families.add(all);
            result.setFamilyInfo(copy(info, BLFamilyInfo.class));
        }
        return result;
    }

    public static synchronized BLFamilyIdListGetResult queryLoginUserFamilyIdList() {
        BLFamilyIdListGetResult result = new BLFamilyIdListGetResult();
        List<BLFamilyAllInfo> families = families(result);
        for (int i = 0; families != null && i < families.size(); i++) {
            result.getIdInfoList().add(copy(families.get(i).getFamilyInfo(), BLFamilyIdInfo.class));
        }
        return result;
    }

    public static synchronized BLAllFamilyInfoResult queryAllFamilyInfos(String[] familyIds) {
        BLAllFamilyInfoResult result = new BLAllFamilyInfoResult();
        for (String id : familyIds) {
            BLFamilyAllInfo all = family(id, result);
            if (all == null) {
                break;
            }
            result.getAllInfos().add(copy(all, BLFamilyAllInfo.class));
        }
        return result;
    }

    /** Adds the module to its room and the device (replacing one of the same did). */
    public static synchronized BLModuleControlResult addModuleToFamily(BLFamilyModuleInfo module, BLFamilyInfo familyInfo,
                                                                       BLFamilyDeviceInfo device, Object extra) {
        BLModuleControlResult result = new BLModuleControlResult();
        BLFamilyAllInfo all = family(familyInfo.getFamilyId(), result);
        if (all != null) {
            BLFamilyModuleInfo m = copy(module, BLFamilyModuleInfo.class);
            m.setModuleId("module" + nextId++);
            m.setFamilyId(all.getFamilyInfo().getFamilyId());
            all.getModuleInfos().add(m);
            if (device != null) {
                BLFamilyDeviceInfo d = copy(device, BLFamilyDeviceInfo.class);
                d.setFamilyId(m.getFamilyId());
                all.getDeviceInfos().removeIf(old -> old.getDid().equals(d.getDid()));
                all.getDeviceInfos().add(d);
            }
            result.setVersion(changed(all));
        }
        return result;
    }

    /** Moves the module, and the devices it holds, to the room. */
    public static synchronized BLModuleControlResult moveModuleRoomFromFamily(String moduleId, String roomId,
                                                                              String familyId, String familyVersion) {
        BLModuleControlResult result = new BLModuleControlResult();
        BLFamilyModuleInfo m = module(family(familyId, result), moduleId, result);
        if (m != null) {
            m.setRoomId(roomId);
            result.setVersion(changed(place(family(familyId, result), m)));
        }
        return result;
    }

    /** Replaces the module of the same id (its name, room ...). */
    public static synchronized BLModuleControlResult modifyModuleFromFamily(BLFamilyModuleInfo module, String familyId,
                                                                            String familyVersion) {
        BLModuleControlResult result = new BLModuleControlResult();
        BLFamilyAllInfo all = family(familyId, result);
        BLFamilyModuleInfo m = module(all, module.getModuleId(), result);
        if (m != null) {
            BLFamilyModuleInfo n = copy(module, BLFamilyModuleInfo.class);
            all.getModuleInfos().set(all.getModuleInfos().indexOf(m), n);
            result.setVersion(changed(place(all, n)));
        }
        return result;
    }

    /** Removes the module and the devices that no other module holds. */
    public static synchronized BLModuleControlResult delModuleFromFamily(String moduleId, String familyId,
                                                                         String familyVersion) {
        BLModuleControlResult result = new BLModuleControlResult();
        BLFamilyAllInfo all = family(familyId, result);
        BLFamilyModuleInfo m = module(all, moduleId, result);
        if (m != null) {
            all.getModuleInfos().remove(m);
            for (Iterator<BLFamilyDeviceInfo> it = all.getDeviceInfos().iterator(); it.hasNext(); ) {
                String did = it.next().getDid();
                if (holds(m, did) && all.getModuleInfos().stream().noneMatch(o -> holds(o, did))) {
                    it.remove();
                }
            }
            result.setVersion(changed(all));
        }
        return result;
    }

    /** Applies each room's action: "add" (a new id), "modify" (the name) or "del". */
    public static synchronized BLManageRoomResult manageFamilyRooms(String familyId, String familyVersion,
                                                                    List<BLFamilyRoomInfo> rooms) {
        BLManageRoomResult result = new BLManageRoomResult();
        BLFamilyAllInfo all = family(familyId, result);
        if (all == null) {
            return result;
        }
        List<BLFamilyRoomInfo> list = all.getRoomInfos();
        for (BLFamilyRoomInfo room : rooms) {
            BLFamilyRoomInfo old = null;
            for (BLFamilyRoomInfo r : list) {
                old = r.getRoomId() != null && r.getRoomId().equals(room.getRoomId()) ? r : old;
            }
            if ("add".equals(room.getAction())) {
                BLFamilyRoomInfo r = copy(room, BLFamilyRoomInfo.class);
                r.setRoomId("room" + nextId++);
                r.setFamilyId(familyId);
                r.setOrder(list.size());
                r.setAction(null);
                list.add(r);
            } else if (old != null && "modify".equals(room.getAction())) {
                old.setName(room.getName());
            } else if (old != null && "del".equals(room.getAction())) {
                list.remove(old);
            } else {
                return fail(result, -2002, "no such room or action");
            }
        }
        result.setFamilyVersion(changed(all));
        return result;
    }

    /** A copy of every family of the user, for the same cloud's sharing service (standin.Sharing). */
    public static synchronized List<BLFamilyAllInfo> familiesOf(String userId) {
        return JSON.parseArray(JSON.toJSONString(FAMILIES.getOrDefault(userId, new ArrayList<>())), BLFamilyAllInfo.class);
    }

    private static List<BLFamilyAllInfo> families(BLBaseResult result) {
        BLLoginResult login = BLAccount.isLoginSuccess();
        if (login == null || !login.succeed() || login.getUserid() == null) {
            fail(result, -3003, "Not login");
            return null;
        }
        return FAMILIES.computeIfAbsent(login.getUserid(), k -> new ArrayList<>());
    }

    private static BLFamilyAllInfo family(String familyId, BLBaseResult result) {
        List<BLFamilyAllInfo> families = families(result);
        for (int i = 0; families != null && i < families.size(); i++) {
            if (families.get(i).getFamilyInfo().getFamilyId().equals(familyId)) {
                return families.get(i);
            }
        }
        if (families != null) {
            fail(result, -2001, "no such family");
        }
        return null;
    }

    private static BLFamilyModuleInfo module(BLFamilyAllInfo all, String moduleId, BLBaseResult result) {
        for (int i = 0; all != null && i < all.getModuleInfos().size(); i++) {
            if (all.getModuleInfos().get(i).getModuleId().equals(moduleId)) {
                return all.getModuleInfos().get(i);
            }
        }
        if (all != null) {
            fail(result, -2049, "no such module");
        }
        return null;
    }

    private static boolean holds(BLFamilyModuleInfo m, String did) {
        return m.getModuleDevs() != null && m.getModuleDevs().stream().anyMatch(d -> did.equals(d.getDid()));
    }

    /** Puts the devices of the module in the module's room. */
    private static BLFamilyAllInfo place(BLFamilyAllInfo all, BLFamilyModuleInfo m) {
        for (BLFamilyDeviceInfo d : all.getDeviceInfos()) {
            if (holds(m, d.getDid())) {
                d.setRoomId(m.getRoomId());
            }
        }
        return all;
    }

    private static String changed(BLFamilyAllInfo all) {
        BLFamilyInfo info = all.getFamilyInfo();
        info.setFamilyVersion(String.valueOf(Integer.parseInt(info.getFamilyVersion()) + 1));
        return info.getFamilyVersion();
    }

    private static <T> T copy(Object o, Class<T> type) {
        return JSON.parseObject(JSON.toJSONString(o), type);
    }

    private static <T extends BLBaseResult> T fail(T result, int error, String msg) {
        result.setError(error);
        result.setMsg(msg);
        return result;
    }
}
