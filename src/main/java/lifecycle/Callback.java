package lifecycle;

/**
 * The work that a host Activity hands to one BaseActivity handler; its result is the handler's.
 */
public interface Callback<T> {
    T invoke();
}
