/*
 * Stand-in for the vendor SDK's RM network unit (the SDK and devices can't be had here): it hands
 * request bytes to the simulated RM with that mac (standin.SimRm) and returns its reply; the
 * reply's status byte (see BLNetworkDataParse) becomes the result code. An unknown mac gives -101,
 * a device switched off -3, a device or command that does not take RM requests -4. The repeat
 * count and timeouts are not needed: the simulated RM answers at once.
 */
package cn.com.broadlink.blnetworkunit;

import cn.com.broadlink.blnetworkdataparse.BLNetworkDataParse;
import standin.SimDevices;
import standin.SimRm;

public class BLNetworkUnit {

    public SendDataResultInfo sendData(String mac, byte[] data, int repeat, int remoteTimeout, int localTimeout) {
        SendDataResultInfo result = new SendDataResultInfo();
        SimDevices.Entry e = SimDevices.find(mac);
        if (e == null) {
            result.resultCode = -101;
        } else if (!e.online) {
            result.resultCode = -3;
        } else if (!(e.device instanceof SimRm) || (result.data = ((SimRm) e.device).request(data)) == null) {
            result.resultCode = -4;
        } else {
            result.resultCode = result.data[1];
        }
        return result;
    }

    /** 1 when the device answers on the local network, 3 when it does not. */
    public int getDeviceNetState(String mac) {
        return SimDevices.online(mac) != null ? 1 : 3;
    }

    public SendDataResultInfo oldSendData(String mac, byte[] data, short orderType, int repeat, int remoteTimeout,
                                          int localTimeout) {
        return sendData(mac, data, repeat, remoteTimeout, localTimeout);
    }

    public SendDataResultInfo oldModuleAuth(String mac, int password, int repeat, int remoteTimeout, int localTimeout) {
        return sendData(mac, new byte[]{BLNetworkDataParse.AUTH}, repeat, remoteTimeout, localTimeout);
    }
}
