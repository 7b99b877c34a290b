/*
 * Converts air-conditioner settings held in UIAcInfo to and from byte frames. encodeControl packs
 * fan, mode, power and temperature into a 53-byte payload and passes it to buildFrame, which
 * prepends a 12-byte header holding fixed bytes, a type marker, the payload length and a 16-bit
 * checksum. decodeStatus and decodeQuery skip that 12-byte header and unpack the same settings
 * from frames of two different layouts. The query layout also yields temperatures, humidity and an
 * error code, which is looked up through the entries table. Every header field is written through
 * hexToBytes, so each one is stored in reversed byte order.
 */
package app.aircon.codec;

import com.lorlalin.smarthome.data.UIAcInfo;

import app.core.ErrorCodeEntry;

import java.util.Objects;

public final class AcCommandEncoder {
    // Error flags in a query response: byte index, bit index and reported error code
    public static final ErrorCodeEntry[] entries = {
            new ErrorCodeEntry(23, 3, 42), new ErrorCodeEntry(23, 0, 36), new ErrorCodeEntry(24, 3, 38),
            new ErrorCodeEntry(23, 6, 34), new ErrorCodeEntry(23, 7, 33), new ErrorCodeEntry(48, 5, 1),
            new ErrorCodeEntry(48, 4, 2), new ErrorCodeEntry(49, 0, 9), new ErrorCodeEntry(48, 0, 10),
            new ErrorCodeEntry(48, 6, 11), new ErrorCodeEntry(50, 6, 13), new ErrorCodeEntry(48, 3, 14),
            new ErrorCodeEntry(50, 4, 16), new ErrorCodeEntry(50, 0, 20), new ErrorCodeEntry(51, 7, 21)
    };
    public static AcCommandEncoder instance;

    /**
     * Creates the shared instance on the first call and returns the same object afterwards; the
     * null check uses no locking.
     */
    public static AcCommandEncoder getInstance() {
        if (instance == null) {
            instance = new AcCommandEncoder();
        }
        return instance;
    }

    // Parses a hex string into bytes in reverse order (little-endian)
    public static byte[] hexToBytes(String hex) {
        // The byte count is half the text length, and the digit pair at text offset index lands at
        // position (length-1)/2 - index/2. For "1234", the pair "12" goes to byte 1 and "34" to
        // byte 0, giving {0x34, 0x12}.
        byte[] bytes = new byte[hex.length() / 2];

        for (int index = 0; index < hex.length(); index += 2) {
            byte value = (byte) Integer.parseInt(hex.substring(index, index + 2), 16);
            bytes[(hex.length() - 1) / 2 - index / 2] = value;
        }

        return bytes;
    }

    /**
     * The header layout is: bytes 0-3 fixed, 4-5 checksum, 6-7 a marker chosen by whether
     * frameType is 1 or anything else, 8-9 payload length, and 10-11 left zero.
     */
    public static byte[] buildFrame(int frameType, byte[] payload) {
        byte[] header = new byte[12];
        byte[] part = hexToBytes("5a5aa5a5");
        System.arraycopy(part, 0, header, 0, part.length);
        if (frameType == 1) {
            part = hexToBytes("0b01");
        } else {
            part = hexToBytes("0b02");
        }

        System.arraycopy(part, 0, header, 6, part.length);
        // The length is padded to four hex digits so it fills bytes 8-9 in reversed order; a
        // 53-byte payload gives "0035", stored as 0x35, 0x00. Lengths up to 0xffff fit these two
        // bytes.
        String lengthHex = Integer.toHexString(payload.length);

        while (lengthHex.length() < 4) {
            lengthHex = "0" + lengthHex;
        }

        part = hexToBytes(lengthHex);
        System.arraycopy(part, 0, header, 8, part.length);
        byte[] frame = new byte[payload.length + 12];
        System.arraycopy(header, 0, frame, 0, 12);
        System.arraycopy(payload, 0, frame, 12, payload.length);

        // Checksum: fixed seed plus the sum of all frame bytes, stored at offset 4
        int checksum = 48815;
        for (int index = 0; index < frame.length; index++) {
            checksum += frame[index] & 0xff;
        }

        // Only the low 16 bits are kept, so a large sum wraps instead of widening the field. The
        // result is padded to four digits and written reversed into bytes 4-5.
        String checksumHex = Integer.toHexString(checksum & 0xffff);
        while (checksumHex.length() < 4) {
            checksumHex = "0" + checksumHex;
        }

        part = hexToBytes(checksumHex);
        System.arraycopy(part, 0, frame, 4, part.length);
        return frame;
    }

    /**
     * A null field in info leaves its payload bits at zero. Mode and power also carry a separate
     * bit that is 1 only when the field is non-null.
     */
    public static byte[] encodeControl(UIAcInfo info) {
        Boolean power = info.power;
        Objects.toString(info.mode);
        Objects.toString(info.fan);
        byte[] payload = new byte[53];
        UIAcInfo.Fan fan = info.fan;
        if (fan != null) {
            int fanCode;
            switch (fan) {
                case low:
                    fanCode = 2;
                    break;
                case mid:
                    fanCode = 3;
                    break;
                case high:
                    fanCode = 4;
                    break;
                default:
                    fanCode = 0;
                    break;
            }

            // Bit 0 marks that a fan value is present and the higher bits hold the code. Low gives
            // 2<<1|1 = 5, while auto or any other value maps to code 0, giving 1.
            payload[0] = (byte) (fanCode << 1 | 1);
        }

        int modeCode = 0;
        UIAcInfo.Mode mode = info.mode;
        if (mode != null) {
            switch (mode) {
                case auto:
                    modeCode = 4;
                    break;
                case cold:
                    modeCode = 2;
                    break;
                case heat:
                    modeCode = 1;
                    break;
                case dehumi:
                    modeCode = 3;
                    break;
                default:
                    modeCode = 0;
                    break;
            }
        }

        int powerOn;
        if (power != null && power) {
            powerOn = 1;
        } else {
            powerOn = 0;
        }

        int modeSet = info.mode != null ? 1 : 0;
        int powerSet = info.power != null ? 1 : 0;

        // payload[2] packs mode in bits 5-7, mode-present in bit 4, power-on in bit 3 and
        // power-present in bit 2. Cold with power on gives 2<<5|1<<4|1<<3|1<<2 = 92. Modes outside
        // the switch, fan included, encode as 0.
        payload[2] = (byte) ((modeCode << 5 | modeSet << 4 | powerOn << 3 | powerSet << 2) & 255);
        if (info.temp != null) {
            // The temperature sits in bits 1 and up, with bit 0 as its present flag, so 24 becomes
            // 49.
            payload[3] = (byte) (info.temp << 1 | 1);
        }

        // Byte 7 is 4 on every control payload, and the frame is always built with type 2.
        payload[7] = 4;
        return buildFrame(2, payload);
    }

    /**
     * The frame needs 12 header bytes plus 50 payload bytes. A null or shorter frame skips
     * decoding and keeps the values newControlInfo set.
     */
    public static UIAcInfo decodeStatus(byte[] frame) {
        UIAcInfo info = UIAcInfo.newControlInfo();
        if (frame != null && frame.length >= 62) {
            byte[] payload = new byte[50];
            System.arraycopy(frame, 12, payload, 0, 50);
            // The shift drops the fan-present bit and 255 & keeps the result in 0-255. Codes 0, 2,
            // 3 and 4 map to auto, low, mid and high; any other code leaves fan unchanged.
            int code = 255 & payload[0] >> 1;
            if (code != 0) {
                if (code != 2) {
                    if (code != 3) {
                        if (code == 4) {
                            info.fan = UIAcInfo.Fan.high;
                        }
                    } else {
                        info.fan = UIAcInfo.Fan.mid;
                    }
                } else {
                    info.fan = UIAcInfo.Fan.low;
                }
            } else {
                info.fan = UIAcInfo.Fan.auto;
            }

            // Only bits 5-7 are read, so the code is 0-7. 0 decodes as fan, 1-4 as heat, cold,
            // dehumi and auto, and 5-7 leave mode unchanged.
            code = 255 & payload[2] >> 5 & 7;
            if (code != 0) {
                if (code != 1) {
                    if (code != 2) {
                        if (code != 3) {
                            if (code == 4) {
                                info.mode = UIAcInfo.Mode.auto;
                            }
                        } else {
                            info.mode = UIAcInfo.Mode.dehumi;
                        }
                    } else {
                        info.mode = UIAcInfo.Mode.cold;
                    }
                } else {
                    info.mode = UIAcInfo.Mode.heat;
                }
            } else {
                info.mode = UIAcInfo.Mode.fan;
            }

            boolean powerOn;
            if ((255 & payload[2] >> 3 & 1) == 1) {
                powerOn = true;
            } else {
                powerOn = false;
            }

            info.power = powerOn;
            // Dropping the flag bit recovers the temperature, so 49 gives 24.
            info.temp = 255 & payload[3] >> 1;
        }

        // A temperature of 0 is replaced by 25; this check also runs when the frame was null or
        // too short.
        if (info.temp == 0) {
            info.temp = 25;
        }

        return info;
    }

    /**
     * The frame needs at least 120 bytes. Everything after the 12-byte header is copied, so any
     * extra bytes in a longer frame stay in the payload.
     */
    public static UIAcInfo decodeQuery(byte[] frame) {
        UIAcInfo info = UIAcInfo.newQueryInfo();
        if (frame != null && frame.length >= 120) {
            byte[] payload = new byte[frame.length - 12];
            System.arraycopy(frame, 12, payload, 0, payload.length);
            boolean powerOn;
            if ((255 & payload[2] >> 3 & 1) == 1) {
                powerOn = true;
            } else {
                powerOn = false;
            }

            info.power = powerOn;
            // Unlike decodeStatus, mode here uses the four bits 4-7, and the temperature is the
            // whole of byte 3 with no flag bit. Codes 0-4 map as in decodeStatus, and 5-15 leave
            // mode unchanged.
            int modeCode = (255 & payload[2] >> 4) & 15;
            if (modeCode != 0) {
                if (modeCode != 1) {
                    if (modeCode != 2) {
                        if (modeCode != 3) {
                            if (modeCode == 4) {
                                info.mode = UIAcInfo.Mode.auto;
                            }
                        } else {
                            info.mode = UIAcInfo.Mode.dehumi;
                        }
                    } else {
                        info.mode = UIAcInfo.Mode.cold;
                    }
                } else {
                    info.mode = UIAcInfo.Mode.heat;
                }
            } else {
                info.mode = UIAcInfo.Mode.fan;
            }

            info.temp = 255 & payload[3];
            // If bit 0 is set, fan is auto whatever the other bits hold. Otherwise codes 1 and 2
            // give low, 3 gives mid, and every other code, 0 included, gives high.
            if ((payload[0] & 1) == 1) {
                info.fan = UIAcInfo.Fan.auto;
            } else {
                int fanCode = payload[0] >> 1 & 0x7f;
                if (fanCode != 1 && fanCode != 2) {
                    if (fanCode != 3) {
                        info.fan = UIAcInfo.Fan.high;
                    } else {
                        info.fan = UIAcInfo.Fan.mid;
                    }
                } else {
                    info.fan = UIAcInfo.Fan.low;
                }
            }

            // Indoor and outdoor values are copied as signed bytes, so 0xF6 reads as -10 rather
            // than 246.
            info.indoortemp = payload[4];
            info.outdoortemp = payload[28];
            // Humidity is masked to 0-255; a value of exactly 128 leaves the field as newQueryInfo
            // set it.
            int humidity = 255 & payload[7];
            if (humidity != 128) {
                info.humidity = humidity;
            }

            // errcode stays 0 when no listed bit is set. Otherwise the first set bit in table
            // order decides it; for example, bit 3 of payload byte 23 gives 42.
            info.errcode = 0;

            for (int index = 0; index < entries.length; ++index) {
                ErrorCodeEntry entry = entries[index];
                int byteIndex = entry.byteIndex;

                boolean flagged;
                try {
                    if ((payload[byteIndex] >> entry.bitIndex & 1) == 1) {
                        flagged = true;
                    } else {
                        flagged = false;
                    }
                } catch (Exception e) {
                    flagged = false;
                }

                if (flagged) {
                    info.errcode = entry.code;
                    break;
                }
            }
        }

        return info;
    }
}
