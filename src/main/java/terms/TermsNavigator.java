package terms;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.common.dl.R;

/** Opens the terms of service or the privacy policy (the terms_url and privacy_url strings). */
public class TermsNavigator {

    public static void gotoTermsServiceStatic(Activity activity) {
        open(activity, activity.getString(R.string.terms_url));
    }

    public static void gotoPrivacyPolicyStatic(Activity activity) {
        open(activity, activity.getString(R.string.privacy_url));
    }

    private static void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
