/*
 * Holds one decoded barcode: its text, raw bytes, points, format and an optional metadata map
 * created on first use.
 */
package barcode.result;

import com.google.zxing.BarcodeFormat;

import java.util.EnumMap;
import java.util.Map;

public final class Result {

  public final String text;

  public final byte[] rawBytes;

  public ResultPoint[] resultPoints;

  public final BarcodeFormat format;

  public Map resultMetadata;

  public Result(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format) {
    this(text, rawBytes, resultPoints, format, 0);
  }

  public Result(String text,
                byte[] rawBytes,
                ResultPoint[] resultPoints,
                BarcodeFormat format,
                int numBits) {
    this.text = text;
    this.rawBytes = rawBytes;
    this.resultPoints = resultPoints;
    this.format = format;
    this.resultMetadata = null;
  }

  /**
   * The map starts null and becomes an EnumMap keyed by ResultMetadataType on the first put; a
   * repeated type replaces the earlier value.
   */
  public void putMetadata(ResultMetadataType type, Object value) {
    if (resultMetadata == null) {
      resultMetadata = new EnumMap<ResultMetadataType,Object>(ResultMetadataType.class);
    }
    resultMetadata.put(type, value);
  }

  public void putAllMetadata(Map metadata) {
    // A null map is ignored; when no metadata exists yet the given map is adopted by reference, so
    // later changes to it show here.
    if (metadata != null) {
      if (resultMetadata == null) {
        resultMetadata = metadata;
      } else {
        resultMetadata.putAll(metadata);
      }
    }
  }

  @Override
  public String toString() {
    return text;
  }

}
