/*
 * Stand-in for the vendor SDK's room of a family (the SDK can't be had here); action is
 * "add", "modify" or "del" when the room is handed to BLFamily.manageFamilyRooms.
 */
package cn.com.broadlink.family.params;

public class BLFamilyRoomInfo {
    private String familyId;
    private String roomId;
    private String name;
    private int order;
    private int type;
    private String action;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
