package loginview;

import android.app.Activity;

/**
 * Makes the login views of tags that LoginViewManager has no view for (a login module that brings
 * its own views lists its factory in META-INF/services).
 */
public interface ViewFactory {
    boolean canHandle(String tag);

    LoginView createView(Activity activity, String tag);
}
