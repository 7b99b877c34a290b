/*
 * Forwards a selected position to the holder's page indicator as its dot count.
 */
package app.aircon.timer;

public final class CountListener implements IndexCallback {

    public final AcViewHolder owner;
    public CountListener(AcViewHolder holder) {
        owner = holder;
    }
    public void onIndexSelected(int pos) {
        owner.pageIndicator.setCount(pos);
    }
}
