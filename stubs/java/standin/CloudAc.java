/*
 * Stand-in for the cloud AC-code service (it can't be had here): the matcher, a UDP service on
 * 127.0.0.1 at a free port, finds the code sets a learned AC code belongs to, and the stand-in server
 * hands those code sets out for download at /cloudcode/ac<id>. A code set is a file in BLIrdaConLib's
 * format; a learned code belongs to a set when its bytes after BLIrdaConLib's 8-byte state head are
 * the set's code bytes. Request: [BLNetworkDataParse.CLOUD_MATCH][learned code]. Reply: a 48-byte head
 * whose bytes 34-35 hold the status (little-endian: 0 found, -100 no AC's code), then the id of each
 * matching set in 4 bytes (big-endian).
 */
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import cn.com.broadlink.blnetworkdataparse.BLNetworkDataParse;

public final class CloudAc {
    private static final Map<Integer, String> SETS = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();
    private static DatagramSocket socket;

    private CloudAc() {
    }

    /** Starts the matcher (once, with the stand-in server). */
    static void start() {
        try {
            socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread matcher = new Thread(CloudAc::serve, "stand-in AC-code matcher");
        matcher.setDaemon(true);
        matcher.start();
    }

    /** The matcher's UDP port on 127.0.0.1. */
    public static int port() {
        StandInServer.start();
        return socket.getLocalPort();
    }

    /** Offers a code set (a file in BLIrdaConLib's format) for matching and download; its id. */
    public static int publish(String codeSet) {
        int id = IDS.incrementAndGet();
        SETS.put(id, codeSet);
        StandInServer.start().route("/cloudcode/ac" + id, request -> SETS.get(id));
        return id;
    }

    /** Withdraws every code set. */
    public static void clear() {
        SETS.clear();
    }

    private static void serve() {
        byte[] buffer = new byte[2048];
        while (true) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                byte[] reply = match(Arrays.copyOf(request.getData(), request.getLength()));
                if (reply != null) {
                    socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static byte[] match(byte[] request) {
        if (request.length < 1 || request[0] != BLNetworkDataParse.CLOUD_MATCH) {
            return null;
        }
        byte[] learned = Arrays.copyOfRange(request, Math.min(9, request.length), request.length);
        ByteBuffer ids = ByteBuffer.allocate(4 * SETS.size());
        SETS.forEach((id, set) -> {
            if (Arrays.equals(learned, codeOf(set))) {
                ids.putInt(id);
            }
        });
        ByteBuffer reply = ByteBuffer.allocate(48 + ids.position());
        reply.putShort(34, Short.reverseBytes((short) (ids.position() == 0 ? -100 : 0)));
        reply.position(48);
        reply.put(ids.array(), 0, ids.position());
        return reply.array();
    }

    /** The code bytes of a code set's "code" line. */
    private static byte[] codeOf(String set) {
        for (String line : set.split("\n")) {
            if (line.startsWith("code=")) {
                String hex = line.substring(5).trim();
                byte[] code = new byte[hex.length() / 2];
                for (int i = 0; i < code.length; i++) {
                    code[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                }
                return code;
            }
        }
        return new byte[0];
    }
}
