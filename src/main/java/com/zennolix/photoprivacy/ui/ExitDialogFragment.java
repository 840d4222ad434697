/*
 * Shows the exit-app dialog with a native ad area, a title naming the app, and exit and cancel
 * buttons. safeShow adds it at most once per FragmentManager by tag. onViewCreated creates the ad
 * holder, registers it as an observer of the fragment's lifecycle and wires the buttons; onDestroy
 * removes that observer. Navigation-bar insets are applied as padding on the root layout.
 */
package com.zennolix.photoprivacy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;

import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.StyleResIds;
import com.zennolix.photoprivacy.admob.nativead.ExitAdViewHolder;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.ui.base.BaseDialogFragment;

public class ExitDialogFragment extends BaseDialogFragment {

    public TextView exitButton,cancelButton;
    public ConstraintLayout rootLayout;
    public ExitAdViewHolder adHolder;

    private static ExitDialogFragment newInstance(){
        return new ExitDialogFragment();
    }

    /**
     * showNow commits synchronously, so the tag lookup sees an earlier dialog at once and a quick
     * second call adds no duplicate. Any throwable, such as showing after the manager has saved
     * its state, is swallowed and the dialog is simply not shown.
     */
    public static void safeShow(FragmentManager manager){
        try {
            if(manager.findFragmentByTag("xl_exit_app_dialog") == null){
                newInstance().showNow(manager,"xl_exit_app_dialog");
            }
        }catch (Throwable e){
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL,StyleResIds.Dialog_UI);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.dialog_exit_app, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad holder was added to the fragment's lifecycle, not the view lifecycle, so it is
        // removed only when the fragment itself is destroyed.
        getLifecycle().removeObserver(adHolder);
        adHolder = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        exitButton = null;
        cancelButton = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The ad holder gets the ad container and the loading view. As a lifecycle observer, it
        // receives the fragment's lifecycle events from here on.
        adHolder = new ExitAdViewHolder(view.findViewById(IdRes2.ad_container),view.findViewById(IdRes2.xl_exit_loading));
        getLifecycle().addObserver(adHolder);

        rootLayout = view.findViewById(IdRes2.exit_layout);

        ViewCompat.setOnApplyWindowInsetsListener(view,(v, windowInsets) -> {
            Insets navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
            // pad the layout by the navigation bar insets
            rootLayout.setPadding(navigationBars.left, navigationBars.top, navigationBars.right, navigationBars.bottom);

            if(AppLog.debugEnabled){
                AppLog.debug("base_edge","insets.bottom " + navigationBars.bottom);
            }
            // Returning CONSUMED stops the insets from being passed further down to child views,
            // so only the root layout's padding applies them.
            return WindowInsetsCompat.CONSUMED;
        });
        rootLayout.setBackgroundResource(DrawableRes2.bg_white_top_corner_10dp);

        ((TextView)view.findViewById(IdRes2.xl_exit_title)).setText(String.format(getString(StringResIds.xl_exit_app_title),getString(StringResIds.app_name)));

        exitButton = view.findViewById(IdRes2.xl_exit);
        exitButton.setText(StringResIds.xl_exit);
        exitButton.setBackgroundResource(DrawableRes2.btn_primary_corner_10dp);

        cancelButton = view.findViewById(IdRes2.xl_cancel);
        cancelButton.setText(StringResIds.xl_cancel);
        cancelButton.setBackgroundResource(DrawableRes2.btn_primary_corner_10dp);


        exitButton.setOnClickListener(v -> {
            Activity activity = getActivity();
            // Exit finishes the host only when it is a MainActivity; in any other activity the
            // button does nothing.
            if(activity instanceof MainActivity){
                activity.finish();
            }
        });
        cancelButton.setOnClickListener(v -> safeDismiss());
    }

    @Override
    public boolean backPressed() {
        return true;
    }

    @Override
    public boolean needEdgeToEdge() {
        return true;
    }
}
