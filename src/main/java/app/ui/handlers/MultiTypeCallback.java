/*
 * Groups several unrelated callback implementations in one class, with the kind field chosen at
 * construction selecting behaviour where methods switch on it. Many of the interface callbacks do
 * nothing. The class also holds static helpers with no shared state: a binary search for a
 * matching rule in a newline-separated byte table, a length-prefixed encoding of protocol names,
 * and a check of the running VM's name. The Glide encoder methods write a GIF's source bytes to a
 * file. The media methods point an extractor or retriever at a file descriptor.
 */
package app.ui.handlers;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.core.provider.FontsContractCompat;
import androidx.profileinstaller.ProfileInstaller;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;
import com.lorlalin.smarthome.net.AsyncCallBack;

import app.model.PositionClickListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import okhttp3.Protocol;
import okio.Buffer;

public final class MultiTypeCallback implements PositionClickListener, AsyncCallBack, DiskCache, Downsampler.DecodeCallbacks, ProfileInstaller.DiagnosticsCallback, ResourceEncoder {
    public static volatile MultiTypeCallback instance;
    /**
     * Read by onResultReceived, q and r; 10 and 14 are the only values given special handling
     * here.
     */
    public final int kind;

    public MultiTypeCallback(int p2) {
        this.kind = p2;
    }

    private void emptyPreExecute() {}

    private void noPreExecute() {}

    public void onDiagnosticReceived(int p1, Object payload) {}

    /**
     * Binary search over the newline-separated rules for an entry matching the labels,
     * starting at {@code labelIndex} and joined with dots.
     */
    public static final String findPublicSuffixRule(byte[] rules, byte[][] labels, int labelIndex) {
        // Acts as the exclusive upper bound of the search window and shrinks to a line's leading
        // newline when the labels sort before that line.
        int rulesSize = rules.length;
        int min = 0;
        // The rules must end with a newline byte, because the forward scan below stops only at
        // byte 10 and would otherwise run past the array.
        while (min < rulesSize) {
            int mid = (min + rulesSize) / 2;
            // Moves back from the midpoint to the previous newline, or to -1 at the start of the
            // array, so that start lands on the first byte of a whole rule line.
            while (mid > -1 && rules[mid] != 10) {
                --mid;
            }
            int start = mid + 1;
            // Starting at 1 assumes every rule line is at least one byte long.
            int checkStart = 1;
            int checkEnd;
            while (true) {
                checkEnd = start + checkStart;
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
                // The labels are compared as one dotted string. For labels {"co","uk"} at index 0,
                // the bytes compared in turn are c, o, '.', u, k.
                if (expectDot != 0) {
                    // '.' between two labels
                    search = 46;
                    expectDot = 0;
                } else {
                    search = labels[otherLabel][labelPos] & 0xff;
                }
                byte ruleByte = rules[start + rulePos];
                // Both bytes are taken as unsigned values, so the order follows raw byte values
                // and non-ASCII bytes sort after ASCII.
                compare = search - (ruleByte & 0xff);
                if (compare != 0) {
                    break;
                }
                rulePos++;
                labelPos++;
                // Stops when the rule line is used up. The leftover lengths below then decide
                // whether the labels were longer.
                if (rulePos == ruleLen) {
                    break;
                }
                if (labels[otherLabel].length != labelPos) {
                    continue;
                }
                // The last label is used up, so the comparison ends with compare still 0.
                if (otherLabel == labels.length - 1) {
                    break;
                }
                otherLabel++;
                expectDot = 1;
                // Set to -1 because the dot comparison that follows also increments labelPos,
                // which leaves it at 0 for the first byte of the next label.
                labelPos = -1;
            }
            if (compare >= 0) {
                if (compare > 0) {
                    min = checkEnd + 1;
                    continue;
                }
                // When one side is a prefix of the other, the longer side sorts later. The search
                // goes right if bytes remain in the labels, left if bytes remain in the rule, and
                // an exact match occurs only when both are used up. Tracing {"co","uk"} against
                // the line "co.uk" leaves 0 and 0, so the rule is returned.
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
            // Shrinks the window so that only lines before this one are searched. If mid is -1 the
            // loop ends and null is returned.
            rulesSize = mid;
        }
        return null;
    }

    /**
     * Keeps every protocol except HTTP_1_0, in input order, and returns each kept protocol's
     * toString value. Every element must be a Protocol or the cast throws.
     */
    public static ArrayList protocolsToStrings(List list) {
        ArrayList removed = new ArrayList<>();
        for (Object item : list) {
            Protocol proto = (Protocol) item;
            if (proto != Protocol.HTTP_1_0) {
                removed.add(item);
            }
        }
        ArrayList<String> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(removed, 10));
        for (Protocol proto : (ArrayList<Protocol>) removed) {
            result.add(proto.toString());
        }
        return result;
    }

    public static byte[] encodeProtocols(List list) {
        Buffer buffer = new Buffer();
        for (String str : (ArrayList<String>) protocolsToStrings(list)) {
            // Each entry is one length byte followed by its UTF-8 text. A two-character name "ab"
            // becomes the bytes 2, 'a', 'b'. The length is the character count, which equals the
            // byte count only for ASCII names.
            buffer.writeByte(str.length());
            buffer.writeUtf8(str);
        }
        return buffer.readByteArray();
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

    @Override
    public void onResultReceived(int code, Object payload) {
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
    public void put(Key key, DiskCache.Writer writer) {
    }

    @Override
    public File get(Key key) {
        return null;
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        // The data must be a Resource holding a GifDrawable. The drawable's undecoded buffer is
        // written directly to the file.
        GifDrawable drawable = (GifDrawable) ((Resource) data).get();
        boolean written;
        try {
            ByteBufferUtil.toFile(drawable.getBuffer(), file);
            written = true;
        } catch (IOException e) {
            Log.isLoggable("GifEncoder", 5);
            // An IOException is not rethrown; the caller only sees false.
            written = false;
        }
        return written;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // SOURCE matches encode, which writes the original GIF bytes and not a re-encoded result.
        return EncodeStrategy.SOURCE;
    }

    @Override
    public void onDecodeComplete(BitmapPool pool, Bitmap bitmap) {
    }

    @Override
    public void onObtainBounds() {
    }

    public int o(Object obj) {
        // The object must be a FontsContractCompat.FontInfo; the result is its weight as reported
        // by the font provider.
        return ((FontsContractCompat.FontInfo) obj).getWeight();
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
    public void clear() {}

    @Override
    public void delete(Key key) {}

    /**
     * kind 10 reads from a region of an asset file, and any other kind from a
     * ParcelFileDescriptor; the object must match that type or the cast fails.
     */
    public void q(MediaExtractor extractor, Object object) throws IOException {
        switch (kind) {
            case 10:
                AssetFileDescriptor fd = (AssetFileDescriptor) object;
                extractor.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                break;
            default:
                extractor.setDataSource(((ParcelFileDescriptor) object).getFileDescriptor());
                break;
        }
    }

    /**
     * Uses the same kind-based dispatch as q. Kind 10 passes the descriptor's start offset and
     * length, so only that region of the underlying file is read.
     */
    public void r(MediaMetadataRetriever retriever, Object object) {
        switch (kind) {
            case 10:
                AssetFileDescriptor fd = (AssetFileDescriptor) object;
                retriever.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                break;
            default:
                retriever.setDataSource(((ParcelFileDescriptor) object).getFileDescriptor());
                break;
        }
    }

    public boolean t(Object frame) {
        // The object must be a FontInfo; returns its italic flag.
        return ((FontsContractCompat.FontInfo) frame).isItalic();
    }
}
