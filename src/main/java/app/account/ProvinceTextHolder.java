/*
 * Plain holder for one TextView label, with no behaviour of its own.
 */
package app.account;

import android.widget.TextView;

public final class ProvinceTextHolder {
    public TextView label;

}
