package com.zennolix.photoprivacy.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Shows toasts from a string or string resource, taking a reflective path when notifications are
 * disabled for the app and the platform is below Android Q. That path replaces Toast's cached
 * static service with a dynamic proxy, keeping the real service in iNotificationManager. The proxy
 * rewrites the package argument of toast enqueue calls to "android" and forwards every call to the
 * real service. All failures are swallowed, so a toast that cannot be shown simply does not
 * appear.
 */
public class ToastUtils {


    /**
     * The real service captured on the first hooked show; once non-null, the proxy is treated as
     * installed and later calls go straight to toast.show. Being public and static, it is shared
     * across the process.
     */
    public static Object iNotificationManager;

    public static Object getNotificationService() {
        return iNotificationManager;
    }

    public static boolean isBelowAndroidQ() {
        // A release string of "Q" also counts as Q or later, even when SDK_INT is lower.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !"Q".equalsIgnoreCase(Build.VERSION.RELEASE);
    }

    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        return notification.areNotificationsEnabled();
    }

    /**
     * A null context is ignored; the resolved text then goes through the String overload, which
     * also ignores empty text.
     */
    public static void show(Context context, @StringRes int resId, int duration) {
        if (context != null) {
            show(context, context.getString(resId), duration);
        }
    }

    @SuppressLint({"DiscouragedPrivateApi", "PrivateApi", "SoonBlockedPrivateApi"})
    private static void showSystemToast(Toast toast) {
        try {
            Method method = Toast.class.getDeclaredMethod("getService");
            method.setAccessible(true);
            // The install runs once per process; because the service is stored first, a failure
            // later in this block still leaves it set, so the install is not retried.
            if (iNotificationManager == null) {
                iNotificationManager = method.invoke(null);

                Class iNotificationManagerClazz = Class.forName("android.app.INotificationManager");
                Object proxy = Proxy.newProxyInstance(toast.getClass().getClassLoader(), new Class[]{iNotificationManagerClazz}, new InvocationHandler() {

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        //判断Hook的是否是enqueueToast方法
                        if ("enqueueToast".equals(method.getName())
                                || "enqueueToastEx".equals(method.getName())) {
                            // The first argument of these calls is the caller's package name, and
                            // it is replaced before forwarding.
                            args[0] = "android";
                        }
                        // Every other method is forwarded unchanged to the captured real service.
                        return method.invoke(getNotificationService(), args);

                    }
                });

                Field sService = Toast.class.getDeclaredField("sService");
                sService.setAccessible(true);
                // sService is static, so from here on every Toast in the process goes through the
                // proxy.
                sService.set(null, proxy);
            }
            toast.show();
        } catch (Throwable t) {
            // ignore
        }

    }


    public static void show(Context context, String text, int duration) {
        if (context != null && !TextUtils.isEmpty(text)) {
            try {
                Toast toast = Toast.makeText(context, "", duration);
                toast.setText(text);
                // The reflective path is taken only when notifications are off and the platform is
                // below Q; every other case uses a plain show.
                if (!isNotificationEnabled(context) && isBelowAndroidQ()) {
                    showSystemToast(toast);
                } else {
                    toast.show();
                }
            } catch (Throwable ignore0) {
            }

        }
    }

}
