/*
 * Stand-in for the vendor SDK's cloud AC-code library (the SDK can't be had here). It uses a
 * format of the stand-in's own:
 * - a code-set file is UTF-8 text, one "key=value" a line: name, mode, status and windspeed as
 *   comma-separated numbers, windirect as a count, temperature as "min,max", code as hex bytes;
 * - a code built from it is [frequency][code type][status][mode][temperature][wind speed][hour]
 *   [minute] followed by the file's code bytes;
 * - a match reply from the cloud matcher lists the matching code-set ids, 4 bytes each (big-endian).
 */
package cn.com.broadlink.blirdaconlib;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class BLIrdaConLib {

    /** The code set in the file, or null if it can't be read. */
    public BLIrdaConProduct irda_con_get_info(String path) {
        Map<String, String> f = read(path);
        if (f == null || !f.containsKey("temperature")) {
            return null;
        }
        BLIrdaConProduct p = new BLIrdaConProduct();
        p.name = f.get("name");
        p.mode = ints(f.get("mode"));
        p.mode_count = p.mode.length;
        p.status = ints(f.get("status"));
        p.status_count = p.status.length;
        p.windspeed = ints(f.get("windspeed"));
        p.windspeed_count = p.windspeed.length;
        p.windirect_count = f.containsKey("windirect") ? Integer.parseInt(f.get("windirect").trim()) : 0;
        int[] range = ints(f.get("temperature"));
        p.min_temperature = range[0];
        p.max_temperature = range[range.length - 1];
        return p;
    }

    /** The code for the given state from the code set in the file, or null if it can't be read. */
    public byte[] irda_low_data_output(String path, int codeType, int frequency, BLIrdaConState state) {
        Map<String, String> f = read(path);
        if (f == null) {
            return null;
        }
        String hex = f.containsKey("code") ? f.get("code").trim() : "";
        byte[] code = new byte[8 + hex.length() / 2];
        byte[] head = {(byte) frequency, (byte) codeType, (byte) state.status, (byte) state.mode,
                (byte) state.temperature, (byte) state.wind_speed, (byte) state.hour, (byte) state.minute};
        System.arraycopy(head, 0, code, 0, 8);
        for (int i = 8; i < code.length; i++) {
            code[i] = (byte) Integer.parseInt(hex.substring(2 * (i - 8), 2 * (i - 7)), 16);
        }
        return code;
    }

    public BLIrdaConMatchClass irda_con_match(byte[] reply) {
        BLIrdaConMatchClass match = new BLIrdaConMatchClass();
        match.count = reply == null ? 0 : reply.length / 4;
        match.ids = new int[match.count];
        for (int i = 0; i < match.count; i++) {
            match.ids[i] = ByteBuffer.wrap(reply, 4 * i, 4).getInt();
        }
        return match;
    }

    private static Map<String, String> read(String path) {
        try {
            Map<String, String> map = new HashMap<>();
            for (String line : new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8).split("\n")) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
            return map;
        } catch (IOException e) {
            return null;
        }
    }

    private static int[] ints(String list) {
        if (list == null || list.trim().isEmpty()) {
            return new int[0];
        }
        String[] parts = list.split(",");
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = Integer.parseInt(parts[i].trim());
        }
        return out;
    }
}
