package app.aircon.timer;

import com.lorlalin.smarthome.db.data.RoomInfo;

import java.util.List;

/**
 * Pairs a room with the ids of its devices.
 */
public final class RoomItem {
    public List deviceIds;
    public RoomInfo roomInfo;
}
