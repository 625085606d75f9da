package c.w.k;

/**
 * Receives one result of the pay module (the name is the one its callers use).
 */
public interface f02<T> {

    void result(T t);
}
