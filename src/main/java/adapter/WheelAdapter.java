/*
 * Gives WheelView the list's size as its item count and each item's String.valueOf text, so any
 * element type can be shown.
 */
package adapter;

import java.util.List;

/** The items of a WheelView, written as they are. */
public final class WheelAdapter {
    private final List<?> items;

    public WheelAdapter(List<?> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getItem(int index) {
        return String.valueOf(items.get(index));
    }
}
