/*
 * Holds the program's build-level constants for payment channels and the catalogue of in-app
 * purchase items. The string and boolean fields at the top are compile-time constants that other
 * classes read by name. The nested PayItem enum lists each purchasable item with its id, title,
 * description, price, sku and type. Two static lookups in the enum scan it by sku or by id. Four
 * parallel arrays after the enum each copy one field from every constant, so index i in each array
 * describes the constant named payItem i.
 */
package com.pay;

/**
 * All members are static, so callers read them through the class name; no member of this class
 * refers to any of the channel constants.
 */
public class PayConstant {

    /**
     * A static final boolean with a literal initializer is a compile-time constant, so each class
     * that reads it gets the value copied in when it compiles; changing it takes effect in a
     * reader only after that reader is recompiled.
     */
    public static final boolean VIVO_MAILIANG = false;
    /**
     * Every String field in this class is also initialized from a literal and so is a compile-time
     * constant inlined into reading classes; editing a literal here reaches a caller only after
     * the caller is recompiled too.
     */
    public static final String GameKey = "###GameKey###";
    /**
     * Read by name from other classes; nothing inside this file uses it or any of the keys that
     * follow.
     */
    public static final String PAY_SECRET = "###PAY_SECRET###";

    //vivo
    public static final String VIVO_CP_ID = "";
    /**
     * The three fields of this group without the ML infix get literals of their own, separate from
     * the ML fields below, so either set can be changed without touching the other.
     */
    public static final String VIVO_APP_ID = "";
    public static final String VIVO_APP_KEY = "";
    /**
     * The ML set mirrors the three fields above field for field (CP id, app id, app key), so a
     * caller switching sets swaps names in pairs.
     */
    public static final String VIVO_ML_CP_ID = "###VIVO_ML_CP_ID###";
    public static final String VIVO_ML_APP_ID = "###VIVO_ML_APP_ID###";
    public static final String VIVO_ML_APP_KEY = "###VIVO_ML_APP_KEY###";

    //pay
    public static final String Ali_ApiKey = "###Ali_ApiKey###";
    /**
     * Second field of this group; like every key field here it is public static final, so it
     * cannot be reassigned at run time.
     */
    public static final String Ali_GameID = "###Ali_GameID###";
    public static final String SOGO_KEY_ID = "###SOGO_KEY_ID###";

    //CoolPad
    public static final String CoolPad_App_Key = "###CoolPad_App_Key###";
    /**
     * Grouped with the field above under one heading; nothing in this class links the fields, so
     * pairing them correctly is left to each caller.
     */
    public static final String CoolPad_Pay_Key = "###CoolPad_Pay_Key###";
    public static final String CoolPad_APP_ID="###CoolPad_APP_ID###";

    //qihu
    public static final String QH_APPID = "###QH_APPID###";
    /**
     * App id, key and secret of this group are separate constants read only by name.
     */
    public static final String QH_APPKEY = "###QH_APPKEY###";
    public static final String QH_APPSECRET = "###QH_APPSECRET###";

    //taptap
    public static final String Base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArCEZuOem+LNCXaxXtsyF4pyCyRAwxotXx9N3sdTvRAj2X1EtA+NX3me/sLBspCYdwDUv5yoxZfjXjVmNTl4C8hzyKjw71XfJ9EKAZ7c57mbLujJxy9T2rz0OKlAgX2UaNqA644fErtb2Ipn9wbyA2JOK8RclYZTZjGdaRjpcqOtTA0Vd+tRgEmmKvRWXwPGSJFZ68mI0ZTArBQfmxAThBHhZ9HJ/01BHFoHZAgI/MqsGB6Wh/tycu9iIZmMfBCMvY9x96dW0Y+0siYNay2JQW4rtG/dF3mD09lyOvp/+UYT+tgvt2r6gV6WJeWR3uNPVS654nIBDK6LBerRTQWlxUQIDAQAB";
    /**
     * Client id and token follow the long literal above; the three fields under this heading are
     * independent constants with no shared logic.
     */
    public static final  String TAPTAP_CLIENT_ID = "###TAPTAP_CLIENT_ID###";
    public static final  String TAPTAP_CLIENT_TOKEN = "###TAPTAP_CLIENT_TOKEN###";

    //samsung
    public static final String SAMSUNG_PAY_APP_ID = "###SAMSUNG_PAY_APP_ID###";
    /**
     * App id plus two key fields for this group; the two key names differ only in their middle
     * letters, so check the exact name when wiring a caller.
     */
    public static final String SAMSUNG_PAY_APPV_KEY = "###SAMSUNG_PAY_APPV_KEY###";
    public static final String SAMSUNG_PAY_PLATP_KEY = "###SAMSUNG_PAY_PLATP_KEY###";

    //anzhi
    public static final String AnZhi_Key = "###AnZhi_Key###";
    /**
     * Key and secret of this group, both compile-time String constants.
     */
    public static final String AnZhi_SECRET = "###AnZhi_SECRET###";

    //JINLI
    public static final String JINLI_API_KEY = "###JINLI_API_KEY###";
    /**
     * Paired with the API key above; neither is referenced inside this file.
     */
    public static final String JINLI_PRIVATE_KEY = "###JINLI_PRIVATE_KEY###";

    //migu
    public static final String MIGU_CONTENT_CODE = "###MIGU_CONTENT_CODE###";

    //bili
    public static final String BILIBILI_APP_ID = "###BILIBILI_APP_ID###";
    /**
     * This group has five fields (app id, app key, secret key, merchant id, server id), the most
     * of any heading; each is a separate constant.
     */
    public static final String BILIBILI_APP_KEY = "###BILIBILI_APP_KEY###";
    public static final String BILIBILI_SECRET_KEY = "###BILIBILI_SECRET_KEY###";
    public static final String BILIBILI_MERCHANT_ID = "###BILIBILI_MERCHANT_ID###";
    public static final String BILIBILI_SERVER_ID = "###BILIBILI_SERVER_ID###";

    //MeiZu
    public static final String MEIZU_ID = "###MEIZU_ID###";
    /**
     * Id, key and secret of this group; the id is a String like every other id field here, not a
     * number.
     */
    public static final String MEIZU_KEY = "###MEIZU_KEY###";
    public static final String MEIZU_SECRET = "###MEIZU_SECRET###";

    //OPPO
    public static final String OPPO_APP_KEY = "";
    /**
     * Secret, then id, in a different order from the key-first layout of some other groups;
     * declaration order has no effect on use.
     */
    public static final String OPPO_APP_SECRET = "";
    public static final String OPPO_APP_ID = "";

    //TGSDK
    public static final String OPPO_TG_APP_SECRET = "###OPPO_TG_APP_SECRET###";

    //HUAWEI
    public static final String HUAWEI_APP_ID = "";
    /**
     * App id, app secret and a pay key field for this group; callers must pick the right one by
     * name.
     */
    public static final String HUAWEI_APP_SECRET = "";
    public static final String HUAWEI_PAY_RSA_PUBLIC = "";

    //XIAOMI
    public static final String XIAOMI_APPID = "";
    /**
     * Three fields of this group; no method in the class reads them.
     */
    public static final String XIAOMI_APPKEY = "";
    public static final String XIAOMI_SECRET = "";

    //HIHONOR
    public static final String HIHONOR_PAY_RSA_PUBLIC = "";
    /**
     * Four fields under this heading, the pay key first and the ids after it.
     */
    public static final String HIHONOR_APP_ID = "";
    public static final String HIHONOR_CP_ID = "";
    public static final String HIHONOR_APP_SECRET = "";

    //yyb
    public static final String YYB_APP_ID = "###YYB_APP_ID###";

    //chuanyin
    public static final String CHUANYIN_CP_ID = "###CHUANYIN_CP_ID###";
    /**
     * Three ids for this group; AP and CP differ by one letter, so check the name when reading it.
     */
    public static final String CHUANYIN_AP_ID = "###CHUANYIN_AP_ID###";
    public static final String CHUANYIN_API_KEY = "###CHUANYIN_API_KEY###";

    //LINE
    public static final String LINE_CHANNEL_ID = "###LINE_CHANNEL_ID###";
    /**
     * Declared under the same heading as the field above though its prefix differs; those headings
     * are plain comments and do not group fields in the language.
     */
    public static final String PINGPP_APP_ID = "###PINGPP_APP_ID###";

    /**
     * values() returns the constants in declaration order, and that is the order both lookups
     * scan. The arrays below instead name each constant, so their index i always matches the
     * constant named payItem i, whatever order the constants are declared in.
     */
    public enum PayItem{
        /**
         * Arguments follow the constructor order type, payId, title, des, price, sku, which
         * differs from the field order below. Here payId and sku are the same string, as in every
         * constant, so a successful getProductIdBySku call returns its own argument.
         */
        payItem0(1,"defense.roguelike.cell.shoot.survivor.nursebp","White Angel Pass","White Angel Pass","9.99","defense.roguelike.cell.shoot.survivor.nursebp"),
        /**
         * The draw packs nursepack1 to nursepack6 (payItem1 to payItem6) rise in price from 0.99
         * to 99.99.
         */
        payItem1(1,"defense.roguelike.cell.shoot.survivor.nursepack1","White Angel Draw Gift Pack I","White Angel Draw Gift Pack I","0.99","defense.roguelike.cell.shoot.survivor.nursepack1"),
        payItem2(1,"defense.roguelike.cell.shoot.survivor.nursepack2","White Angel Draw Gift Pack II","White Angel Draw Gift Pack II","4.99","defense.roguelike.cell.shoot.survivor.nursepack2"),
        payItem3(1,"defense.roguelike.cell.shoot.survivor.nursepack3","White Angel Draw Gift Pack III","White Angel Draw Gift Pack III","9.99","defense.roguelike.cell.shoot.survivor.nursepack3"),
        payItem4(1,"defense.roguelike.cell.shoot.survivor.nursepack4","White Angel Draw Gift Pack IV","White Angel Draw Gift Pack IV","19.99","defense.roguelike.cell.shoot.survivor.nursepack4"),
        payItem5(1,"defense.roguelike.cell.shoot.survivor.nursepack5","White Angel Draw Gift Pack V","White Angel Draw Gift Pack V","49.99","defense.roguelike.cell.shoot.survivor.nursepack5"),
        payItem6(1,"defense.roguelike.cell.shoot.survivor.nursepack6","White Angel Draw Gift Pack VI","White Angel Draw Gift Pack VI","99.99","defense.roguelike.cell.shoot.survivor.nursepack6"),
        /**
         * A second pass item priced 9.99, like payItem0; both pass type 1.
         */
        payItem7(1,"defense.roguelike.cell.shoot.survivor.xmasbp","Christmas Event Pass","Christmas Event Pass","9.99","defense.roguelike.cell.shoot.survivor.xmasbp"),
        payItem8(1,"defense.roguelike.cell.shoot.survivor.xmascollectionpack1","Collectible Key Christmas Gift I","Collectible Key Christmas Gift I","4.99","defense.roguelike.cell.shoot.survivor.xmascollectionpack1"),
        payItem9(1,"defense.roguelike.cell.shoot.survivor.xmascollectionpack2","Collectible Key Christmas Gift II","Collectible Key Christmas Gift II","9.99","defense.roguelike.cell.shoot.survivor.xmascollectionpack2"),
        payItem10(1,"defense.roguelike.cell.shoot.survivor.xmascollectionpack3","Collectible Key Christmas Gift III","Collectible Key Christmas Gift III","19.99","defense.roguelike.cell.shoot.survivor.xmascollectionpack3"),
        payItem11(1,"defense.roguelike.cell.shoot.survivor.xmascollectionpack4","Collectible Key Christmas Gift IV","Collectible Key Christmas Gift IV","49.99","defense.roguelike.cell.shoot.survivor.xmascollectionpack4"),
        payItem12(1,"defense.roguelike.cell.shoot.survivor.xmascollectionpack5","Collectible Key Christmas Gift V","Collectible Key Christmas Gift V","99.99","defense.roguelike.cell.shoot.survivor.xmascollectionpack5"),
        /**
         * Entries payItem13 to payItem17 repeat the prices of payItem8 to payItem12, 4.99 up to
         * 99.99, and differ only in ids and text.
         */
        payItem13(1,"defense.roguelike.cell.shoot.survivor.xmasgachapack1","Christmas Raffle Bundle I","Christmas Raffle Bundle I","4.99","defense.roguelike.cell.shoot.survivor.xmasgachapack1"),
        payItem14(1,"defense.roguelike.cell.shoot.survivor.xmasgachapack2","Christmas Raffle Bundle II","Christmas Raffle Bundle II","9.99","defense.roguelike.cell.shoot.survivor.xmasgachapack2"),
        payItem15(1,"defense.roguelike.cell.shoot.survivor.xmasgachapack3","Christmas Raffle Bundle III","Christmas Raffle Bundle III","19.99","defense.roguelike.cell.shoot.survivor.xmasgachapack3"),
        payItem16(1,"defense.roguelike.cell.shoot.survivor.xmasgachapack4","Christmas Raffle Bundle IV","Christmas Raffle Bundle IV","49.99","defense.roguelike.cell.shoot.survivor.xmasgachapack4"),
        payItem17(1,"defense.roguelike.cell.shoot.survivor.xmasgachapack5","Christmas Raffle Bundle V","Christmas Raffle Bundle V","99.99","defense.roguelike.cell.shoot.survivor.xmasgachapack5"),
        /**
         * The xmaspack series payItem18 to payItem25 is not sorted by price: pack1 is 4.99 and
         * pack2 is 0.99.
         */
        payItem18(1,"defense.roguelike.cell.shoot.survivor.xmaspack1","Special Offer Bundle","Special Offer Bundle","4.99","defense.roguelike.cell.shoot.survivor.xmaspack1"),
        payItem19(1,"defense.roguelike.cell.shoot.survivor.xmaspack2","Christmas Value Bundle","Christmas Value Bundle","0.99","defense.roguelike.cell.shoot.survivor.xmaspack2"),
        payItem20(1,"defense.roguelike.cell.shoot.survivor.xmaspack3","Christmas Premium Bundle","Christmas Premium Bundle","4.99","defense.roguelike.cell.shoot.survivor.xmaspack3"),
        payItem21(1,"defense.roguelike.cell.shoot.survivor.xmaspack4","Christmas Deluxe Bundle","Christmas Deluxe Bundle","9.99","defense.roguelike.cell.shoot.survivor.xmaspack4"),
        payItem22(1,"defense.roguelike.cell.shoot.survivor.xmaspack5","Christmas Luxury Bundle","Christmas Luxury Bundle","19.99","defense.roguelike.cell.shoot.survivor.xmaspack5"),
        payItem23(1,"defense.roguelike.cell.shoot.survivor.xmaspack6","Christmas Supreme Bundle","Christmas Supreme Bundle","29.99","defense.roguelike.cell.shoot.survivor.xmaspack6"),
        payItem24(1,"defense.roguelike.cell.shoot.survivor.xmaspack7","Christmas Collector's Bundle","Christmas Collector's Bundle","49.99","defense.roguelike.cell.shoot.survivor.xmaspack7"),
        payItem25(1,"defense.roguelike.cell.shoot.survivor.xmaspack8","Christmas Awakening Bundle","Christmas Awakening Bundle","99.99","defense.roguelike.cell.shoot.survivor.xmaspack8"),
        payItem26(1,"defense.roguelike.cell.shoot.survivor.xmastreasurepack1","Mythic Key Christmas Gift I","Mythic Key Christmas Gift I","4.99","defense.roguelike.cell.shoot.survivor.xmastreasurepack1"),
        payItem27(1,"defense.roguelike.cell.shoot.survivor.xmastreasurepack2","Mythic Key Christmas Gift II","Mythic Key Christmas Gift II","9.99","defense.roguelike.cell.shoot.survivor.xmastreasurepack2"),
        payItem28(1,"defense.roguelike.cell.shoot.survivor.xmastreasurepack3","Mythic Key Christmas Gift III","Mythic Key Christmas Gift III","19.99","defense.roguelike.cell.shoot.survivor.xmastreasurepack3"),
        payItem29(1,"defense.roguelike.cell.shoot.survivor.xmastreasurepack4","Mythic Key Christmas Gift IV","Mythic Key Christmas Gift IV","49.99","defense.roguelike.cell.shoot.survivor.xmastreasurepack4"),
        payItem30(1,"defense.roguelike.cell.shoot.survivor.xmastreasurepack5","Mythic Key Christmas Gift V","Mythic Key Christmas Gift V","99.99","defense.roguelike.cell.shoot.survivor.xmastreasurepack5"),
        /**
         * From here the titles are capitalised copies of the id suffix, e.g. Bfcollectionpack1 for
         * the id ending bfcollectionpack1.
         */
        payItem31(1,"defense.roguelike.cell.shoot.survivor.bfcollectionpack1","Bfcollectionpack1","Bfcollectionpack1","4.99","defense.roguelike.cell.shoot.survivor.bfcollectionpack1"),
        payItem32(1,"defense.roguelike.cell.shoot.survivor.bfcollectionpack2","Bfcollectionpack2","Bfcollectionpack2","9.99","defense.roguelike.cell.shoot.survivor.bfcollectionpack2"),
        payItem33(1,"defense.roguelike.cell.shoot.survivor.bfcollectionpack3","Bfcollectionpack3","Bfcollectionpack3","19.99","defense.roguelike.cell.shoot.survivor.bfcollectionpack3"),
        payItem34(1,"defense.roguelike.cell.shoot.survivor.bfcollectionpack4","Bfcollectionpack4","Bfcollectionpack4","49.99","defense.roguelike.cell.shoot.survivor.bfcollectionpack4"),
        payItem35(1,"defense.roguelike.cell.shoot.survivor.bfcollectionpack5","Bfcollectionpack5","Bfcollectionpack5","99.99","defense.roguelike.cell.shoot.survivor.bfcollectionpack5"),
        payItem36(1,"defense.roguelike.cell.shoot.survivor.bftreasurepack1","Bftreasurepack1","Bftreasurepack1","4.99","defense.roguelike.cell.shoot.survivor.bftreasurepack1"),
        payItem37(1,"defense.roguelike.cell.shoot.survivor.bftreasurepack2","Bftreasurepack2","Bftreasurepack2","9.99","defense.roguelike.cell.shoot.survivor.bftreasurepack2"),
        payItem38(1,"defense.roguelike.cell.shoot.survivor.bftreasurepack3","Bftreasurepack3","Bftreasurepack3","19.99","defense.roguelike.cell.shoot.survivor.bftreasurepack3"),
        payItem39(1,"defense.roguelike.cell.shoot.survivor.bftreasurepack4","Bftreasurepack4","Bftreasurepack4","49.99","defense.roguelike.cell.shoot.survivor.bftreasurepack4"),
        payItem40(1,"defense.roguelike.cell.shoot.survivor.bftreasurepack5","Bftreasurepack5","Bftreasurepack5","99.99","defense.roguelike.cell.shoot.survivor.bftreasurepack5"),
        /**
         * This id ends in thanksgiving_bp with an underscore; the sku matches it exactly, and both
         * lookups compare with equals, so case and underscores must match too.
         */
        payItem41(1,"defense.roguelike.cell.shoot.survivor.thanksgiving_bp","ThanksgivingBP","ThanksgivingBP","9.99","defense.roguelike.cell.shoot.survivor.thanksgiving_bp"),
        payItem42(1,"defense.roguelike.cell.shoot.survivor.thanksgivingpack1","Thanksgivingpack1","Thanksgivingpack1","4.99","defense.roguelike.cell.shoot.survivor.thanksgivingpack1"),
        payItem43(1,"defense.roguelike.cell.shoot.survivor.thanksgivingpack2","Thanksgivingpack2","Thanksgivingpack2","0.99","defense.roguelike.cell.shoot.survivor.thanksgivingpack2"),
        payItem44(1,"defense.roguelike.cell.shoot.survivor.thanksgivingpack3","Thanksgivingpack3","Thanksgivingpack3","4.99","defense.roguelike.cell.shoot.survivor.thanksgivingpack3"),
        payItem45(1,"defense.roguelike.cell.shoot.survivor.thanksgivingpack4","Thanksgivingpack4","Thanksgivingpack4","9.99","defense.roguelike.cell.shoot.survivor.thanksgivingpack4"),
        payItem46(1,"defense.roguelike.cell.shoot.survivor.thanksgivingpack5","Thanksgivingpack5","Thanksgivingpack5","19.99","defense.roguelike.cell.shoot.survivor.thanksgivingpack5"),
        payItem47(1,"defense.roguelike.cell.shoot.survivor.thanksgivingpack6","Thanksgivingpack6","Thanksgivingpack6","49.99","defense.roguelike.cell.shoot.survivor.thanksgivingpack6"),
        /**
         * chapterpack6 sits at payItem48, apart from the other chapter packs at payItem59 to
         * payItem78, so index 48 in each array is this item; array positions follow constant
         * names, not pack numbers.
         */
        payItem48(1,"defense.roguelike.cell.shoot.survivor.chapterpack6","Chapterpack6","Chapterpack6","6.99","defense.roguelike.cell.shoot.survivor.chapterpack6"),
        payItem49(1,"defense.roguelike.cell.shoot.survivor.herotreasurepack","Herotreasurepack","Herotreasurepack","49.99","defense.roguelike.cell.shoot.survivor.herotreasurepack"),
        /**
         * The herotreasure constants run from 9 down to 1 with prices falling from 19.99 to 0.49;
         * neither the constant order nor the array order is sorted by price.
         */
        payItem50(1,"defense.roguelike.cell.shoot.survivor.herotreasure9","Herotreasure9","Herotreasure9","19.99","defense.roguelike.cell.shoot.survivor.herotreasure9"),
        payItem51(1,"defense.roguelike.cell.shoot.survivor.herotreasure8","Herotreasure8","Herotreasure8","14.99","defense.roguelike.cell.shoot.survivor.herotreasure8"),
        payItem52(1,"defense.roguelike.cell.shoot.survivor.herotreasure7","Herotreasure7","Herotreasure7","8.99","defense.roguelike.cell.shoot.survivor.herotreasure7"),
        payItem53(1,"defense.roguelike.cell.shoot.survivor.herotreasure6","Herotreasure6","Herotreasure6","6.99","defense.roguelike.cell.shoot.survivor.herotreasure6"),
        payItem54(1,"defense.roguelike.cell.shoot.survivor.herotreasure5","Herotreasure5","Herotreasure5","4.99","defense.roguelike.cell.shoot.survivor.herotreasure5"),
        payItem55(1,"defense.roguelike.cell.shoot.survivor.herotreasure4","Herotreasure4","Herotreasure4","3.99","defense.roguelike.cell.shoot.survivor.herotreasure4"),
        payItem56(1,"defense.roguelike.cell.shoot.survivor.herotreasure3","Herotreasure3","Herotreasure3","1.99","defense.roguelike.cell.shoot.survivor.herotreasure3"),
        payItem57(1,"defense.roguelike.cell.shoot.survivor.herotreasure2","Herotreasure2","Herotreasure2","0.99","defense.roguelike.cell.shoot.survivor.herotreasure2"),
        payItem58(1,"defense.roguelike.cell.shoot.survivor.herotreasure1","Herotreasure1","Herotreasure1","0.49","defense.roguelike.cell.shoot.survivor.herotreasure1"),
        payItem59(1,"defense.roguelike.cell.shoot.survivor.chapterpack14","Chapterpack14","Chapterpack14","17.99","defense.roguelike.cell.shoot.survivor.chapterpack14"),
        payItem60(1,"defense.roguelike.cell.shoot.survivor.chapterpack13","Chapterpack13","Chapterpack13","15.99","defense.roguelike.cell.shoot.survivor.chapterpack13"),
        /**
         * Priced 2.49; with 0.49 at payItem58 it is one of the few prices not ending in .99, so
         * code must not assume that ending.
         */
        payItem61(1,"defense.roguelike.cell.shoot.survivor.adfreecardpack","Adfreecardpack","Adfreecardpack","2.49","defense.roguelike.cell.shoot.survivor.adfreecardpack"),
        /**
         * Chapter packs 20 down to 13 and 12 down to 1 are split around payItem61, so the constant
         * number and the pack number do not line up.
         */
        payItem62(1,"defense.roguelike.cell.shoot.survivor.chapterpack20","Chapterpack20","Chapterpack20","49.99","defense.roguelike.cell.shoot.survivor.chapterpack20"),
        payItem63(1,"defense.roguelike.cell.shoot.survivor.chapterpack19","Chapterpack19","Chapterpack19","29.99","defense.roguelike.cell.shoot.survivor.chapterpack19"),
        payItem64(1,"defense.roguelike.cell.shoot.survivor.chapterpack18","Chapterpack18","Chapterpack18","26.99","defense.roguelike.cell.shoot.survivor.chapterpack18"),
        payItem65(1,"defense.roguelike.cell.shoot.survivor.chapterpack17","Chapterpack17","Chapterpack17","24.99","defense.roguelike.cell.shoot.survivor.chapterpack17"),
        payItem66(1,"defense.roguelike.cell.shoot.survivor.chapterpack16","Chapterpack16","Chapterpack16","21.99","defense.roguelike.cell.shoot.survivor.chapterpack16"),
        payItem67(1,"defense.roguelike.cell.shoot.survivor.chapterpack15","Chapterpack15","Chapterpack15","19.99","defense.roguelike.cell.shoot.survivor.chapterpack15"),
        payItem68(1,"defense.roguelike.cell.shoot.survivor.chapterpack12","Chapterpack12","Chapterpack12","13.99","defense.roguelike.cell.shoot.survivor.chapterpack12"),
        payItem69(1,"defense.roguelike.cell.shoot.survivor.chapterpack11","Chapterpack11","Chapterpack11","11.99","defense.roguelike.cell.shoot.survivor.chapterpack11"),
        payItem70(1,"defense.roguelike.cell.shoot.survivor.chapterpack10","Chapterpack10","Chapterpack10","10.99","defense.roguelike.cell.shoot.survivor.chapterpack10"),
        payItem71(1,"defense.roguelike.cell.shoot.survivor.chapterpack9","Chapterpack9","Chapterpack9","9.99","defense.roguelike.cell.shoot.survivor.chapterpack9"),
        payItem72(1,"defense.roguelike.cell.shoot.survivor.chapterpack8","Chapterpack8","Chapterpack8","8.99","defense.roguelike.cell.shoot.survivor.chapterpack8"),
        payItem73(1,"defense.roguelike.cell.shoot.survivor.chapterpack7","Chapterpack7","Chapterpack7","7.99","defense.roguelike.cell.shoot.survivor.chapterpack7"),
        payItem74(1,"defense.roguelike.cell.shoot.survivor.chapterpack5","Chapterpack5","Chapterpack5","5.99","defense.roguelike.cell.shoot.survivor.chapterpack5"),
        payItem75(1,"defense.roguelike.cell.shoot.survivor.chapterpack4","Chapterpack4","Chapterpack4","4.99","defense.roguelike.cell.shoot.survivor.chapterpack4"),
        payItem76(1,"defense.roguelike.cell.shoot.survivor.chapterpack3","Chapterpack3","Chapterpack3","3.99","defense.roguelike.cell.shoot.survivor.chapterpack3"),
        payItem77(1,"defense.roguelike.cell.shoot.survivor.chapterpack2","Chapterpack2","Chapterpack2","2.99","defense.roguelike.cell.shoot.survivor.chapterpack2"),
        payItem78(1,"defense.roguelike.cell.shoot.survivor.chapterpack1","Chapterpack1","Chapterpack1","1.99","defense.roguelike.cell.shoot.survivor.chapterpack1"),
        /**
         * From here on des differs from title, e.g. payItem79 has title halloweenpack4 and des
         * Halloween bundle4; in payItem0 to payItem78 the two are equal.
         */
        payItem79(1,"defense.roguelike.cell.shoot.survivor.halloweenpack4","halloweenpack4","Halloween bundle4","9.99","defense.roguelike.cell.shoot.survivor.halloweenpack4"),
        payItem80(1,"defense.roguelike.cell.shoot.survivor.halloweenpack3","halloweenpack3","Halloween bundle3","4.99","defense.roguelike.cell.shoot.survivor.halloweenpack3"),
        payItem81(1,"defense.roguelike.cell.shoot.survivor.halloweenpack2","halloweenpack2","Halloween bundle2","0.99","defense.roguelike.cell.shoot.survivor.halloweenpack2"),
        payItem82(1,"defense.roguelike.cell.shoot.survivor.halloweenpack1","halloweenpack1","Halloween bundle1","4.99","defense.roguelike.cell.shoot.survivor.halloweenpack1"),
        /**
         * The only constant with type 2; all others pass 1. The enum attaches no behaviour to
         * type, so any meaning it has comes from the code that reads it.
         */
        payItem83(2,"defense.roguelike.cell.shoot.survivor.lifetimecard","Lifetime card","Unlock lifetime card","39.99","defense.roguelike.cell.shoot.survivor.lifetimecard"),
        /**
         * Title and des use different wording here; PayItemDescs exposes this des at index 84 and
         * PayItemTitles this title.
         */
        payItem84(1,"defense.roguelike.cell.shoot.survivor.elitemonthlyplan","Elite Monthly Plan","Unlock Big Monthly Card","12.99","defense.roguelike.cell.shoot.survivor.elitemonthlyplan"),
        payItem85(1,"defense.roguelike.cell.shoot.survivor.primemonthlyplan","Prime Monthly Plan","Unlock the Small Moon Card","6.99","defense.roguelike.cell.shoot.survivor.primemonthlyplan"),
        payItem86(1,"defense.roguelike.cell.shoot.survivor.blessingofwelkin","Blessing of Welkin","Ice breaking gift package","0.99","defense.roguelike.cell.shoot.survivor.blessingofwelkin"),
        /**
         * payItem87 and payItem88 share the price 12.99 with payItem84, so price alone does not
         * identify an item; use payId.
         */
        payItem87(1,"defense.roguelike.cell.shoot.survivor.battlepass","Battle Pass","Activate Pass Advanced Rewards","12.99","defense.roguelike.cell.shoot.survivor.battlepass"),
        payItem88(1,"defense.roguelike.cell.shoot.survivor.fund","Fund","Unlock premium fund rewards","12.99","defense.roguelike.cell.shoot.survivor.fund"),
        /**
         * des here is display text such as Diamonds*45000; nothing in this class parses the
         * quantity out of it.
         */
        payItem89(1,"defense.roguelike.cell.shoot.survivor.diamondpack6","Diamond Pack 6","Diamonds*45000","99.99","defense.roguelike.cell.shoot.survivor.diamondpack6"),
        payItem90(1,"defense.roguelike.cell.shoot.survivor.diamondpack5","Diamond Pack 5","Diamonds*18000","48.99","defense.roguelike.cell.shoot.survivor.diamondpack5"),
        payItem91(1,"defense.roguelike.cell.shoot.survivor.diamondpack4","Diamond Pack 4","Diamonds*6000","18.99","defense.roguelike.cell.shoot.survivor.diamondpack4"),
        payItem92(1,"defense.roguelike.cell.shoot.survivor.diamondpack3","Diamond Pack 3","Diamonds*3200","11.99","defense.roguelike.cell.shoot.survivor.diamondpack3"),
        payItem93(1,"defense.roguelike.cell.shoot.survivor.diamondpack2","Diamond Pack 2","Diamonds*1250","4.99","defense.roguelike.cell.shoot.survivor.diamondpack2"),
        /**
         * Last constant, so values() has length 95 and ordinals run 0 to 94, matching the 95
         * entries of each array below.
         */
        payItem94(1,"defense.roguelike.cell.shoot.survivor.diamondpack1","Diamond Pack 1","Diamonds*250","0.99","defense.roguelike.cell.shoot.survivor.diamondpack1"),
        /**
         * The lone semicolon ends the constant list; Java allows the trailing comma on the line
         * above, so a constant can be appended there without editing other lines.
         */
        ;

        /**
         * Item id matched by getItemByPayId and copied into PayItemIds; final and set once by the
         * constructor.
         */
        public final String payId;
        /**
         * Display title, copied into PayItemTitles at the index of the constant's number.
         */
        public final String title;
        /**
         * Description text, copied into PayItemDescs; equal to title for payItem0 to payItem78.
         */
        public final String des;
        /**
         * Matched by getProductIdBySku; no array below copies it, so the enum is the only way to
         * reach it.
         */
        public final String sku;
        /**
         * Kept as text with two decimals and no currency sign, e.g. 0.99; the class never converts
         * it to a number, so any arithmetic must parse it first.
         */
        public final String price;
        /**
         * The only int field, taken from the first constructor argument; its value is 1 or 2
         * across the constants.
         */
        public final int type;

        /**
         * Five of the six parameters are positional Strings, so swapping two of them, such as
         * title and des, still compiles. Each field comes out right only when every constant lists
         * its values in this exact order.
         */
        PayItem(int type,String payId, String title, String des,String price,String sku){
            this.type = type;
            this.payId = payId;
            this.title = title;
            this.des = des;
            this.price = price;
            this.sku = sku;
        }


        /**
         * Scans the constants in declaration order and returns the payId of the first whose sku
         * equals the argument, or an empty string when none matches. Each call copies the constant
         * array via values() and makes one comparison per constant, up to 95. Example: passing
         * payItem94's sku returns payItem94's payId, which is the same text.
         */
        public static String getProductIdBySku(String sku){
            for(PayItem item:PayItem.values()){
                // equals is called on the stored sku, not on the argument, so a null argument just
                // fails every comparison (String.equals(null) is false) and the method returns the
                // empty string instead of throwing.
                if(item.sku.equals(sku)){
                    return item.payId;
                }
            }
            // An empty string, not null, signals no match here, so callers must test for it rather
            // than for null.
            return "";
        }

        /**
         * Same scan as getProductIdBySku but keyed on payId and returning the whole constant. It
         * returns null when nothing matches, including when payId is null, so callers must check
         * for null before reading fields. If two constants ever shared a payId, the one declared
         * first would win.
         */
        public static PayItem getItemByPayId(String payId){
            for(PayItem item:PayItem.values()){
                if(item.payId.equals(payId)){
                    return item;
                }
            }
            // null here, unlike the empty string from the sku lookup, so the two lookups report a
            // miss in different ways.
            return null;
        }
    }

    /**
     * Parallel arrays: entry i of PayItemIds, PayItemTitles, PayItemDescs and PayItemPrices all
     * come from payItem i, 95 entries each. A new constant must be appended to all four at the
     * same position, or indexes drift and an id pairs with another item's title or price. These
     * static fields of the outer class are filled when PayConstant initializes, and reading
     * PayItem.payItem0 first initializes PayItem.
     */
    public static final String[] PayItemIds={
            PayItem.payItem0.payId,
            PayItem.payItem1.payId,
            PayItem.payItem2.payId,
            PayItem.payItem3.payId,
            PayItem.payItem4.payId,
            PayItem.payItem5.payId,
            PayItem.payItem6.payId,
            PayItem.payItem7.payId,
            PayItem.payItem8.payId,
            PayItem.payItem9.payId,
            PayItem.payItem10.payId,
            PayItem.payItem11.payId,
            PayItem.payItem12.payId,
            PayItem.payItem13.payId,
            PayItem.payItem14.payId,
            PayItem.payItem15.payId,
            PayItem.payItem16.payId,
            PayItem.payItem17.payId,
            PayItem.payItem18.payId,
            PayItem.payItem19.payId,
            PayItem.payItem20.payId,
            PayItem.payItem21.payId,
            PayItem.payItem22.payId,
            PayItem.payItem23.payId,
            PayItem.payItem24.payId,
            PayItem.payItem25.payId,
            PayItem.payItem26.payId,
            PayItem.payItem27.payId,
            PayItem.payItem28.payId,
            PayItem.payItem29.payId,
            PayItem.payItem30.payId,
            PayItem.payItem31.payId,
            PayItem.payItem32.payId,
            PayItem.payItem33.payId,
            PayItem.payItem34.payId,
            PayItem.payItem35.payId,
            PayItem.payItem36.payId,
            PayItem.payItem37.payId,
            PayItem.payItem38.payId,
            PayItem.payItem39.payId,
            PayItem.payItem40.payId,
            PayItem.payItem41.payId,
            PayItem.payItem42.payId,
            PayItem.payItem43.payId,
            PayItem.payItem44.payId,
            PayItem.payItem45.payId,
            PayItem.payItem46.payId,
            PayItem.payItem47.payId,
            PayItem.payItem48.payId,
            PayItem.payItem49.payId,
            PayItem.payItem50.payId,
            PayItem.payItem51.payId,
            PayItem.payItem52.payId,
            PayItem.payItem53.payId,
            PayItem.payItem54.payId,
            PayItem.payItem55.payId,
            PayItem.payItem56.payId,
            PayItem.payItem57.payId,
            PayItem.payItem58.payId,
            PayItem.payItem59.payId,
            PayItem.payItem60.payId,
            PayItem.payItem61.payId,
            PayItem.payItem62.payId,
            PayItem.payItem63.payId,
            PayItem.payItem64.payId,
            PayItem.payItem65.payId,
            PayItem.payItem66.payId,
            PayItem.payItem67.payId,
            PayItem.payItem68.payId,
            PayItem.payItem69.payId,
            PayItem.payItem70.payId,
            PayItem.payItem71.payId,
            PayItem.payItem72.payId,
            PayItem.payItem73.payId,
            PayItem.payItem74.payId,
            PayItem.payItem75.payId,
            PayItem.payItem76.payId,
            PayItem.payItem77.payId,
            PayItem.payItem78.payId,
            PayItem.payItem79.payId,
            PayItem.payItem80.payId,
            PayItem.payItem81.payId,
            PayItem.payItem82.payId,
            PayItem.payItem83.payId,
            PayItem.payItem84.payId,
            PayItem.payItem85.payId,
            PayItem.payItem86.payId,
            PayItem.payItem87.payId,
            PayItem.payItem88.payId,
            PayItem.payItem89.payId,
            PayItem.payItem90.payId,
            PayItem.payItem91.payId,
            PayItem.payItem92.payId,
            PayItem.payItem93.payId,
            PayItem.payItem94.payId,
    };
    /**
     * Titles in the same index order; entry 79 holds halloweenpack4, not a spaced display phrase,
     * because it copies the title field as written.
     */
    public static final String[] PayItemTitles = {
            PayItem.payItem0.title,
            PayItem.payItem1.title,
            PayItem.payItem2.title,
            PayItem.payItem3.title,
            PayItem.payItem4.title,
            PayItem.payItem5.title,
            PayItem.payItem6.title,
            PayItem.payItem7.title,
            PayItem.payItem8.title,
            PayItem.payItem9.title,
            PayItem.payItem10.title,
            PayItem.payItem11.title,
            PayItem.payItem12.title,
            PayItem.payItem13.title,
            PayItem.payItem14.title,
            PayItem.payItem15.title,
            PayItem.payItem16.title,
            PayItem.payItem17.title,
            PayItem.payItem18.title,
            PayItem.payItem19.title,
            PayItem.payItem20.title,
            PayItem.payItem21.title,
            PayItem.payItem22.title,
            PayItem.payItem23.title,
            PayItem.payItem24.title,
            PayItem.payItem25.title,
            PayItem.payItem26.title,
            PayItem.payItem27.title,
            PayItem.payItem28.title,
            PayItem.payItem29.title,
            PayItem.payItem30.title,
            PayItem.payItem31.title,
            PayItem.payItem32.title,
            PayItem.payItem33.title,
            PayItem.payItem34.title,
            PayItem.payItem35.title,
            PayItem.payItem36.title,
            PayItem.payItem37.title,
            PayItem.payItem38.title,
            PayItem.payItem39.title,
            PayItem.payItem40.title,
            PayItem.payItem41.title,
            PayItem.payItem42.title,
            PayItem.payItem43.title,
            PayItem.payItem44.title,
            PayItem.payItem45.title,
            PayItem.payItem46.title,
            PayItem.payItem47.title,
            PayItem.payItem48.title,
            PayItem.payItem49.title,
            PayItem.payItem50.title,
            PayItem.payItem51.title,
            PayItem.payItem52.title,
            PayItem.payItem53.title,
            PayItem.payItem54.title,
            PayItem.payItem55.title,
            PayItem.payItem56.title,
            PayItem.payItem57.title,
            PayItem.payItem58.title,
            PayItem.payItem59.title,
            PayItem.payItem60.title,
            PayItem.payItem61.title,
            PayItem.payItem62.title,
            PayItem.payItem63.title,
            PayItem.payItem64.title,
            PayItem.payItem65.title,
            PayItem.payItem66.title,
            PayItem.payItem67.title,
            PayItem.payItem68.title,
            PayItem.payItem69.title,
            PayItem.payItem70.title,
            PayItem.payItem71.title,
            PayItem.payItem72.title,
            PayItem.payItem73.title,
            PayItem.payItem74.title,
            PayItem.payItem75.title,
            PayItem.payItem76.title,
            PayItem.payItem77.title,
            PayItem.payItem78.title,
            PayItem.payItem79.title,
            PayItem.payItem80.title,
            PayItem.payItem81.title,
            PayItem.payItem82.title,
            PayItem.payItem83.title,
            PayItem.payItem84.title,
            PayItem.payItem85.title,
            PayItem.payItem86.title,
            PayItem.payItem87.title,
            PayItem.payItem88.title,
            PayItem.payItem89.title,
            PayItem.payItem90.title,
            PayItem.payItem91.title,
            PayItem.payItem92.title,
            PayItem.payItem93.title,
            PayItem.payItem94.title,
    };
    /**
     * Descriptions in the same index order; entries 0 through 78 equal the titles at the same
     * index, and from 79 on they differ, e.g. index 89 holds Diamonds*45000 against the title
     * Diamond Pack 6.
     */
    public static final String[] PayItemDescs={
            PayItem.payItem0.des,
            PayItem.payItem1.des,
            PayItem.payItem2.des,
            PayItem.payItem3.des,
            PayItem.payItem4.des,
            PayItem.payItem5.des,
            PayItem.payItem6.des,
            PayItem.payItem7.des,
            PayItem.payItem8.des,
            PayItem.payItem9.des,
            PayItem.payItem10.des,
            PayItem.payItem11.des,
            PayItem.payItem12.des,
            PayItem.payItem13.des,
            PayItem.payItem14.des,
            PayItem.payItem15.des,
            PayItem.payItem16.des,
            PayItem.payItem17.des,
            PayItem.payItem18.des,
            PayItem.payItem19.des,
            PayItem.payItem20.des,
            PayItem.payItem21.des,
            PayItem.payItem22.des,
            PayItem.payItem23.des,
            PayItem.payItem24.des,
            PayItem.payItem25.des,
            PayItem.payItem26.des,
            PayItem.payItem27.des,
            PayItem.payItem28.des,
            PayItem.payItem29.des,
            PayItem.payItem30.des,
            PayItem.payItem31.des,
            PayItem.payItem32.des,
            PayItem.payItem33.des,
            PayItem.payItem34.des,
            PayItem.payItem35.des,
            PayItem.payItem36.des,
            PayItem.payItem37.des,
            PayItem.payItem38.des,
            PayItem.payItem39.des,
            PayItem.payItem40.des,
            PayItem.payItem41.des,
            PayItem.payItem42.des,
            PayItem.payItem43.des,
            PayItem.payItem44.des,
            PayItem.payItem45.des,
            PayItem.payItem46.des,
            PayItem.payItem47.des,
            PayItem.payItem48.des,
            PayItem.payItem49.des,
            PayItem.payItem50.des,
            PayItem.payItem51.des,
            PayItem.payItem52.des,
            PayItem.payItem53.des,
            PayItem.payItem54.des,
            PayItem.payItem55.des,
            PayItem.payItem56.des,
            PayItem.payItem57.des,
            PayItem.payItem58.des,
            PayItem.payItem59.des,
            PayItem.payItem60.des,
            PayItem.payItem61.des,
            PayItem.payItem62.des,
            PayItem.payItem63.des,
            PayItem.payItem64.des,
            PayItem.payItem65.des,
            PayItem.payItem66.des,
            PayItem.payItem67.des,
            PayItem.payItem68.des,
            PayItem.payItem69.des,
            PayItem.payItem70.des,
            PayItem.payItem71.des,
            PayItem.payItem72.des,
            PayItem.payItem73.des,
            PayItem.payItem74.des,
            PayItem.payItem75.des,
            PayItem.payItem76.des,
            PayItem.payItem77.des,
            PayItem.payItem78.des,
            PayItem.payItem79.des,
            PayItem.payItem80.des,
            PayItem.payItem81.des,
            PayItem.payItem82.des,
            PayItem.payItem83.des,
            PayItem.payItem84.des,
            PayItem.payItem85.des,
            PayItem.payItem86.des,
            PayItem.payItem87.des,
            PayItem.payItem88.des,
            PayItem.payItem89.des,
            PayItem.payItem90.des,
            PayItem.payItem91.des,
            PayItem.payItem92.des,
            PayItem.payItem93.des,
            PayItem.payItem94.des,
    };
    /**
     * Prices as strings in the same index order, e.g. index 58 holds 0.49 and index 89 holds
     * 99.99; sku and type have no array, so code that needs them must go through the enum.
     */
    public static final String[] PayItemPrices={
            PayItem.payItem0.price,
            PayItem.payItem1.price,
            PayItem.payItem2.price,
            PayItem.payItem3.price,
            PayItem.payItem4.price,
            PayItem.payItem5.price,
            PayItem.payItem6.price,
            PayItem.payItem7.price,
            PayItem.payItem8.price,
            PayItem.payItem9.price,
            PayItem.payItem10.price,
            PayItem.payItem11.price,
            PayItem.payItem12.price,
            PayItem.payItem13.price,
            PayItem.payItem14.price,
            PayItem.payItem15.price,
            PayItem.payItem16.price,
            PayItem.payItem17.price,
            PayItem.payItem18.price,
            PayItem.payItem19.price,
            PayItem.payItem20.price,
            PayItem.payItem21.price,
            PayItem.payItem22.price,
            PayItem.payItem23.price,
            PayItem.payItem24.price,
            PayItem.payItem25.price,
            PayItem.payItem26.price,
            PayItem.payItem27.price,
            PayItem.payItem28.price,
            PayItem.payItem29.price,
            PayItem.payItem30.price,
            PayItem.payItem31.price,
            PayItem.payItem32.price,
            PayItem.payItem33.price,
            PayItem.payItem34.price,
            PayItem.payItem35.price,
            PayItem.payItem36.price,
            PayItem.payItem37.price,
            PayItem.payItem38.price,
            PayItem.payItem39.price,
            PayItem.payItem40.price,
            PayItem.payItem41.price,
            PayItem.payItem42.price,
            PayItem.payItem43.price,
            PayItem.payItem44.price,
            PayItem.payItem45.price,
            PayItem.payItem46.price,
            PayItem.payItem47.price,
            PayItem.payItem48.price,
            PayItem.payItem49.price,
            PayItem.payItem50.price,
            PayItem.payItem51.price,
            PayItem.payItem52.price,
            PayItem.payItem53.price,
            PayItem.payItem54.price,
            PayItem.payItem55.price,
            PayItem.payItem56.price,
            PayItem.payItem57.price,
            PayItem.payItem58.price,
            PayItem.payItem59.price,
            PayItem.payItem60.price,
            PayItem.payItem61.price,
            PayItem.payItem62.price,
            PayItem.payItem63.price,
            PayItem.payItem64.price,
            PayItem.payItem65.price,
            PayItem.payItem66.price,
            PayItem.payItem67.price,
            PayItem.payItem68.price,
            PayItem.payItem69.price,
            PayItem.payItem70.price,
            PayItem.payItem71.price,
            PayItem.payItem72.price,
            PayItem.payItem73.price,
            PayItem.payItem74.price,
            PayItem.payItem75.price,
            PayItem.payItem76.price,
            PayItem.payItem77.price,
            PayItem.payItem78.price,
            PayItem.payItem79.price,
            PayItem.payItem80.price,
            PayItem.payItem81.price,
            PayItem.payItem82.price,
            PayItem.payItem83.price,
            PayItem.payItem84.price,
            PayItem.payItem85.price,
            PayItem.payItem86.price,
            PayItem.payItem87.price,
            PayItem.payItem88.price,
            PayItem.payItem89.price,
            PayItem.payItem90.price,
            PayItem.payItem91.price,
            PayItem.payItem92.price,
            PayItem.payItem93.price,
            PayItem.payItem94.price,
    };

}
