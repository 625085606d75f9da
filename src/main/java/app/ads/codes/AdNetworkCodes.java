/*
 * Maps network name strings to id strings in a public static HashMap that is filled once when the
 * class loads. Lookups match the exact stored text, which is all lowercase and sometimes contains
 * a space, so any other spelling gets null from get.
 */
package app.ads.codes;

import java.util.HashMap;

public class AdNetworkCodes {

    public static HashMap<String, String> adNetworkIds = new HashMap<>();

    /**
     * put replaces the value for a duplicate key, so adding a name that is already listed would
     * silently override its earlier id.
     */
    static
    {
        adNetworkIds.put("admob", "4");
        adNetworkIds.put("ad manager", "4");
        adNetworkIds.put("amazon", "59");
        adNetworkIds.put("applovin", "8");
        adNetworkIds.put("bidmachine", "69");
        adNetworkIds.put("bigo", "524");
        adNetworkIds.put("chartboost", "29");
        // These three names share "19", so a lookup by any of them returns the same id; the other
        // repeated values below work the same way.
        adNetworkIds.put("fyber", "19");
        adNetworkIds.put("inneractive", "19");
        adNetworkIds.put("dt exchange", "19");
        adNetworkIds.put("inmobi", "80");
        adNetworkIds.put("ironsource", "18");
        adNetworkIds.put("vungle", "7");
        adNetworkIds.put("liftoff", "7");
        adNetworkIds.put("line", "522");
        adNetworkIds.put("facebook", "17");
        adNetworkIds.put("meta", "17");
        adNetworkIds.put("mbridge", "15");
        adNetworkIds.put("mintegral", "15");
        adNetworkIds.put("moloco", "549");
        adNetworkIds.put("mytarget", "33");
        adNetworkIds.put("pangle", "81");
        adNetworkIds.put("pubmatic", "513");
        adNetworkIds.put("reklamup", "70");
        adNetworkIds.put("tradplus", "58");
        adNetworkIds.put("unity", "6");
        adNetworkIds.put("verve", "50");
        adNetworkIds.put("hybid", "50");
        adNetworkIds.put("yandex", "63");
        adNetworkIds.put("zmaticoo", "542");
    }
}
