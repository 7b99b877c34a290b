package app.ui.handlers;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.cardview.widget.CardView;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.lorlalin.smarthome.net.AsyncCallBack;

import app.model.PositionClickListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class MultiTypeCallback implements PositionClickListener, AsyncCallBack, f2.a_2, x2.b_2, androidx.lifecycle.n0_2, k2.o_2, l1.e_2, i5.b_2, b2.l_2, androidx.core.widget.k_2 {
    public static volatile MultiTypeCallback instance;
    public final int kind;

    public MultiTypeCallback(int p2) {
        this.kind = p2;
    }

    private void emptyPreExecute() {}

    private void noPreExecute() {}

    private void ignoreResult(int p1, Serializable payload) {}

    /**
     * Binary search over the newline-separated rules for an entry matching the labels,
     * starting at {@code labelIndex} and joined with dots.
     */
    public static final String findPublicSuffixRule(byte[] rules, byte[][] labels, int labelIndex) {
        // Binary search over newline-separated rules that must be sorted bytewise; the labels from
        // labelIndex onward are compared as if joined by dots. Returns the matching rule, or null
        // if none matches.
        int rulesSize = rules.length;
        int min = 0;
        while (min < rulesSize) {
            int mid = (min + rulesSize) / 2;
            // Walks back from the midpoint to the previous newline so the comparison always starts
            // at the first byte of a rule.
            while (mid > -1 && rules[mid] != 10) {
                --mid;
            }
            int start = mid + 1;
            int checkStart = 1;
            int checkEnd;
            while (true) {
                checkEnd = start + checkStart;
                // Each rule is assumed to be followed by a newline, so this scan stops before
                // running past the end; the rules must end with byte 10.
                if (rules[checkEnd] == 10) {
                    break;
                }
                ++checkStart;
            }
            int ruleLen = checkEnd - start;
            int otherLabel = labelIndex;
            int expectDot = 0;
            int labelPos = 0;
            int rulePos = 0;
            int compare;
            while (true) {
                int search;
                if (expectDot != 0) {
                    // '.' between two labels
                    search = 46;
                    expectDot = 0;
                } else {
                    // labelPos was set to -1 when the dot was taken, so after the increment it is
                    // 0 and the next label is read from its first byte.
                    search = labels[otherLabel][labelPos] & 0xff;
                }
                byte ruleByte = rules[start + rulePos];
                compare = search - (ruleByte & 0xff);
                if (compare != 0) {
                    break;
                }
                rulePos++;
                labelPos++;
                if (rulePos == ruleLen) {
                    break;
                }
                if (labels[otherLabel].length != labelPos) {
                    continue;
                }
                if (otherLabel == labels.length - 1) {
                    break;
                }
                otherLabel++;
                expectDot = 1;
                labelPos = -1;
            }
            if (compare >= 0) {
                // A host greater than this rule lies after it, so the search resumes just past
                // this rule's newline.
                if (compare > 0) {
                    min = checkEnd + 1;
                    continue;
                }
                // Bytes matched so far are equal, so the longer side decides the order: a shorter
                // host sorts before the rule and a longer one after it.
                int ruleLeft = ruleLen - rulePos;
                int labelLeft = labels[otherLabel].length - labelPos;
                int remaining = labels.length;
                for (int idx = otherLabel + 1; idx < remaining; ++idx) {
                    labelLeft += labels[idx].length;
                }
                if (labelLeft >= ruleLeft) {
                    if (labelLeft <= ruleLeft) {
                        Charset utf8 = StandardCharsets.UTF_8;
                        return new String(rules, start, ruleLen, utf8);
                    }
                    min = checkEnd + 1;
                    continue;
                }
            }
            // A smaller host, or a shorter one with an equal prefix, lies before this rule, so the
            // upper bound moves to the rule's start.
            rulesSize = mid;
        }
        return null;
    }

    /**
     * HTTP_1_0 entries are dropped, and the remaining protocols are returned as their name strings
     * in the input order.
     */
    public static ArrayList protocolsToStrings(List list) {
        ArrayList removed = new ArrayList<>();
        for (Object item : list) {
            f7.w_2 proto = (f7.w_2) item;
            if (proto != f7.w_2.HTTP_1_0) {
                removed.add(item);
            }
        }
        ArrayList<String> result = new ArrayList<>(p6.i_2.U(removed));
        for (f7.w_2 proto : (ArrayList<f7.w_2>) removed) {
            result.add(proto.a);
        }
        return result;
    }

    /**
     * Each protocol name is written after a one-byte length, so a name must be shorter than 256
     * characters. For example, "h2" becomes 2,'h','2'.
     */
    public static byte[] encodeProtocols(List list) {
        s7.e_2 buffer = new s7.e_2();
        for (String str : (ArrayList<String>) protocolsToStrings(list)) {
            buffer.J(str.length());
            buffer.P(str);
        }
        long size = buffer.b;
        return buffer.o(size);
    }

    public static s7.h hexToBytes(String hex) {
        // An odd length cannot be split into byte pairs and is rejected. For example, "0aff" gives
        // the bytes 0x0a and 0xff.
        if (hex.length() % 2 == 0) {
            byte[] bytes = new byte[hex.length() / 2];
            int index = bytes.length;
            int i = 0;
            while (i < index) {
                bytes[i] = ((byte)((t7.b_2.a(hex.charAt((i * 2))) << 4) + t7.b_2.a(hex.charAt((i * 2 + 1)))));
                ++i;
            }
            return new s7.h(bytes);
        }
        String message = "Unexpected hex string: " + hex;
        throw new IllegalArgumentException(message.toString());
    }

    public static s7.h encodeUtf8(String text) {
        byte[] bytes = text.getBytes(d7.a_2.a);
        s7.h byteString = new s7.h(bytes);
        // Keeps the source text on the byte string, so it does not need to be decoded from the
        // bytes again.
        byteString.c_2 = text;
        return byteString;
    }

    public static boolean isDalvik() {
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    private void skipPostExecute(SendDataResultInfo sendDataresultinfo) {}

    private void ignorePostExecute(SendDataResultInfo sendDataresultinfo) {}

    private void noPostExecute(SendDataResultInfo sendDataresultinfo) {}

    private void emptyPostExecute(SendDataResultInfo sendDataresultinfo) {}

    private void skipPreExecute() {}

    private void ignorePreExecute() {}

    public void setCardElevation(float elevation, f2.e_2 delegate) {
        q.a_2 background = (q.a_2) ((Drawable) delegate.b);
        CardView cardView = (CardView) delegate.c_2;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        // The background is rebuilt and redrawn only when elevation or one of the two padding
        // flags has changed; the padding is recomputed in every case.
        if ((elevation != background.e) || (background.f != useCompatPadding) || (background.g != preventCornerOverlap)) {
            background.e = elevation;
            background.f = useCompatPadding;
            background.g = preventCornerOverlap;
            background.b(null);
            background.invalidateSelf();
        }
        this.updateCardPadding(delegate);
    }

    public void updateCardPadding(f2.e_2 delegate) {
        // Without compat padding the card gets no extra inset; otherwise the padding is rounded up
        // from the elevation and corner radius so the shadow fits.
        if (!((CardView) delegate.c_2).getUseCompatPadding()) {
            delegate.K(0, 0, 0, 0);
        } else {
            Drawable background = (Drawable) delegate.b;
            float elevation = ((q.a_2) background).e;
            float radius = ((q.a_2) background).a;
            CardView cardView = (CardView) delegate.c_2;
            int horizontalPadding = (int) Math.ceil(q.b_2.a(elevation, radius, cardView.getPreventCornerOverlap()));
            int verticalPadding = (int) Math.ceil(q.b_2.b(elevation, radius, cardView.getPreventCornerOverlap()));
            delegate.K(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        }
    }

    @Override
    public androidx.lifecycle.l0_2 a(Class modelClass) {
        return new i1.a_2();
    }

    @Override
    public void b(int code, Serializable payload) {
        switch (kind) {
            case 14:
                break;
            default:
                switch (code) {
                    case 6:
                    case 7:
                    case 8:
                        Throwable throwable = (Throwable) payload;
                        break;
                }
        }
    }

    @Override
    public void c(b2.f_2 key, androidx.appcompat.app.n0_2 writer) {
    }

    @Override
    public File d(b2.f_2 key) {
        return null;
    }

    @Override
    public Object g() {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            return new f2.j_2(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns false instead of throwing when the write fails.
     */
    @Override
    public boolean h(Object data, File file, b2.i_2 options) {
        o2.b_2 drawable = (o2.b_2) ((d2.z_2) data).get();
        boolean written;
        try {
            w2.b_2.d(((o2.f_2) drawable.a.b).a.d.asReadOnlyBuffer(), file);
            written = true;
        } catch (IOException e) {
            Log.isLoggable("GifEncoder", 5);
            written = false;
        }
        return written;
    }

    @Override
    public int j(b2.i_2 options) {
        return 1;
    }

    @Override
    public void k(Bitmap bitmap, e2.b_2 pool) {
    }

    @Override
    public void m() {
    }

    public int o(Object obj) {
        return (((m0.g_2) obj).c);
    }

    @Override
    public void onClick(int p1) {}

    @Override
    public void onPostExecute(SendDataResultInfo sendDataresultinfo) {
        int currentKind = this.kind;
    }

    @Override
    public void onPreExecute() {
        int currentKind = this.kind;
    }

    @Override
    public void p() {}

    /**
     * kind 10 reads from a region of an asset file, kind 11 from an in-memory buffer, and any
     * other kind from a ParcelFileDescriptor; the object must match that type or the cast fails.
     */
    public void q(MediaExtractor extractor, Object object) throws IOException {
        switch (kind) {
            case 10:
                AssetFileDescriptor fd = (AssetFileDescriptor) object;
                extractor.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                break;
            case 11:
                ByteBuffer buffer = (ByteBuffer) object;
                extractor.setDataSource(new k2.c0_2(buffer));
                break;
            default:
                extractor.setDataSource(((ParcelFileDescriptor) object).getFileDescriptor());
                break;
        }
    }

    public void r(MediaMetadataRetriever retriever, Object object) {
        switch (kind) {
            case 10:
                AssetFileDescriptor fd = (AssetFileDescriptor) object;
                retriever.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                break;
            case 11:
                ByteBuffer data = (ByteBuffer) object;
                retriever.setDataSource(new k2.c0_2(data));
                break;
            default:
                retriever.setDataSource(((ParcelFileDescriptor) object).getFileDescriptor());
                break;
        }
    }

    public boolean t(Object frame) {
        return ((m0.g_2) frame).d;
    }
}
