/*
 * Stand-in for an air purifier of product type 20100 on the network (none can be had here): it
 * keeps what the app last set and its timers, and answers in the frames of the stand-in
 * com.mitsubishi.airpurifier.AirPurifierDataParse: state for a set or query of state, the timer
 * list for a set or query of timers (the query comes wrapped in "dev_passthrough" JSON).
 */
package standin;

import com.mitsubishi.airpurifier.AirPurifierDataParse;
import com.mitsubishi.airpurifier.data.PurifileData;
import com.mitsubishi.airpurifier.data.PurifileTimer;
import com.mitsubishi.airpurifier.data.PurifileTimerList;

public class SimPurifier implements SimDevice {
    /** What the app set, and the sensor values (airQuality, smell, pm) the unit reports. */
    public final PurifileData state = new PurifileData();
    public PurifileTimerList timers = new PurifileTimerList();

    public SimPurifier() {
        state.windSpeed = 1;
        state.mode = 1;
        state.airQuality = 1;
        state.smell = 1;
        state.pm = 35;
    }

    @Override
    public synchronized byte[] passthrough(byte[] frame) {
        int type = AirPurifierDataParse.type(frame);
        if (type == AirPurifierDataParse.SET_STATE && frame.length >= 16) {
            int flags = frame[14] & 0xff;
            state.switchCode = flags & 1;
            state.anion = flags >> 1 & 1;
            state.childLock = flags >> 2 & 1;
            state.mode = flags >> 4;
            state.windSpeed = frame[15];
        } else if (type == AirPurifierDataParse.SET_TIMERS) {
            timers = AirPurifierDataParse.parseTimer(frame);
        } else if (type != AirPurifierDataParse.QUERY_STATE && type != AirPurifierDataParse.QUERY_TIMERS) {
            return null;
        }
        if (type == AirPurifierDataParse.SET_TIMERS || type == AirPurifierDataParse.QUERY_TIMERS) {
            return AirPurifierDataParse.frame(AirPurifierDataParse.QUERY_TIMERS, AirPurifierDataParse.timerPayload(timers));
        }
        state.purifileTime = 0;
        for (PurifileTimer t : timers.timerList) {
            state.purifileTime |= t.enable;
        }
        return AirPurifierDataParse.frame(AirPurifierDataParse.QUERY_STATE, AirPurifierDataParse.statePayload(state));
    }

    @Override
    public String control(String command, String data) {
        return SimMitsubishiAc.devPassthrough(command, data, this::passthrough);
    }
}
