package app.aircon.timer;

import com.lorlalin.smarthome.db.data.RoomInfo;

import java.util.List;

/**
 * Pairs a room with its timers. The timers list is untyped.
 */
public final class RoomItem {
    public List timers;
    public RoomInfo roomInfo;
}
