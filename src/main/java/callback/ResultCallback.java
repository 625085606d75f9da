package callback;

/**
 * Callback with a plain result notice and a variant that carries a message string.
 */
public interface ResultCallback {

  void onResult();

  void onResultWithMessage(String message);
}
