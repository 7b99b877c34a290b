/*
 * Holds a default keyline layout plus stepped left and right variants, and blends between them as
 * the scroll position nears either end. The constructor measures how far the outer keylines of the
 * end left and right steps have moved from the default. It then turns each step's move into a
 * cumulative offset from 0 to 1. interpolate maps a scroll position to progress through those
 * offsets and blends the two enclosing steps keyline by keyline. distributeKeylines and
 * moveKeyline are static helpers that build new states from an existing one.
 */
package keyline;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KeylineStateList {
    public final List leftKeylines;
    public final KeylineState defaultState;
    public final float leftAnchorDistance;
    public final float[] leftOffsets;
    public final float[] rightOffsets;
    public final float rightAnchorDistance;
    public final List rightKeylines;

    public KeylineStateList(@NonNull KeylineState defaultState, @NonNull ArrayList<KeylineState> leftKeylines, @NonNull ArrayList<KeylineState> rightKeylines) {
        this.defaultState = defaultState;
        this.leftKeylines = Collections.unmodifiableList(leftKeylines);
        this.rightKeylines = Collections.unmodifiableList(rightKeylines);
        // Both lists must be non-empty. The left distance is how far the chosen left step's first
        // keyline sits from the default's first keyline; the right distance is the same measure
        // using the last keylines.
        this.leftAnchorDistance = ((KeylineState) android.support.v4.media.OutlineUtils.getFromEnd(leftKeylines, 1)).getFirstKeyline().loc - defaultState.getFirstKeyline().loc;
        this.rightAnchorDistance = defaultState.getLastKeyline().loc - ((KeylineState) android.support.v4.media.OutlineUtils.getFromEnd(rightKeylines, 1)).getLastKeyline().loc;
        this.leftOffsets = computeOffsets(this.leftAnchorDistance, leftKeylines, true);
        this.rightOffsets = computeOffsets(this.rightAnchorDistance, rightKeylines, false);
    }

    @NonNull
    public static KeylineState distributeKeylines(@NonNull KeylineState default_state, float n2, float n3, boolean bl, float n4) {
        List<Keyline> list = default_state.keylines;
        ArrayList<Keyline> list2 = new ArrayList<Keyline>(list);
        KeylineStateBuilder keylineStateBuilder = new KeylineStateBuilder(default_state.itemSize, n3);
        int n5 = 0;
        for (Keyline keyline : list) {
            if (!keyline.isAnchor) continue;
            ++n5;
        }
        float f = bl ? n2 : 0.0f;
        n2 /= (float)(list.size() - n5);
        for (int i = 0; i < list2.size(); ++i) {
            Keyline keyline = list2.get(i);
            if (keyline.isAnchor) {
                keylineStateBuilder.addKeyline(keyline.locOffset, keyline.mask, keyline.maskedItemSize, false, true, keyline.cutoff, 0.0f, 0.0f);
                continue;
            }
            // Focal status follows the default state's focal index range, by position in the list.
            boolean bl2 = i >= default_state.firstFocalKeylineIndex && i <= default_state.lastFocalKeylineIndex;
            float f2 = keyline.maskedItemSize - n2;
            float f3 = MaskMath.childMask(f2, default_state.itemSize, n4);
            float f4 = f2 / 2.0f + f;
            // The move from the old centre is stored as a left/top padding shift when bl is true;
            // otherwise it is negated and stored as a right/bottom shift.
            float f5 = f4 - keyline.locOffset;
            keylineStateBuilder.addKeyline(f4, f3, f2, bl2, false, keyline.cutoff, bl ? f5 : 0.0f, bl ? 0.0f : -f5);
            f += f2;
        }
        return keylineStateBuilder.build();
    }

    @NonNull
    public static float[] computeOffsets(float f, ArrayList<KeylineState> list, boolean bl) {
        int n2 = list.size();
        float[] arrf = new float[n2];
        int n3 = 1;
        while (n3 < n2) {
            int n4 = n3 - 1;
            KeylineState keylineState = list.get(n4);
            KeylineState keylineState2 = list.get(n3);
            float f2 = bl ? keylineState2.getFirstKeyline().loc - keylineState.getFirstKeyline().loc : keylineState.getLastKeyline().loc - keylineState2.getLastKeyline().loc;
            arrf[n3] = f2 /= f;
            if (n3 == n2 - 1) {
                arrf[n3] = 1.0f;
            } else {
                arrf[n3] = arrf[n4] + f2;
            }
            // Equals n3 + 1.
            n3 = n4 + 2;
        }
        return arrf;
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty.
     */
    public final KeylineState getLeftEndKeyline() {
        List list = this.leftKeylines;
        return (KeylineState)list.get(list.size() - 1);
    }

    public final KeylineState getRightEndKeyline() {
        List list = this.rightKeylines;
        return (KeylineState)list.get(list.size() - 1);
    }

    @NonNull
    public final KeylineState interpolate(float float2, float f, float f2) {
        float f3 = this.leftAnchorDistance + f;
        float f4 = f2 - this.rightAnchorDistance;
        float float3 = this.getLeftEndKeyline().getFirstFocalKeyline().leftOrTopPaddingShift;
        float f5 = this.getRightEndKeyline().getLastFocalKeyline().rightOrBottomPaddingShift;
        // When an end's anchor distance equals its outer focal padding shift, that end's zone is
        // widened by the shift.
        if (this.leftAnchorDistance == float3) {
            f3 += float3;
        }
        if (this.rightAnchorDistance == f5) {
            f4 -= f5;
        }
        float progress;
        List steps;
        float[] arrf;
        if (float2 < f3) {
            // Left progress runs from 1 at the minimum down to 0 at the zone edge. Right progress
            // runs from 0 at its zone edge up to 1 at the maximum.
            progress = animation.LerpUtils.lerpInRange(1.0f, 0.0f, f, f3, float2);
            steps = this.leftKeylines;
            arrf = this.leftOffsets;
        } else if (float2 > f4) {
            progress = animation.LerpUtils.lerpInRange(0.0f, 1.0f, f4, f2, float2);
            steps = this.rightKeylines;
            arrf = this.rightOffsets;
        } else {
            return this.defaultState;
        }
        // Find the two neighbouring steps whose offsets enclose the progress, and the fraction between them.
        int n2 = steps.size();
        float f7 = arrf[0];
        float[] range = new float[]{0.0f, 0.0f, 0.0f};
        // For example, offsets 0, 0.3, 0.6 and 1 with progress 0.45 select steps 1 and 2 with
        // fraction 0.5. If no offset reaches the progress, range stays zero and step 0 is blended
        // with itself.
        for (int n3 = 1; n3 < n2; ++n3) {
            float f10 = arrf[n3];
            if (progress <= f10) {
                range = new float[]{animation.LerpUtils.lerpInRange(0.0f, 1.0f, f7, f10, progress), n3 - 1, n3};
                break;
            }
            f7 = f10;
        }
        KeylineState keylineState = (KeylineState) steps.get((int) range[1]);
        KeylineState keylineState2 = (KeylineState) steps.get((int) range[2]);
        float fraction = range[0];
        // Both steps need the same item size and keyline count. The blended keylines are never
        // anchors and lose their cutoff and padding shifts.
        if (keylineState.itemSize != keylineState2.itemSize) {
            throw new IllegalArgumentException("Keylines being linearly interpolated must have the same item size.");
        }
        List<Keyline> list = keylineState.keylines;
        int size = list.size();
        List<Keyline> list2 = keylineState2.keylines;
        if (size != list2.size()) {
            throw new IllegalArgumentException("Keylines being linearly interpolated must have the same number of keylines.");
        }
        ArrayList<Keyline> arrayList = new ArrayList<Keyline>();
        for (int i = 0; i < list.size(); ++i) {
            Keyline keyline = list.get(i);
            Keyline keyline2 = list2.get(i);
            arrayList.add(new Keyline(animation.LerpUtils.lerp(keyline.loc, keyline2.loc, fraction), animation.LerpUtils.lerp(keyline.locOffset, keyline2.locOffset, fraction), animation.LerpUtils.lerp(keyline.mask, keyline2.mask, fraction), animation.LerpUtils.lerp(keyline.maskedItemSize, keyline2.maskedItemSize, fraction), false, 0.0f, 0.0f, 0.0f));
        }
        // The focal index bounds are blended too, using lerpInt.
        int firstFocal = animation.LerpUtils.lerpInt(keylineState.firstFocalKeylineIndex, fraction, keylineState2.firstFocalKeylineIndex);
        int lastFocal = animation.LerpUtils.lerpInt(keylineState.lastFocalKeylineIndex, fraction, keylineState2.lastFocalKeylineIndex);
        return new KeylineState(keylineState.itemSize, arrayList, firstFocal, lastFocal);
    }

    @NonNull
    public static KeylineState moveKeyline(@NonNull KeylineState keylineState, int n2, int n3, float n6, int n4, int n5, float f) {
        ArrayList<Keyline> arrayList = new ArrayList<Keyline>(keylineState.keylines);
        arrayList.add(n3, arrayList.remove(n2));
        KeylineStateBuilder keylineStateBuilder = new KeylineStateBuilder(keylineState.itemSize, f);
        for (n2 = 0; n2 < arrayList.size(); ++n2) {
            Keyline keyline = (Keyline)arrayList.get(n2);
            float f2 = keyline.maskedItemSize;
            boolean bl = n2 >= n4 && n2 <= n5;
            keylineStateBuilder.addKeyline(f2 / 2.0f + n6, keyline.mask, f2, bl, keyline.isAnchor, keyline.cutoff, 0.0f, 0.0f);
            n6 += keyline.maskedItemSize;
        }
        return keylineStateBuilder.build();
    }
}
