/*
 * Stand-in for a real device on the network (none can be had here): what a simulated device answers
 * to the SDK stand-in's BLLet.Controller calls. SimDevices holds the devices that are switched on.
 * Each form a device does not take answers null (the SDK then reports a failure).
 */
package standin;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;

public interface SimDevice {

    /** BLLet.Controller.dnaPassthrough(did, null, data): the reply bytes. */
    default byte[] passthrough(byte[] data) {
        return null;
    }

    /**
     * BLLet.Controller.dnaControl(did, null, data, command, cfg): the reply JSON text. When this
     * answers null to "dev_passthrough", the SDK passes the body's Base64 "data" to passthrough
     * and answers {"status":0,"data":{"resp":Base64 reply}}.
     */
    default String control(String command, String data) {
        return null;
    }

    /** BLLet.Controller.dnaControl(did, null, param[, cfg]): the act "get"/"set" form. */
    default BLStdControlResult control(BLStdControlParam param) {
        return null;
    }

    /** BLLet.Controller.delTask(did, null, type, index): true when a task was removed. */
    default boolean delTask(int type, int index) {
        return false;
    }
}
