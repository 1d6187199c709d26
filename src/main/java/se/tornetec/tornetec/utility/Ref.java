package se.tornetec.tornetec.utility;

/**
 * Holds one value that a callback fills in for its caller.
 */
public class Ref<T> {
    private T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
