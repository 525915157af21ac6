/*
 * Four lowercase network identifier strings, kept in public static fields that are not final.
 */
package app.promo;

public class NetworkNames {
    public static String morePower = "morepower";
    public static String yeahMobi = "yeahmobi";
    public static String appNext = "appnext";
    public static String mobVista = "mobvista";
}
