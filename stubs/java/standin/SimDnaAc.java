/*
 * Stand-in for the 44957 air conditioner (no device can be had here): it takes the frames the
 * app's AcCommandEncoder builds (the frame format the purifier shares, built and checked here by
 * the purifier library stand-in), keeps what a control frame sets, and answers a query (type
 * 0x0b01) and a control (0x0b02) alike with its whole status, a 108-byte payload.
 * Codes as the app's encoder uses them: mode 0 fan, 1 heat, 2 cold, 3 dehumi, 4 auto; fan 0 auto,
 * 2 low, 3 mid, 4 high.
 */
package standin;

import com.mitsubishi.airpurifier.AirPurifierDataParse;

public class SimDnaAc implements SimDevice {
    public volatile boolean power;
    public volatile int mode = 4;
    public volatile int fan;
    public volatile int temp = 26;
    public volatile int indoorTemp = 27;
    public volatile int outdoorTemp = 30;
    public volatile int humidity = 50;

    @Override
    public synchronized byte[] passthrough(byte[] frame) {
        int type = AirPurifierDataParse.type(frame);
        if (type == 0x0b02 && frame.length >= 12 + 8) {
            int p0 = frame[12] & 0xff, p2 = frame[14] & 0xff, p3 = frame[15] & 0xff;
            if ((p0 & 1) != 0) {
                fan = p0 >> 1;
            }
            if ((p2 & 0x10) != 0) {
                mode = p2 >> 5;
            }
            if ((p2 & 4) != 0) {
                power = (p2 & 8) != 0;
            }
            if ((p3 & 1) != 0) {
                temp = p3 >> 1;
            }
        } else if (type != 0x0b01) {
            return null;
        }
        byte[] p = new byte[108];
        p[0] = (byte) (fan == 0 ? 1 : fan << 1);
        p[2] = (byte) (mode << 4 | (power ? 8 : 0));
        p[3] = (byte) temp;
        p[4] = (byte) indoorTemp;
        p[7] = (byte) humidity;
        p[28] = (byte) outdoorTemp;
        return AirPurifierDataParse.frame(type, p);
    }
}
