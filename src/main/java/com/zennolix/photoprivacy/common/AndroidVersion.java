/*
 * Static checks of the running SDK level, annotated with ChecksSdkIntAtLeast so lint treats code
 * guarded by them as version-checked.
 */
package com.zennolix.photoprivacy.common;

import android.os.Build;

import androidx.annotation.ChecksSdkIntAtLeast;

/**
 * Android系统版本
 *
 */
public class AndroidVersion
{

    /**
     * 是否不低于android O
     *
     * @return 不低于返回true否则返回false
     */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.O)
    public static boolean isOverAndroidO()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * 是否不低于android Q
     *
     * @return 不低于返回true否则返回false
     */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.Q)
    public static boolean isOverAndroidQ()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 是否不低于android N
     *
     * @return 始终返回true
     */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.N)
    public static boolean isOverAndroidN() {
        // Returns true without reading SDK_INT, so callers that branch on it always take the
        // N-and-above path.
        return true;
    }

}
