/*
 * Works out one device identifier and offers static helpers that read hardware and system
 * identifiers. loadDeviceId tries sources in order: a MediaDrm property, the Android ID, a system
 * setting, the first line of an external file, and a SharedPreferences entry. When all of them are
 * empty it makes a random UUID and tries to write it back to the last three stores. saveOaid
 * stores an OAID and uses it as the device ID if none is set yet, or calls loadDeviceId when it
 * gets an empty value. The static getters read the shared instance in DeviceInfoHolder and turn
 * null into an empty string.
 */
package com.mellador.cn.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mellador.cn.common.sdk.WonderApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息提供器
 */
public final class DeviceInfoProvider {

    /**
     * Must be set before loadDeviceId to reach the Android ID and the stored copies; while it is
     * null, every step after MediaDrm yields empty and a fresh UUID is kept only in memory.
     */
    public WonderApplication application;

    /**
     * Null until loadDeviceId or saveOaid sets it; once it is set, loadDeviceId returns at once
     * and saveOaid leaves it alone.
     */
    public String deviceId;
    /**
     * Only saveOaid sets this, and only with a non-empty value.
     */
    public String oaid;

    /**
     * Reads the shared instance rather than any state of its own, so callers never get null back.
     */
    public static String getDeviceId() {
        String id = DeviceInfoHolder.instance.deviceId;
        if (id == null) {
            id = "";
        }
        return id;
    }

    public static String getOaid() {
        String oaid = DeviceInfoHolder.instance.oaid;
        if (oaid == null) {
            oaid = "";
        }
        return oaid;
    }

    /**
     * @return 获取 IMEI 设备唯一识别码；
     */
    public static String getImei(Context context) {
        // From Android Q onward an empty string is returned before any other check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// Android Q 不支持
            ErrorLog.log(StringDecoder.decode("", ""));
            return "";
        }
        // 空判断
        if (context == null) {
            return "";
        }
        // 检测权限
        if (context.checkSelfPermission(StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED) {
            ErrorLog.log(StringDecoder.decode("", ""));
            return "";
        }
        String imei = "";
        // Both Exception and Error are caught and logged, so a failed call returns whatever imei
        // held before the throw.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(StringDecoder.decode("", ""));
            // An empty or null IMEI falls back to the MEID; that call may also return null, which
            // this method passes on unchanged.
            imei = manager.getImei();
            if (TextUtils.isEmpty(imei)) {
                imei = manager.getMeid();
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        } catch (Error e) {
            ErrorLog.log(e);
        }
        return imei;
    }

    /**
     * @return MAC地址 Wifi地址
     */
    public static String getMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        // 取网卡硬件地址
        String mac = null;
        // Any failure while listing interfaces is swallowed and leads to the WiFi fallback.
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                // Interfaces whose name matches neither of the two decoded names are skipped; the
                // first match ends the loop either way.
                if (!StringDecoder.decode("", "").equals(networkInterface.getName()) && !StringDecoder.decode("", "").equals(networkInterface.getName())) {
                    continue;
                }
                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                // A matching interface with no address stops the search, so the WiFi fallback
                // runs.
                if (hardwareAddress == null || hardwareAddress.length == 0) {
                    break;
                }
                StringBuilder mac_builder = new StringBuilder();
                for (byte b : hardwareAddress) {
                    mac_builder.append(String.format(StringDecoder.decode("", ""), b));
                }
                if (mac_builder.length() > 0) {
                    // Drops the last character of the joined per-byte output before lower-casing
                    // it.
                    mac_builder.deleteCharAt(mac_builder.length() - 1);
                }
                mac = mac_builder.toString().toLowerCase(Locale.getDefault());
                break;
            }
        } catch (Throwable e) {
            // ignore
        }
        // Falls back to WifiManager only when no interface produced an address.
        if (TextUtils.isEmpty(mac)) {
            // 获取 wifi 地址
            mac = getWifiMacAddress(context);
        }
        // Turns a null result from the WiFi fallback into an empty string.
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        return "";
    }

    /**
     * @return MAC地址 Wifi地址
     */
    public static String getWifiMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        // Any throw, such as from a null connection info, gives an empty string.
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecoder.decode("", ""));
            // The permission is checked by reflection through hasPermission; without it, or
            // without a manager, an empty string is returned.
            if (hasPermission(context, StringDecoder.decode("", "")) && wifiManager != null) {
                return wifiManager.getConnectionInfo().getMacAddress();
            }
        } catch (Throwable e) {
            // ignore
        }
        return "";
    }

    /**
     * 获取AndroidID
     */
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode("", ""));
        // The ID is rejected when it is null or equals one decoded constant; both cases give an
        // empty string.
        if (id != null && !StringDecoder.decode("", "").equals(id)) {
            return id;
        }
        return "";
    }

    /**
     * 获取外部文件路径（无存储权限时获取不到）
     */
    public static File getExternalFile(WonderApplication context) {
        // 空判断
        if (context == null) {
            return null;
        }
        // From Android R onward no file is returned, so the file read and write in loadDeviceId
        // are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 不支持 Android 11
            return null;
        }
        // 检测存储权限
        if (context.checkSelfPermission(StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // 检测外部存储状态
        if (!StringDecoder.decode("", "").equals(Environment.getExternalStorageState())) {
            return null;
        }
        File path = Environment.getExternalStorageDirectory();
        // Only builds the path; the file may not exist yet, and loadDeviceId's reader handles that
        // by catching the exception.
        return new File(path, StringDecoder.decode("", ""));
    }

    /**
     * Serial
     */
    public static String getSerial() {
        // From Android O the value comes from a no-argument method found by reflection, and any
        // exception, including a failed cast, gives an empty string; below O, Build.SERIAL is
        // returned directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// Android O 获取，可能获取不到 SERIAL
            try {
                Class<?> clazz = Class.forName(StringDecoder.decode("", ""));
                Method method = clazz.getMethod(StringDecoder.decode("", ""));
                return (String) method.invoke(clazz);
            } catch (Exception e) {
                return "";
            }
        } else {
            return Build.SERIAL;
        }
    }

    /**
     * 检测是否有这个权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // 空判断
        if (context == null) {
            return false;
        }
        try {
            // Calls a single String-argument method on the context by reflection and compares its
            // Integer result with PERMISSION_GRANTED; any throw, including unboxing a null result,
            // returns false.
            Method method = Class.forName(StringDecoder.decode("", "")).getMethod(StringDecoder.decode("", ""), String.class);
            Object result = method.invoke(context, permission);
            return (Integer) result == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable ignore) {
            return false;
        }
    }

    public void saveOaid(String oaid) {
        // 赋值
        if (TextUtils.isEmpty(oaid)) {
            loadDeviceId();
            return;
        }
        // The OAID becomes the device ID only when none exists yet, so an ID already set by
        // loadDeviceId is kept.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = oaid;
        }
        this.oaid = oaid;
        ErrorLog.log(StringDecoder.decode("", "") + deviceId);
    }

    public void loadDeviceId() {
        // The chain runs at most once per instance; any non-empty deviceId, including one set by
        // saveOaid, makes this return at once.
        if (!TextUtils.isEmpty(deviceId)) {
            return;// 已经获取
        }
        // 1.获取 widevine
        String widevine = "";
        // If the DRM scheme is unsupported or the read fails, both handlers log the problem and
        // leave widevine empty so the chain moves on.
        try {
            MediaDrm mediaDrm = new MediaDrm(new UUID(-1301668207276963122L, -6645017420763422227L));
            byte[] bytes;
            try {
                bytes = mediaDrm.getPropertyByteArray(StringDecoder.decode("", ""));
            } finally {
                // Release sits in finally so the native MediaDrm object is freed even when the
                // property read throws.
                mediaDrm.release();
            }
            if (bytes != null) {
                StringBuilder builder = new StringBuilder();
                for (byte b : bytes) {
                    // Each byte goes through the decoded format pattern, and the pieces are joined
                    // with nothing between them.
                    builder.append(String.format(StringDecoder.decode("", ""), b));
                }
                widevine = builder.toString();
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        } catch (Error e) {
            ErrorLog.log(e);
        }
        // 检查
        if (!TextUtils.isEmpty(widevine)) {
            this.deviceId = widevine;
            ErrorLog.log(StringDecoder.decode("", "") + deviceId);
            return;
        }
        // 上下文
        WonderApplication context = this.application;
        // 2.获取安卓ID
        String androidId = getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            this.deviceId = androidId;
            ErrorLog.log(StringDecoder.decode("", "") + deviceId);
            return;
        }
        // 3.获取缓存 ID
        String cacheId;
        // Step 3 reads a system setting; a null result counts as empty.
        if (context == null) {
            cacheId = "";
        } else {
            cacheId = Settings.System.getString(context.getContentResolver(), StringDecoder.decode("", ""));
            ErrorLog.log(StringDecoder.decode("", "") + cacheId);
        }
        // The external file is tried only when the system setting is empty; readLine returns null
        // for an empty file, which also counts as empty.
        if (TextUtils.isEmpty(cacheId)) {
            if (context == null) {
                cacheId = "";
            } else {
                // 尝试从外部存储读取 ID
                File file = getExternalFile(context);
                cacheId = "";
                if (file != null) {
                    try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                        cacheId = reader.readLine();
                    } catch (Exception e) {
                        ErrorLog.log(e);
                    }
                }
                ErrorLog.log(StringDecoder.decode("", "") + cacheId);
            }
        }
        // 4.获取缓存 ID
        String id;
        // An ID found in the system setting or the file is used as is and is not copied into the
        // other stores.
        if (!TextUtils.isEmpty(cacheId)) {
            id = cacheId;
        } else {
            // 如果缓存不存在则获取
            String oaid;
            if (context == null) {
                oaid = "";
            } else {
                // Otherwise the SharedPreferences entry is read, with an empty string as the
                // default.
                SharedPreferences file = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
                oaid = file.getString(StringDecoder.decode("", ""), "");
                ErrorLog.log(StringDecoder.decode("", "") + oaid);
            }
            id = oaid;
        }
        // 检查
        if (TextUtils.isEmpty(id)) {
            // Only when every source is empty is a random UUID made and written to all three
            // stores, so a later call on a fresh instance can read it back at step 3 or 4 if one
            // of the writes succeeded.
            id = UUID.randomUUID().toString();
            ErrorLog.log(StringDecoder.decode("", "") + id);
            // 如果还不存在，则存入缓存
            // 1.程序设置
            if (context != null) {
                SharedPreferences file = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
                file.edit().putString(StringDecoder.decode("", ""), id).apply();
                ErrorLog.log(StringDecoder.decode("", "") + id);
            }
            // 2.系统设置
            if (context != null) {
                // Writing system settings needs the user-granted write permission, checked through
                // canWrite; without it only a log line is written.
                if (Settings.System.canWrite(context)) {
                    try {
                        Settings.System.putString(context.getContentResolver(), StringDecoder.decode("", ""), id);
                        ErrorLog.log(StringDecoder.decode("", "") + id);
                    } catch (Exception e) {
                        ErrorLog.log(e);
                    }
                } else {
                    ErrorLog.log(StringDecoder.decode("", ""));
                }
            }
            // 3.尝试存入外部存储
            if (context != null) {
                File file = getExternalFile(context);
                if (file == null) {
                    ErrorLog.log(StringDecoder.decode("", ""));
                } else {
                    // Opening the FileWriter creates or truncates the file, so it then holds only
                    // the new ID; any failure is logged and the ID is still kept in memory.
                    try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        writer.write(id);
                        writer.flush();
                        ErrorLog.log(StringDecoder.decode("", "") + id);
                    } catch (Exception e) {
                        ErrorLog.log(e);
                    }
                }
            }
        }
        // Assigned on every path that reaches this point, even when none of the writes succeeded.
        this.deviceId = id;
        ErrorLog.log(StringDecoder.decode("", "") + deviceId);
    }
}
