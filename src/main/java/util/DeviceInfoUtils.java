/*
 * Each getter reads one identifier from a platform service and turns a null result into "". The
 * IMEI and IMSI getters first check READ_PHONE_STATE, and the phone and Wi-Fi getters catch
 * runtime exceptions such as SecurityException. getLanguage only reads the configured locale.
 */
package util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Device identifiers sent to the backend. Ids the app may not read (no permission, or the platform
 * refuses them) come back as "".
 */
public class DeviceInfoUtils {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            // Without the permission the read is skipped and "" is returned; a SecurityException
            // thrown anyway is a RuntimeException, so it is caught and also gives "".
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                return imei == null ? "" : imei;
            }
        } catch (RuntimeException ignored) {
        }
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        try {
            // Same permission check and fallbacks as getImei, reading the subscriber id instead.
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
                return imsi == null ? "" : imsi;
            }
        } catch (RuntimeException ignored) {
        }
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMacAddress(Context context) {
        try {
            // Uses the application context's Wi-Fi service; a null manager or connection info
            // throws NullPointerException, which the catch turns into "".
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (RuntimeException ignored) {
            return "";
        }
    }

    public static String getLanguage(Context context) {
        // Reads the configuration's primary locale with no catch and no "" mapping, unlike the
        // other getters.
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }
}
