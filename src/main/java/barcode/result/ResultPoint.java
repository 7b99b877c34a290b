/*
 * Immutable 2D point with value equality, a hash built from both coordinates, and a static
 * distance helper.
 */
package barcode.result;

import com.google.zxing.common.detector.MathUtils;

public class ResultPoint {
  
  public final float x;
  public final float y;

  public ResultPoint(float x, float y) {
    this.x = x;
    this.y = y;
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof ResultPoint) {
      ResultPoint otherPoint = (ResultPoint) other;
      // Coordinates are compared exactly, with no tolerance.
      return x == otherPoint.x && y == otherPoint.y;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Combines the bit patterns of both coordinates, so equal points hash alike and swapping x and
    // y usually changes the hash.
    return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
  }

  @Override
  public final String toString() {
    // Prints as (x,y), for example (1.0,2.5).
    StringBuilder result = new StringBuilder(25);
    result.append('(');
    result.append(x);
    result.append(',');
    result.append(y);
    result.append(')');
    return result.toString();
  }

  /**
    Calculates the distance between two ResultPoints
   */
  public static float distance(ResultPoint pattern1, ResultPoint pattern2) {
    return MathUtils.distance(pattern1.x ,pattern1.y,pattern2.x,pattern2.y);
  }

  
}
