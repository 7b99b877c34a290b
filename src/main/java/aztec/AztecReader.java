/*
 * Decodes an Aztec symbol from a binarized image, running detection and decoding at most twice:
 * first normally, then mirrored. The points from the attempt that succeeded go to an optional
 * callback hint. They are also attached to the Result, along with the decoded text, the raw bytes
 * and any byte-segment and error-correction metadata. Each call creates its own Detector, so reset
 * has nothing to clear.
 */
package aztec;

import barcode.result.BinaryBitmap;
import barcode.result.DecodeHintType;
import barcode.result.FormatException;
import barcode.result.NotFoundException;
import barcode.result.Reader;
import barcode.result.Result;
import barcode.result.ResultMetadataType;
import barcode.result.ResultPoint;
import com.google.zxing.BarcodeFormat;
import com.lorlalin.smarthome.common.DecoderResult;
import decoder.Decoder;
import detector.Detector;
import scanner.ResultPointCallback;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {
    @Override // barcode.result.Reader
    public final Result decode(BinaryBitmap binaryBitmap, Map map) throws NotFoundException, FormatException {
        Detector detector = new Detector(binaryBitmap.getBlackMatrix());
        DecoderResult decoderResult = null;
        ResultPoint[] resultPointArr2 = null;
        NotFoundException notFoundException;
        FormatException formatException;
        try {
            AztecDetectorResult detect = detector.detect(false);
            resultPointArr2 = detect.points;
            decoderResult = new Decoder().decode(detect);
            notFoundException = null;
            formatException = null;
        } catch (NotFoundException e2) {
            // Only one of the two exception slots is set, which records the kind of failure the
            // first attempt hit.
            notFoundException = e2;
            formatException = null;
        } catch (FormatException e3) {
            formatException = e3;
            notFoundException = null;
        }
        // Retry as a mirrored symbol; report the first failure if both attempts fail.
        if (decoderResult == null) {
            try {
                AztecDetectorResult detect2 = detector.detect(true);
                resultPointArr2 = detect2.points;
                decoderResult = new Decoder().decode(detect2);
            } catch (NotFoundException | FormatException e) {
                if (notFoundException != null) {
                    throw notFoundException;
                }
                if (formatException != null) {
                    throw formatException;
                }
                throw e;
            }
        }
        // Callers that want the located points pass a ResultPointCallback under
        // NEED_RESULT_POINT_CALLBACK. A null map or a missing hint skips this step.
        if (map != null) {
            ResultPointCallback resultPointCallback = (ResultPointCallback) map.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (resultPointCallback != null) {
                for (ResultPoint resultPoint : resultPointArr2) {
                    resultPointCallback.foundPossibleResultPoint(resultPoint);
                }
            }
        }
        System.currentTimeMillis();
        // The text comes from decoderResult.name and the raw bytes from store. Byte segments and
        // the error-correction level are attached only when present.
        Result result = new Result(decoderResult.name, (byte[]) decoderResult.store, resultPointArr2, BarcodeFormat.AZTEC, 0);
        List list = (List) decoderResult.list;
        if (list != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, list);
        }
        String str = decoderResult.updateMark;
        if (str != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, str);
        }
        return result;
    }

    @Override // barcode.result.Reader
    public final void reset() {
    }
}
