/*
 * Holds an int value together with a listener fixed at construction, and exposes both through
 * getters.
 */
package app.download;

public class ValueItem extends BaseItem {
    private int value;
    private final ValueListener listener;
    public int getValue() {
        return value;
    }

    public ValueListener getListener() {
        return listener;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ValueItem valueItem = (ValueItem) o;
        // The listener is ignored, so two items with the same value but different listeners are
        // equal, and the hash is the value itself.
        return value == valueItem.value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    public ValueItem(int value, ValueListener listener) {
        this.value = value;
        this.listener = listener;
    }

    public interface ValueListener {
        void onValueChanged(int value);
    }
}
