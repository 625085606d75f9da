package lifecycle;

/**
 * Stored by BaseActivity.setBackPressCallback.
 */
public interface BackPressListener {
}
