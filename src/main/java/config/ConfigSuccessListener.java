package config;

/**
 * Told when online config has been loaded from the server.
 */
public interface ConfigSuccessListener {

    void onConfigSuccess();
}
