/*
 * Holds a version number and the ordered names of ad lifecycle events: request, success, show,
 * click, show timeout, video completion, and the two error kinds.
 */
package app.ads.codes;

public class AdEventNames {

    public static int eventVersion = 4;

    public static String[] eventNames = new String[]{
        "dbt_ad_request",
        "dbt_ad_success",
        "dbt_ad_show",
        "dbt_ad_click",
        "dbt_ad_showTimeOut",
        "dbt_ad_videoComplete",
        "dbt_ad_requestError",
        "dbt_ad_showError",
    };
}
