/*
 * Shows a full-screen dialog that joins another device's access point from scanned QR info and
 * animates the connection progress in a ConnectLayout. The scan result from the fragment-scoped
 * JoinViewModel starts the join through a JoinEventViewModel built from the hosting MainActivity,
 * and the layout slides in. Join events, log lines and one-shot success or failure signals then
 * drive ConnectionStateManager, the layout and dismissal. On success the layout plays its success
 * animation with this fragment as callback, and successAnimOver dismisses the dialog. Every
 * observer is bound to the view lifecycle and removed in onDestroyView, which also drops the
 * layout reference.
 */
package com.zennolix.photoprivacy.transfer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.StyleResIds;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.common.utils.XEventsLiveData;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.transfer.error.JoinStatsReporter;
import com.zennolix.photoprivacy.transfer.join.JoinApEvent;
import com.zennolix.photoprivacy.transfer.state.ConnectionConstant;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;
import com.zennolix.photoprivacy.transfer.view.ConnectLayout;
import com.zennolix.photoprivacy.transfer.viewmodel.JoinEventViewModel;
import com.zennolix.photoprivacy.transfer.viewmodel.JoinViewModel;
import com.zennolix.photoprivacy.ui.MainActivity;
import com.zennolix.photoprivacy.ui.base.BaseDialogFragment;
import com.zennolix.photoprivacy.util.ViewAnimUtils;
import com.zennolix.photoprivacy.util.ToastUtils;

public class JoinFragment extends BaseDialogFragment implements ConnectLayout.ConnectCallback {
    public JoinViewModel joinViewModel;

    public ConnectLayout connectLayout;

    public JoinEventViewModel joinEventViewModel;

    public static ConnectLayout getConnectLayout(JoinFragment fragment) {
        return fragment.connectLayout;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL keeps the dialog's frame, while the custom theme supplies its look.
        setStyle(STYLE_NORMAL, StyleResIds.Dialog_UI);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_join, container, false);
    }




    /**
     * Waits for a layout pass so the height is known. It then slides the layout up from one full
     * height below its resting place over 450 ms and starts the connecting display when the slide
     * ends. Example: a height of 600 px animates translationY from 600 to 0.
     */
    private void showConnectViewAnim() {
        View needAnim = this.connectLayout;
        ViewAnimUtils.runAnimWhenGlobalLayoutListener(needAnim, new Runnable() {
            @Override
            public void run() {
                if (AppLog.enabled) {
                    AppLog.debug("JoinActivity", "global listener");
                }
                connectLayout.setVisibility(View.VISIBLE);
                float f = connectLayout.getHeight();
                ObjectAnimator animator = ObjectAnimator.ofFloat(connectLayout,
                        "translationY", f, 0f);
                animator.setDuration(450);
                animator.start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The animation can end after the fragment is gone, and this check skips
                        // touching the layout in that case.
                        if (!fragmentLifecycleCanUse()) {
                            return;
                        }
                        connectLayout.connecting();
                    }
                });
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        connectLayout = view.findViewById(IdRes2.join_view);
        joinViewModel = new ViewModelProvider(JoinFragment.this).get(JoinViewModel.class);
        // The host activity must be a MainActivity; any other host fails this cast.
        joinEventViewModel = JoinEventViewModel.newJoinApEventViewModel(((MainActivity) this.getActivity()));

        LiveData<QrScanInfo> scanItemLiveData = joinViewModel.getConnectScanItemLiveData();
        scanItemLiveData.observe(JoinFragment.this.getViewLifecycleOwner(), it -> {
            if (AppLog.enabled) {
                AppLog.debug("JoinActivity", "getConnectScanItemLiveData");
            }
            if (it != null) {
                if (AppLog.enabled) {
                    AppLog.debug("JoinActivity", "begin to join " + it.getBSSID());
                }
                if (savedInstanceState != null) {
                    // The join was already requested before the view was recreated.
                    connectLayout.setVisibility(View.VISIBLE);
                    connectLayout.connecting();
                    return;
                }
                // The scanned item goes to the event view model to start the join, and the
                // slide-in runs alongside it.
                joinEventViewModel.doJoinAP(it);
                showConnectViewAnim();
            }
        });
        LiveData<ConsumableData<Boolean>> dataLiveData = joinViewModel.getJoin2JoinFailed();
        dataLiveData.observe(JoinFragment.this.getViewLifecycleOwner(), it -> {
            if (AppLog.enabled) {
                AppLog.debug("JoinActivity", "getJoin2JoinFailed");
            }
            // Checking isConsumed and then calling consumeData makes each signal act only once,
            // even when LiveData hands its last value to an observer registered after the view is
            // recreated.
            if (it != null && !it.isConsumed()) {
                Boolean is = it.consumeData();
                if (is != null && is.booleanValue()) {
                    if (AppLog.enabled) {
                        AppLog.debug("JoinActivity", "join failed");
                    }
                    this.safeDismiss();
                }
            }
        });

        dataLiveData = joinViewModel.getJoin2JoinSuccess();
        dataLiveData.observe(JoinFragment.this.getViewLifecycleOwner(), it -> {
            if (AppLog.enabled) {
                AppLog.debug("JoinActivity", "getJoin2JoinSuccess");
            }
            if (it != null && !it.isConsumed()) {
                Boolean is = it.consumeData();
                if (is != null && is.booleanValue()) {
                    if (AppLog.enabled) {
                        AppLog.debug("JoinActivity", "join success");
                    }
                    joining2ConnectSuccess();
                }
            }
        });
        LiveData<String> stringLiveData = joinEventViewModel.getJoinLogger();
        stringLiveData.observe(JoinFragment.this.getViewLifecycleOwner(), (Observer<String>) it -> {
            if (AppLog.enabled) {
                AppLog.debug("JoinActivity", "XLLog str " + it);
            }
            // Each log string goes straight to the layout's connection logger, null included.
            connectLayout.setConnectionLogger(it);
        });

        XEventsLiveData<JoinApEvent> joinApEventLiveData = joinEventViewModel.getJoinApEventLiveData();
        joinApEventLiveData.observe(JoinFragment.this.getViewLifecycleOwner(), (Observer<JoinApEvent>) it -> {
            if (it == null) {
                return;
            }
            handleJoinApEvent(it);
        });
    }

    private void handleJoinApEvent(JoinApEvent event) {
        // A type 2 event first restores the saved Wi-Fi state. It then resets the dialog state to
        // NORMAL if a join was in progress, or if the state is CONNECT_SUCCESS while this device's
        // AP is off.
        if (event.getType() == 2) {
            WifiController.getInstance().restoreWiFiStateWhenExitGroup();

            if (AppLog.enabled) {
                AppLog.debug("JoinActivity", "JoinApEvent 2");
            }

            if (ConnectionStateManager.getInstance().getCurrentState() == ConnectionConstant.DIALOG_STATE.JOINING) {
                ConnectionStateManager.getInstance().setState(ConnectionConstant.DIALOG_STATE.NORMAL);
            } else {
                if (!ApManager.getInstance().isApEnabled() && ConnectionStateManager.getInstance().getCurrentState() == ConnectionConstant.DIALOG_STATE.CONNECT_SUCCESS) {
                    if (AppLog.enabled) {
                        AppLog.debug("JoinActivity", "connect success to normal," + "wifi exit");
                    }

                    ConnectionStateManager.getInstance().setState(ConnectionConstant.DIALOG_STATE.NORMAL);
                }
            }
        } else if (event.getType() == 1) {
            if (AppLog.enabled) {
                AppLog.debug("JoinActivity", "JoinApEvent 1");
            }

            if (event.isSuccess()) {
                AppLog.error("connect", "1");

                // A successful type 1 event moves on to the handshake, using the item
                // JoinViewModel holds as the one to join.
                joinEventViewModel.handShake(joinViewModel.getNeedJoinItem());
            } else {
                AppLog.error("connect", "2");
                // A failed type 1 event only matters during JOINING. It shows the wrong-password
                // toast when flagged and then returns the state to NORMAL. In any other state it
                // is ignored.
                if (ConnectionStateManager.getInstance().getCurrentState() == ConnectionConstant.DIALOG_STATE.JOINING) {
                    if (event.isWrongPassword()) {
                        ToastUtils.show(getContext(), StringResIds.xl_connect_pwd_error, 0);
                    }
                    ConnectionStateManager.getInstance().setState(ConnectionConstant.DIALOG_STATE.NORMAL);
                }
            }
        }
    }

    private void joining2ConnectSuccess() {
        if (AppLog.enabled) {
            AppLog.error("JoinActivity", "state joining to ConnectSuccess");
        }
        // Records the success in the stats before the success animation starts.
        JoinStatsReporter.joinSuccess();
        // Passes this fragment as the ConnectCallback, whose successAnimOver dismisses the dialog.
        connectLayout.connectSuccess(this);
    }





    @Override
    public boolean backPressed() {
        return true;
    }





    @Override
    public boolean needEdgeToEdge() {
        return true;
    }

    @Override
    public void failedButtonClicked() {
    }


    @Override
    public void successAnimOver() {
        // Dismisses only after the success animation has finished, so the user sees it play out.
        this.safeDismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LiveData<QrScanInfo> liveData = joinViewModel.getConnectScanItemLiveData();
        liveData.removeObservers(getViewLifecycleOwner());

        LiveData<ConsumableData<Boolean>> connectSuccessLD = joinViewModel.getJoin2JoinSuccess();
        connectSuccessLD.removeObservers(getViewLifecycleOwner());


        LiveData<ConsumableData<Boolean>> connectFailedLD = joinViewModel.getJoin2JoinFailed();
        connectFailedLD.removeObservers(getViewLifecycleOwner());

        LiveData<String> dataLiveData = joinEventViewModel.getJoinLogger();
        dataLiveData.removeObservers(getViewLifecycleOwner());

        XEventsLiveData<JoinApEvent> joinApEventLiveData = joinEventViewModel.getJoinApEventLiveData();
        joinApEventLiveData.removeObservers(getViewLifecycleOwner());

        // Drops the view reference after the observers are removed. showConnectViewAnim's end
        // callback checks fragmentLifecycleCanUse before it uses the layout again.
        connectLayout = null;
    }
}
