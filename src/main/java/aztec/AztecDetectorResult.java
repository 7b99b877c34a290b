/*
 * Immutable holder for what the Aztec detector found: the sampled bit matrix, the located points,
 * whether the symbol is compact, and its data-block and layer counts.
 */
package aztec;

import barcode.result.ResultPoint;
import com.google.zxing.common.BitMatrix;

public final class AztecDetectorResult {
    public final BitMatrix bits;
    public final boolean compact;
    public final int nbDatamatrixBlocks;
    public final int nbLayers;
    public final ResultPoint[] points;

    public AztecDetectorResult(BitMatrix bitMatrix, ResultPoint[] resultPointArr, boolean z, int i, int i2) {
        this.bits = bitMatrix;
        this.points = resultPointArr;
        this.compact = z;
        this.nbDatamatrixBlocks = i;
        this.nbLayers = i2;
    }
}
