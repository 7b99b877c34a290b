/*
 * Declares one callback that receives an int index when one is selected.
 */
package app.aircon.timer;

public interface IndexCallback {
    void onIndexSelected(int i);
}
