/*
 * Used with Comparator.comparing and a Collator to sort the city list and the province list. The
 * kind must match the item type, or the cast throws ClassCastException.
 */
package app.account;

import com.lorlalin.smarthome.data.CityInfo;
import com.lorlalin.smarthome.data.ProvincesInfo;

import java.util.function.Function;

/**
 * Sort key: the city name for kind 0, the province name otherwise.
 */
public final class NameKeyExtractor implements Function {
    public final int kind;

    public NameKeyExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object item) {
        switch(this.kind) {
            case 0:
                return ((CityInfo)item).getCity();
            default:
                return ((ProvincesInfo)item).getProvince();
        }
    }
}
