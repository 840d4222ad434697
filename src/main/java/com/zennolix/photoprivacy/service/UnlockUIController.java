/*
 * Shows a full-screen PIN or pattern overlay whenever UnlockManager publishes a package name, and
 * opens an unlock activity when the overlay cannot be added. On ON_CREATE the controller starts
 * observing UnlockManager.getGoToPn(). On ON_DESTROY it stops observing, removes any overlay and
 * drops its references. Each value goes through startUnlock to addWindowView, which picks a PIN or
 * pattern window from AppSettings, adds it and loads the locked app's icon and name. The
 * UnlockWindow base checks input against the saved password and sends the user home on back or a
 * wrong PIN. Adding an overlay sets the showing flag and removing it clears the flag.
 */
package com.zennolix.photoprivacy.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.databinding.WindowPatternUnlockBinding;
import com.zennolix.photoprivacy.databinding.WindowUnlockBinding;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.repository.AppNameRepository;
import com.zennolix.photoprivacy.glide.AppIconKey;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.ui.TipLauncher;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.zennolix.photoprivacy.view.KeyboardView;

/**
 * 锁屏窗口
 */
public class UnlockUIController implements LifecycleEventObserver {

    /**
     * Context used to build windows and to start the unlock activity when the overlay fails.
     * XLService passes its application context here.
     */
    public final Context context;

    /**
     * Handed to every window this controller builds. It is set to null in onMeDestroy, after which
     * no new window can be built.
     */
    public UnlockManager unlockManager;

    /**
     * The last window built. It stays non-null after that window removes itself, so windowAdded(),
     * not a null check, tells whether an overlay is on screen.
     */
    public UnlockWindow currentWindow;

    /**
     * The constructor subscribes to nothing. Nothing is shown until the controller is added as an
     * observer to a lifecycle that reaches ON_CREATE.
     */
    public UnlockUIController(Context context, UnlockManager unlockManager) {
        this.context = context;
        this.unlockManager = unlockManager;
    }

    /**
     * Throws when AppContextHolder.isAndroidM() is false. startUnlock catches this and falls back to the
     * unlock activity.
     */
    private void addWindowView(Context context, String forResultPn) {
        if (!AppContextHolder.isAndroidM()) {
            throw new RuntimeException("Android5+ not support addWindow");
        }
        if (AppLog.enabled) {
            AppLog.debug("lock_app", "addWindowView pn:" + forResultPn);
        }

        // An overlay already on screen absorbs later requests, so its icon and name stay those of
        // the package it was first shown for.
        if (currentWindow != null && currentWindow.windowAdded()) {
            return;
        }

        //检测当前设置的密码类型
        if (AppSettings.currentUnlockIsPIN()) {
            currentWindow = new PinUnlockWindow(context, unlockManager);
        } else if (AppSettings.currentUnlockIsPattern()) {
            currentWindow = new PatternUnlockWindow(context, unlockManager);
        }

        // If neither unlock type is set, an earlier window that has already been removed is added
        // again, when one exists. With none, the method returns quietly: no overlay appears and no
        // exception reaches startUnlock.
        if (null == currentWindow) return;
        try {
            currentWindow.addWindowView(context);
        } catch (RuntimeException e) {
            // Clearing the reference lets the next request build a fresh window. Rethrowing sends
            // startUnlock to the activity fallback.
            currentWindow = null;
            throw e;
        }

        // This runs only after adding, because showIcon and showName return views from the binding
        // that initView creates.
        currentWindow.loadIconByPn(forResultPn);
        currentWindow.loadNameByPn(forResultPn);
        // Each window's removeWindowView sets this flag back to false.
        unlockManager.setUnlockShowing(true);
    }

    /**
     * Observing with the owner means values arrive on the main thread, and only while the owner is
     * at least STARTED. If a value is already set, LiveData also hands that latest value to the
     * new observer once it becomes active.
     */
    private void onMeCreate(@NonNull LifecycleOwner owner) {
        //显示锁屏UI
        final LiveData<String> showUnlockApp = unlockManager.getGoToPn();
        showUnlockApp.observe(owner, this::startUnlock);
    }

    /**
     * Runs on ON_DESTROY. Removing the overlay here keeps it from outliving the service. Nulling
     * both fields leaves orientationChanged with nothing to act on.
     */
    private void onMeDestroy(@NonNull LifecycleOwner owner) {
        unlockManager.getGoToPn().removeObservers(owner);
        if (currentWindow != null) {
            currentWindow.removeWindowView();
        }
        unlockManager = null;
        currentWindow = null;
    }

    /**
     * Any Throwable from adding the window, including the platform check and WindowManager
     * failures, opens the unlock activity for the same package instead. The analytics event is
     * logged only when no exception is thrown.
     */
    private void startUnlock(String forResultPn) {
        try {
            addWindowView(context, forResultPn);
            AnalyticsUtils.firebaseAnalytics("unlock_show");
        } catch (Throwable e) {
            //窗口绘制失败
            TipLauncher.startUnlockAct(context, forResultPn);
        }
    }

    /**
     * Base class for one overlay. It owns the WindowManager handle, the password check and the
     * exit paths. Subclasses inflate their binding in initView, report windowAdded from that
     * binding, lay out views per orientation and clear the showing flag in removeWindowView.
     */
    public abstract static class UnlockWindow {
        public final Context context;

        /**
         * Fetched on the first add and kept, so a later add on the same window reuses it.
         */
        public WindowManager windowManager;
        public final UnlockManager unlockManager;

        public UnlockWindow(Context context, UnlockManager unlockManager) {
            this.context = context;
            this.unlockManager = unlockManager;
        }

        /**
         * Starts as portrait, so only the first value that differs triggers a relayout. For
         * example, a first report of landscape calls landscapeScreen, while a first report of
         * portrait changes nothing.
         */
        public int orientation = Configuration.ORIENTATION_PORTRAIT;

        /**
         * Values other than portrait and landscape are stored but lay nothing out. The controller
         * calls this only while the window is added, so the subclass hooks can use their binding.
         */
        private void orientationChanged(int orientation) {
            if (this.orientation != orientation) {
                this.orientation = orientation;
                if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    portraitScreen();
                } else if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    landscapeScreen();
                }
            }
        }

        /**
         * Hook with no default layout. The subclasses override it and replace their views'
         * ConstraintLayout params.
         */
        public void portraitScreen() {

        }

        public void landscapeScreen() {

        }

        /**
         * Adds the view from initView as a full-screen overlay: TYPE_APPLICATION_OVERLAY on O and
         * later, TYPE_TOAST before that. FLAG_NOT_FOCUSABLE is not set, so the window can take key
         * focus, which the back-key listeners rely on.
         */
        public void addWindowView(Context context) {
            if (windowManager == null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            // initView assigns the binding before addView runs, so if addView throws, windowAdded
            // may already report true. The controller then discards this window.
            View unlockView = initView(context);
            WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_TOAST, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
            // Anchored at the top-left corner with zero offset, so the MATCH_PARENT window covers
            // the screen from its origin.
            mLayoutParams.gravity = Gravity.START | Gravity.TOP;
            mLayoutParams.x = 0;
            mLayoutParams.y = 0;
            // Exceptions from addView are not caught here. They reach
            // UnlockUIController.addWindowView.
            windowManager.addView(unlockView, mLayoutParams);
        }

        /**
         * In both subclasses this is true only while a window manager and a binding exist, that
         * is, between initView and removeWindowView.
         */
        public abstract boolean windowAdded();

        public abstract View initView(Context context);

        public abstract void removeWindowView();

        public abstract ImageView showIcon();

        public abstract TextView showName();

        /**
         * Glide resolves the icon through AppIconKey. into() must run on the main thread and needs
         * the binding in place. The controller meets both conditions by calling this from a
         * LiveData callback after the window is added.
         */
        public void loadIconByPn(String forResultPn) {
            GlideApp.with(context)
                    .load(new AppIconKey(forResultPn))
                    .into(showIcon());
        }

        public void loadNameByPn(String forResultPn) {
            final TextView nameView = showName();
            // A missing name view leaves nothing to fill, so no database query is started.
            if (nameView == null) {
                return;
            }
            final LiveData<String> nameData = AppNameRepository.getInstance(LocalResDatabase.getInstance(context))
                    .loadAppNameByPn(forResultPn);
            // observeForever is used because a window has no LifecycleOwner. The observer removes
            // itself on the first value, so only that name is shown and later changes are ignored.
            nameData.observeForever(new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    nameData.removeObserver(this);
                    nameView.setText(s);
                }
            });
        }

        /**
         * Null or empty input always fails, even against an empty saved password. Otherwise an
         * exact string match is needed; for example, "482913" passes only if the saved value is
         * "482913".
         */
        public boolean checkPassword(String password) {
            if (AppLog.enabled) {
                AppLog.debug("TAG", "check input password");
            }
            return !TextUtils.isEmpty(password) && TextUtils.equals(password, AppSettings.getSavePassWord());
        }

        /**
         * Starts the home screen as a new task because the context is not an activity. Any failure
         * is swallowed, so the callers' removeWindowView still runs.
         */
        public void finishLockedApp() {
            try {
                Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
                mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mHomeIntent.addCategory(Intent.CATEGORY_HOME);
                context.startActivity(mHomeIntent);
            } catch (Throwable e) {

            }
        }

        /**
         * Records the input with UnlockManager, then removes the overlay, leaving the locked app
         * in front.
         */
        public void pwdRight() {
            UnlockManager.pwdHasInput();
            removeWindowView();
        }

        /**
         * Home is started before the overlay is removed, so the overlay still covers the screen
         * when the home request is issued.
         */
        public void pwdWrong() {
            UnlockManager.pwdHasInput();
            finishLockedApp();
            removeWindowView();
        }
    }

    /**
     * Pattern variant of the overlay. A wrong pattern only returns false to the pattern view and
     * leaves the overlay up for another try. A right one unlocks, and the back key sends the user
     * home.
     */
    public static class PatternUnlockWindow extends UnlockWindow {

        /**
         * Null before initView and again after removeWindowView. windowAdded, showIcon and
         * showName depend on it.
         */
        public WindowPatternUnlockBinding binding;

        public PatternUnlockWindow(Context context, UnlockManager unlockManager) {
            super(context, unlockManager);
        }

        /**
         * Replaces each view's params wholesale, so constraints from the inflated layout are
         * dropped. The icon is 60dp square, centered 120dp from the top, with the title below it.
         * The pattern view is a 300dp square centered 70dp above the bottom.
         */
        @Override
        public void portraitScreen() {
            int iv_size = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 60);
            int pv_size = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 300);
            //binding.iconView
            ConstraintLayout.LayoutParams iconParams = new ConstraintLayout.LayoutParams(iv_size, iv_size);
            iconParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            iconParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            iconParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            iconParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            iconParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            iconParams.topMargin = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 120);
            binding.iconView.setLayoutParams(iconParams);
            //binding.titleText
            ConstraintLayout.LayoutParams textParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            textParams.topToBottom = IdRes2.xl_unlock_iv;
            textParams.topMargin = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 5);
            binding.titleText.setLayoutParams(textParams);
            //binding.patternView
            ConstraintLayout.LayoutParams pvParams = new ConstraintLayout.LayoutParams(pv_size, pv_size);
            pvParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            pvParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            pvParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            pvParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            pvParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            pvParams.bottomMargin = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 70);
            binding.patternView.setLayoutParams(pvParams);
        }

        /**
         * The title and the pattern view both get width 0 and horizontalWeight 1, so they share
         * the width equally. The pattern view is 300dp tall and vertically centered, and the icon
         * stays 60dp square.
         */
        @Override
        public void landscapeScreen() {
            int iv_size = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 60);
            //binding.iconView
            ConstraintLayout.LayoutParams iconParams = new ConstraintLayout.LayoutParams(iv_size, iv_size);
            iconParams.startToStart = IdRes2.xl_unlock_tv;
            iconParams.leftToLeft = IdRes2.xl_unlock_tv;
            iconParams.endToEnd = IdRes2.xl_unlock_tv;
            iconParams.rightToRight = IdRes2.xl_unlock_tv;
            iconParams.topToTop = IdRes2.xl_pattern_view;
            iconParams.topMargin = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 120);
            binding.iconView.setLayoutParams(iconParams);
            //binding.titleText
            ConstraintLayout.LayoutParams textParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            textParams.horizontalWeight = 1f;
            textParams.topToBottom = IdRes2.xl_unlock_iv;
            textParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            textParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            textParams.rightToLeft = IdRes2.xl_pattern_view;
            textParams.endToStart = IdRes2.xl_pattern_view;
            textParams.topMargin = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 5);
            binding.titleText.setLayoutParams(textParams);
            //binding.patternView
            ConstraintLayout.LayoutParams pvParams = new ConstraintLayout.LayoutParams(0, DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 300));
            pvParams.horizontalWeight = 1f;
            pvParams.leftToRight = IdRes2.xl_unlock_tv;
            pvParams.startToEnd = IdRes2.xl_unlock_tv;
            pvParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            pvParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            pvParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            pvParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            binding.patternView.setLayoutParams(pvParams);
        }

        /**
         * Inflates with no parent, so no layout params are attached and the WindowManager params
         * apply. The background color is set in code.
         */
        @Override
        public View initView(Context context) {
            LayoutInflater layoutInflater = (LayoutInflater) (context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            binding = DataBindingUtil.inflate(layoutInflater, LayoutRes.window_pattern_unlock, null, false);
            binding.getRoot().setBackgroundColor(ResourcesCompat.getColor(context.getResources(), ColorRes2.color_secondary, null));
            //初始化图形密码输入框
            binding.patternView.setPatternUnLockListener(password -> {
                // The lambda's return value tells the pattern view whether the pattern matched.
                // Only a match unlocks.
                boolean right = checkPassword(password);
                if (right) {
                    pwdRight();
                }
                return right;
            });

            // The hardware back key sends the user home and removes the overlay. The menu key is
            // only logged.
            binding.rootLayout.setOnXLKeyListener(new XLWindowLayout.KeyListener() {
                @Override
                public void onBackDown() {
                    //当前焦点在窗口时,返回隐藏窗口并跳转到桌面
                    if (AppLog.enabled) {
                        AppLog.debug("lock_app", "onBackDown");
                    }
                    finishLockedApp();
                    removeWindowView();
                }

                @Override
                public void onMenuDown() {
                    //当前焦点在窗口时,按下菜单按键触发的事件
                    if (AppLog.enabled) {
                        AppLog.debug("lock_app", "onMenuDown");
                    }
                }
            });
            return binding.getRoot();
        }

        /**
         * Guarded so that repeated calls do not remove the view twice. The showing flag is cleared
         * even when nothing was removed.
         */
        @Override
        public void removeWindowView() {
            if (windowManager != null && binding != null) {
                windowManager.removeView(binding.getRoot());
            }
            if (binding != null) {
                binding = null;
            }
            unlockManager.setUnlockShowing(false);
        }

        @Override
        public ImageView showIcon() {
            // Must be called only while the binding exists, that is, between initView and
            // removeWindowView.
            return binding.iconView;
        }

        @Override
        public TextView showName() {
            return binding.titleText;
        }

        @Override
        public boolean windowAdded() {
            return windowManager != null && binding != null;
        }
    }

    /**
     * PIN variant of the overlay. Digits from the keyboard view collect in password, the dots view
     * mirrors them, and the sixth digit triggers the check.
     */
    public static class PinUnlockWindow extends UnlockWindow {
        //当前输入的密码
        public final StringBuffer password = new StringBuffer();

        /**
         * Null before initView and after removeWindowView. passwordInput and passwordDelete check
         * it before drawing.
         */
        public WindowUnlockBinding binding;

        public PinUnlockWindow(Context context, UnlockManager unlockManager) {
            super(context, unlockManager);
        }

        /**
         * The dots view sits at the top with a 60dp margin. The icon is 30dp below the dots and
         * the title 10dp below the icon. The keyboard is centered 70dp above the bottom.
         */
        @Override
        public void portraitScreen() {
            int iv_size = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 60);
            int margin = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 30);
            //binding.iconView
            ConstraintLayout.LayoutParams ivParams = new ConstraintLayout.LayoutParams(iv_size, iv_size);
            ivParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            ivParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            ivParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            ivParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            ivParams.topToBottom = IdRes2.xl_unlock_dots;
            ivParams.topMargin = margin;
            binding.iconView.setLayoutParams(ivParams);
            //binding.dotsView
            ConstraintLayout.LayoutParams dotsParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            dotsParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            dotsParams.topMargin = iv_size;
            binding.dotsView.setLayoutParams(dotsParams);
            //binding.titleView
            ConstraintLayout.LayoutParams titleViewParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            titleViewParams.topToBottom = IdRes2.xl_unlock_iv;
            titleViewParams.topMargin = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 10);
            binding.titleView.setLayoutParams(titleViewParams);
            //binding.keyboardView
            ConstraintLayout.LayoutParams kbParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            kbParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            kbParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            kbParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            kbParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            kbParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            kbParams.bottomMargin = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 70);
            binding.keyboardView.setLayoutParams(kbParams);
        }

        /**
         * The dots view and the keyboard each get width 0 and horizontalWeight 1, splitting the
         * width. The keyboard is pinned to the parent's end and centered vertically, while the
         * icon and title are constrained from the parent's start.
         */
        @Override
        public void landscapeScreen() {
            int iv_size = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 60);
            int default_margin = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 30);
            //binding.iconView
            ConstraintLayout.LayoutParams ivParams = new ConstraintLayout.LayoutParams(iv_size, iv_size);
            ivParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            ivParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            ivParams.endToEnd = IdRes2.xl_unlock_dots;
            ivParams.rightToRight = IdRes2.xl_unlock_dots;
            ivParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            ivParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            ivParams.bottomMargin = iv_size;
            binding.iconView.setLayoutParams(ivParams);
            //binding.dotsView
            ConstraintLayout.LayoutParams dotsParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            dotsParams.horizontalWeight = 1f;
            dotsParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            dotsParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            dotsParams.endToStart = IdRes2.xl_unlock_rv;
            dotsParams.rightToLeft = IdRes2.xl_unlock_rv;
            dotsParams.topToBottom = IdRes2.xl_unlock_tv;
            dotsParams.topMargin = default_margin;//margin
            binding.dotsView.setLayoutParams(dotsParams);
            //binding.titleView
            ConstraintLayout.LayoutParams titleViewParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            titleViewParams.topToBottom = IdRes2.xl_unlock_iv;
            titleViewParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            titleViewParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            titleViewParams.rightToLeft = IdRes2.xl_unlock_rv;
            titleViewParams.endToStart = IdRes2.xl_unlock_rv;
            binding.titleView.setLayoutParams(titleViewParams);
            //binding.keyboardView
            ConstraintLayout.LayoutParams kbParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            kbParams.horizontalWeight = 1f;
            kbParams.leftToRight = IdRes2.xl_unlock_dots;
            kbParams.startToEnd = IdRes2.xl_unlock_dots;
            kbParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            kbParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            kbParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            kbParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            binding.keyboardView.setLayoutParams(kbParams);
        }

        @Override
        public View initView(Context context) {
            LayoutInflater layoutInflater = (LayoutInflater) (context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            binding = DataBindingUtil.inflate(layoutInflater, LayoutRes.window_unlock, null, false);
            binding.getRoot().setBackgroundColor(ResourcesCompat.getColor(context.getResources(), ColorRes2.color_secondary, null));

            //初始化键盘
            binding.keyboardView.setListener(new KeyboardView.KeyboardListener() {
                // The keyboard's own back key behaves like the hardware one: it goes home, then
                // removes the overlay.
                @Override
                public void onKeyboardBackClick() {
                    //检测到返回按键
                    finishLockedApp();
                    removeWindowView();
                }

                @Override
                public void onKeyboardDeleteClick() {
                    passwordDelete();
                }

                @Override
                public void onKeyboardNumberClick(int number) {
                    passwordInput(number);
                }
            });
            // The hardware back key goes home and removes the overlay. The menu key is only
            // logged.
            binding.windowLayout.setOnXLKeyListener(new XLWindowLayout.KeyListener() {
                @Override
                public void onBackDown() {
                    //当前焦点在窗口时,返回隐藏窗口并跳转到桌面
                    if (AppLog.enabled) {
                        AppLog.debug("lock_app", "onBackDown");
                    }
                    finishLockedApp();
                    removeWindowView();
                }

                @Override
                public void onMenuDown() {
                    //当前焦点在窗口时,按下菜单按键触发的事件
                    if (AppLog.enabled) {
                        AppLog.debug("lock_app", "onMenuDown");
                    }
                }
            });
            return binding.getRoot();
        }

        //输入密码
        private void passwordInput(int number) {
            // A full six-digit buffer ignores further digits, so keys pressed after the check
            // change nothing.
            if (password.toString().length() == 6) {
                return;
            }
            //添加点击键的值
            password.append(number);
            // Trace: after keys 1, 2 and 3 the buffer is "123" and three dots are drawn. The sixth
            // key makes the buffer six long and triggers the check below.
            String pStr = password.toString();
            if (binding != null) {
                binding.dotsView.drawPasswordDots(pStr);
            }
            if (pStr.length() == 6) {
                //完成6位数密码的输入，开始进行密码判断
                boolean right = checkPassword(pStr);
                if (right) {
                    pwdRight();
                } else {
                    // A wrong PIN sends the user home and closes the overlay, unlike the pattern
                    // window, which stays up for another try.
                    pwdWrong();
                }
            }
        }

        //清除密码
        private void passwordDelete() {
            // Does nothing on an empty buffer or once the binding has been cleared.
            if ((password.length() > 0) && (binding != null)) {
                password.deleteCharAt(password.length() - 1);
                binding.dotsView.drawPasswordDots(password.toString());
            }
        }

        @Override
        public ImageView showIcon() {
            return binding.iconView;
        }

        @Override
        public TextView showName() {
            return binding.titleView;
        }

        @Override
        public boolean windowAdded() {
            return windowManager != null && binding != null;
        }

        @Override
        public void removeWindowView() {
            if (windowManager != null && binding != null) {
                windowManager.removeView(binding.getRoot());
            }
            if (binding != null) {
                binding = null;
            }
            unlockManager.setUnlockShowing(false);
        }
    }

    /**
     * Forwards only while an overlay is on screen, so the layout hooks always find a binding.
     */
    public void orientationChanged(int orientation) {
        if (currentWindow != null && currentWindow.windowAdded()) {
            currentWindow.orientationChanged(orientation);
        }
    }

    /**
     * Only ON_CREATE and ON_DESTROY are handled. Other events are ignored.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            onMeCreate(source);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            onMeDestroy(source);
        }
    }

}
