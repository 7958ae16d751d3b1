/*
 * Detects a screen notch through vendor-specific system hooks and reports a status bar height that
 * takes some of them into account. hasNotchScreen combines four independent checks with
 * short-circuit OR, so it stops at the first one that answers yes. Three of the checks reach
 * hidden classes by reflection through the context's class loader. On a device that lacks those
 * classes the lookup fails and the check yields false or 0. getStatusBarHeight reuses two of these
 * checks to force the height to zero.
 */
package com.pelranor.common;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 刘海屏幕工具类
 */

public class PhoneBangUtils {
    public final static String TAG = PhoneBangUtils.class.getSimpleName() + " " ;

    public final static int VIVO_FILLET = 0x00000008;//是否有圆角

    /**
     * Feature mask passed to FtFeature.isFeatureSupport by hasNotchAtVivo.
     */
    public final static int  VIVO_NOTCH =
            0x00000020;//是否有刘海

    /**
     * 是否有刘海屏---判断手机是否有刘海
     * @return true 有刘海   false  无刘海
     */
    public static boolean hasNotchScreen(Context context) {
        // getInt can answer 1 only on devices that pass isXiaomi, so on other devices the later
        // checks run in turn until one returns true.
        return getInt("ro.miui.notch", context) == 1 || hasNotchAtHuawei(context) || hasNotchAtOPPO(context) || hasNotchAtVivo(context);
    }

    /**
     * 　描述：通过ClassLoader加载系统配置文件，查询是否有刘海屏（仅小米）
     * @param key The name of the property to retrieve.
     * @param context
     * @return the integer value, or 0 if it cannot be read
     */
    public static int getInt(String key, Context context) {
        // Stays 0 when the manufacturer check fails or any caught reflective step throws, so 0
        // means both "not set" and "unreadable".
        int result = 0;
        if (isXiaomi()) {
            try {
                ClassLoader classLoader = context.getClassLoader();
                @SuppressWarnings("rawtypes")
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                //参数类型
                @SuppressWarnings("unchecked")
                Class[] paramTypes = {String.class, int.class};
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = {new String(key), new Integer(0)};
                // invoke ignores its receiver for a static method. The 0 passed in is the default
                // the property read returns when the key is unset.
                result = (Integer) getInt.invoke(SystemProperties, params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 描述：判断华为是否有刘海屏
     * @param context
     * @return true 有刘海   false  无刘海
     */
    public static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hasNotchAtHuawei Exception");
        } finally {
            // Returning from finally makes the method yield ret for any throwable, including ones
            // not caught above, and those are discarded.
            return ret;
        }
    }
    /**
     * 描述：判断vivo是否有刘海屏
     * @return true 有刘海   false  无刘海
     */
    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) method.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hasNotchAtVivo Exception");
        } finally {
            return ret;
        }
    }
    /**
     * 描述：判断oppo是否有刘海屏
     *
     * @return true 有刘海   false  无刘海
     */

    public static boolean hasNotchAtOPPO(Context context) {
        // Uses no reflection: the package manager reports false when the system does not declare
        // this feature name.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断是否小米手机
     */
    public static boolean isXiaomi() {
        // The comparison is exact and case-sensitive, so a differently cased manufacturer value
        // does not match.
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * 获取状态栏高度（华为刘海屏及小米手机返回0）
     */
    public static int getStatusBarHeight(Context context ) {
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the dimen is absent, which leaves the height at 0.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        Log.d("hwj", "**getStatusBarHeight**" + statusBarHeight);
        // For example, a platform height of 72 px becomes 0 when either check below succeeds. The
        // log line above records the height before this override.
        if (hasNotchAtHuawei(context)) {
            Log.d("hwj", "  getStatusBarHeight: " + statusBarHeight);
            statusBarHeight = 0;
        }
        if (isXiaomi()) {
            statusBarHeight = 0;
        }
        return statusBarHeight;
    }
}
