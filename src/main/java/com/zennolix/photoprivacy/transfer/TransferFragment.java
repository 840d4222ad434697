/*
 * Shows a four-page tabbed pager (photo, music, video and app pages) for picking items to send to
 * a connected peer, and reacts to transfer and connection events. onViewCreated gets the view
 * models, shows the first other client's nickname or navigates up when there is none, acquires a
 * wake lock and clears the event poster values. onResumeFirstTimeThisLifecycle then builds the
 * pager and subscribes every LiveData to the view lifecycle owner, and onDestroyView removes those
 * observers and unbinds. A bottom send bar tagged "send" is added while the shared selection count
 * is positive and removed when it drops. Consumable connection events navigate up, and
 * friends-info and join-AP events can move ConnectionStateManager to CREATE_SUCCESS or NORMAL.
 */
package com.zennolix.photoprivacy.transfer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.databinding.FragmentTransferBinding;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.transfer.client.ClientManager;
import com.zennolix.photoprivacy.transfer.client.ConnectRequest;
import com.zennolix.photoprivacy.transfer.client.FriendsInfoEvent;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.join.JoinApEvent;
import com.zennolix.photoprivacy.transfer.progress.EventPosterManager;
import com.zennolix.photoprivacy.transfer.progress.FileInfoEvent;
import com.zennolix.photoprivacy.transfer.progress.FriendsResFragment;
import com.zennolix.photoprivacy.transfer.progress.ProgressEventsViewModel;
import com.zennolix.photoprivacy.transfer.send.SelectedItems;
import com.zennolix.photoprivacy.transfer.state.ConnectionConstant;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;
import com.zennolix.photoprivacy.transfer.view.BottomSendView;
import com.zennolix.photoprivacy.transfer.viewmodel.FriendsInfoViewModel;
import com.zennolix.photoprivacy.transfer.viewmodel.JoinEventViewModel;
import com.zennolix.photoprivacy.transfer.viewmodel.TransferViewModel;
import com.zennolix.photoprivacy.ui.BackPressHandler;
import com.zennolix.photoprivacy.ui.MainActivity;
import com.zennolix.photoprivacy.ui.base.BaseFragment;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件传输页面
 */
public class TransferFragment extends BaseFragment implements BackPressHandler {
    /**
     * Assigned in onCreateView and read by every later callback, including the LiveData observers
     * and onDestroyView.
     */
    public FragmentTransferBinding binding;
    /**
     * Built in addViewPager, so it stays null until onResumeFirstTimeThisLifecycle has run.
     */
    public ResPagerAdapter pagerAdapter;
    /**
     * Scoped to this fragment, while friendsInfoViewModel below is scoped to the activity and so
     * is shared with other fragments of that activity.
     */
    public TransferViewModel transferViewModel;
    public FriendsInfoViewModel friendsInfoViewModel;
    /**
     * Assigned only in subscribeViewModel, which is why onDestroyView null-checks it.
     */
    public ProgressEventsViewModel progressViewModel;
    public JoinEventViewModel joinViewModel;

    /**
     * Serves pre-built page fragments that are supplied through add before the adapter is set. The
     * titles are fixed at four entries, so pages must be added in the same order as the titles.
     */
    public static class ResPagerAdapter extends FragmentStateAdapter {
        public final ArrayList<BaseFragment> fragments = new ArrayList<>(4);
        public final ArrayList<String> titles = new ArrayList<>(4);

        public ResPagerAdapter(Fragment fragment) {
            super(fragment);
            // Title order is photo, music, video, apk, which matches the order addViewPager adds
            // its pages.
            titles.add(AppContextHolder.getGlobalContext().getResources().getString(StringResIds.safe_box_cate_name_photo));
            titles.add(AppContextHolder.getGlobalContext().getResources().getString(StringResIds.safe_box_cate_name_music));
            titles.add(AppContextHolder.getGlobalContext().getResources().getString(StringResIds.safe_box_cate_name_video));
            titles.add(AppContextHolder.getGlobalContext().getResources().getString(StringResIds.safe_box_cate_name_apk));
        }

        public void add(BaseFragment fragment) {
            fragments.add(fragment);
        }

        public BaseFragment get(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            // The count follows the fragments list, not titles, so a fifth added page would have
            // no title.
            return fragments.size();
        }

        public String getTitle(int position) {
            // Throws IndexOutOfBoundsException for positions past the four titles. The tab
            // callback guards the index only against the fragment count.
            return titles.get(position);
        }

        @NonNull
        @Override
        public BaseFragment createFragment(int position) {
            // Returns the instance that was added earlier instead of constructing a new one, so
            // each position always maps to the same fragment object.
            return fragments.get(position);
        }
    }

    @Override
    public boolean backPressed() {
        // Returns true in every case, whether or not a group was open to close.
        binding.friendsList.closeGroup();
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_transfer, container, false);
        // Binding updates from LiveData follow the view lifecycle, so they stop once the view is
        // destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // SelectedItems.instance is a shared singleton that each page fragment also observes.
        // Removing by this fragment's view owner drops only the observers registered here.
        SelectedItems.instance.getBasketCountObserver().removeObservers(getViewLifecycleOwner());
        if (transferViewModel != null) {
            transferViewModel.getConnect2NormalStateLiveData().removeObservers(getViewLifecycleOwner());
            transferViewModel.getConnect2CreateSuccessStateLiveData().removeObservers(getViewLifecycleOwner());
            transferViewModel.getDragFloatBtnObserver().removeObservers(getViewLifecycleOwner());
        }
        if (friendsInfoViewModel != null) {
            friendsInfoViewModel.getFriendsInfoEventLiveData().removeObservers(getViewLifecycleOwner());
        }
        if (progressViewModel != null) {
            progressViewModel.getUnfinishedTaskCountEventLiveData().removeObservers(getViewLifecycleOwner());
            progressViewModel.getFileInformationEventLiveData().removeObservers(getViewLifecycleOwner());
        }
        if (joinViewModel != null) {
            joinViewModel.getJoinApEventLiveData().removeObservers(getViewLifecycleOwner());
        }
        // Closes the progress sheet that the drag float layout click may have opened.
        FriendsResFragment.dismiss(getMainActivity());
        // Unbinding comes last, after the observers that touch binding have been removed.
        binding.unbind();
    }

    @Override
    public void onResumeFirstTimeThisLifecycle() {
        super.onResumeFirstTimeThisLifecycle();
        // Must run after onViewCreated, because subscribeViewModel dereferences transferViewModel,
        // friendsInfoViewModel and joinViewModel without null checks.
        addViewPager();
        subscribeViewModel();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //获取ViewModel
        transferViewModel = new ViewModelProvider(this).get(TransferViewModel.class);
        friendsInfoViewModel = new ViewModelProvider(requireActivity()).get(FriendsInfoViewModel.class);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException.
        joinViewModel = JoinEventViewModel.newJoinApEventViewModel((MainActivity) getActivity());

        List<ConnectRequest> clients = ClientManager.getInstance().getOtherClients();
        // Only the first other client is named. With no clients, navigation is requested, but the
        // rest of this method still runs.
        if (!clients.isEmpty()) {
            ConnectRequest client = clients.get(0);
            binding.friendsList.setFriendName(client.getNickname());
        } else {
            //没有连接的设备，返回
            safeNavigateUp();
        }
        // Acquired each time the view is created.
        WakeLockHelper.acquireWakeLock(requireActivity());
        binding.dragFloatLayout.setOnClickListener(v -> {
            // The argument 0 is passed unchanged to safeShow.
            FriendsResFragment.safeShow(getMainActivity(), 0);
        });
        //清除event poster
        EventPosterManager.getInstance().clearEventPosterValue();
    }

    /**
     * 添加viewpager
     */
    private void addViewPager() {
        // Pages are added in title order, and all four are added before setAdapter because
        // getItemCount reads the list size.
        pagerAdapter = new ResPagerAdapter(this);
        pagerAdapter.add(new PhotoResFragment());
        pagerAdapter.add(new MusicResFragment());
        pagerAdapter.add(new VideoResFragment());
        pagerAdapter.add(new AppResFragment());

        ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {

            }
        };
        binding.transferViewPager.registerOnPageChangeCallback(onPageChangeCallback);
        binding.transferViewPager.setAdapter(pagerAdapter);
        //预加载的item  个数
        binding.transferViewPager.setOffscreenPageLimit(1);
        // The lambda runs once per tab as the mediator creates it and sets that tab's title. The
        // range check keeps getTitle from being called for a position outside the adapter.
        new TabLayoutMediator(binding.transferTabs, binding.transferViewPager,
                (tab, position) -> {
                    if (AppLog.enabled) AppLog.debug("tran_main", "onPageSelected position" + position);
                    if (position >= 0 && position < pagerAdapter.getItemCount()) {
                        tab.setText(pagerAdapter.getTitle(position));
                    }
                }).attach();
    }

    /**
     * 从binding中找出添加SendView的View
     */
    private BottomSendView findSendView() {
        // Returns null when no bar exists and also during a dismiss animation, because
        // removeSendView clears the tag first.
        return binding.getRoot().findViewWithTag("send");
    }

    /**
     * Adds at most one bar. The "send" tag is what later lookups use to find it.
     */
    private void addSendView() {
        BottomSendView exist = findSendView();
        if (exist == null) {
            BottomSendView sendView = new BottomSendView(this.getContext());
            sendView.setTag("send");
            sendView.setListener(new BottomSendView.SendListener() {
                @Override
                public void onSendClick() {
                    // A send click logs the "cp_send" event with action=button before calling
                    // SelectedItems.send.
                    Map<String, String> params = new HashMap<>();
                    params.put("action", "button");
                    AnalyticsUtils.firebaseAnalytics("cp_send", params);
                    SelectedItems.send();
                }

                @Override
                public void showResDetail() {
                    SendFileDetailFragment.safeShow(getActivity());
                }
            });
            // Builds a full-width bar 54dp high pinned to the bottom. The root is cast to
            // FrameLayout, so the layout root must be one.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(requireContext(), 54.0f));
            params.gravity = Gravity.BOTTOM;
            ((FrameLayout) binding.getRoot()).addView(sendView, params);
            sendView.showWithAnim(null, 0L);
        }
    }


    private void removeSendView() {
        BottomSendView exist = findSendView();
        if (exist != null) {
            // The view stays in the layout until the dismiss animation ends. Its tag is cleared
            // first, so a count change during that time adds a new bar.
            exist.setTag(null);
            exist.dismissWithAnim(() -> {
                ((FrameLayout) binding.getRoot()).removeView(exist);
            });
        }
    }

    /**
     * Registers seven observers, all on the view lifecycle owner, which onDestroyView removes
     * again.
     */
    private void subscribeViewModel() {
        //订阅选中的东西的个数数据
        SelectedItems.instance.getBasketCountObserver()
                .observe(getViewLifecycleOwner(), m -> {
                    // With a count of 3, addSendView creates the bar (or does nothing if it
                    // already exists) and setSendSize(3) shows the count. A later null or 0 goes
                    // to removeSendView.
                    if (m != null && m > 0) {
                        addSendView();
                        // Looked up again because addSendView does not return the view it creates.
                        BottomSendView sendView = findSendView();
                        if (sendView != null) {
                            sendView.setSendSize(m);
                        }
                    } else {
                        removeSendView();
                    }
                });
        progressViewModel = ProgressEventsViewModel.newInstance(this);
        // Null events are skipped. Both unfinished counts are forwarded so the view model can
        // update the float button state.
        progressViewModel.getUnfinishedTaskCountEventLiveData().observe(getViewLifecycleOwner(), taskCountEvent -> {
            if (taskCountEvent != null) {
                if (AppLogger.enabled) {
                    AppLogger.debug("progressTaskCountTab", "unfinished send count :" + taskCountEvent.getUnfinishedSendTaskCount() + ","
                            + "receive count:" + taskCountEvent.getUnfinishedReceiveTaskCount());
                }
                if (transferViewModel != null) {
                    transferViewModel.dragFloatTaskCountChange(taskCountEvent.getUnfinishedSendTaskCount(), taskCountEvent.getUnfinishedReceiveTaskCount());
                }
            }
        });
        progressViewModel.getFileInformationEventLiveData().observe(getViewLifecycleOwner(), new Observer<FileInfoEvent>() {
            @Override
            public void onChanged(FileInfoEvent event) {
                HistoryEntity historyEntity = event.getInformation();
                // Logs "cp_receive" only for history entries whose direction is 0 and status is 2.
                if (historyEntity != null && historyEntity.getC_direction() == 0 && historyEntity.getStatus() == 2) {
                    AnalyticsUtils.firebaseAnalytics("cp_receive");
                }
            }
        });
        transferViewModel.getConnect2NormalStateLiveData().observe(getViewLifecycleOwner(), e -> {
            // isConsumed is checked first so an event that was already handled, for example one
            // replayed to a new view, is skipped. The data is cast to Boolean, and only true
            // navigates up.
            if (e != null && !e.isConsumed()) {
                Boolean b = (Boolean) e.consumeData();
                if (b != null && b) {
                    if (AppLog.enabled) AppLog.debug("TransferFragment", "connect success 2 normal");
                    safeNavigateUp();
                }
            }
        });
        // Applies the same consume-once rule as the previous observer, here for the create-success
        // event.
        transferViewModel.getConnect2CreateSuccessStateLiveData().observe(getViewLifecycleOwner(), e -> {
            if (e != null && !e.isConsumed()) {
                Boolean b = (Boolean) e.consumeData();
                if (b != null && b) {
                    if (AppLog.enabled) AppLog.debug("TransferFragment", "connect success 2 create success");
                    safeNavigateUp();
                }
            }
        });
        transferViewModel.getDragFloatBtnObserver().observe(getViewLifecycleOwner(), dragFloatState -> {
            if (dragFloatState != null) {
                if (AppLogger.enabled) {
                    AppLogger.debug("TransferFragment", "drag float layout show:" + dragFloatState.isShow());
                }
                // Visibility is always applied, but status and count are set only while the layout
                // is shown.
                binding.dragFloatLayout.setVisible(dragFloatState.isShow());
                if (dragFloatState.isShow()) {
                    int status;
                    // Receive tasks outrank send tasks. For example, all 3 with receive 0 gives
                    // status 1, and all 3 with receive 1 gives status 2.
                    if (dragFloatState.getAllCount() == 0) {
                        //没有任务
                        status = 0;
                    } else if (dragFloatState.getReceiveCount() > 0) {
                        //有接收任务
                        status = 2;
                    } else {
                        //只有发送任务
                        status = 1;
                    }
                    binding.dragFloatLayout.changeStatus(status);
                    // The badge shows only the receive count, so it is 0 whenever the status is 1.
                    binding.dragFloatLayout.setCount(dragFloatState.getReceiveCount());
                }
            }
        });
        friendsInfoViewModel.getFriendsInfoEventLiveData().observe(getViewLifecycleOwner(), friendsInfoEvent -> {
            if (friendsInfoEvent != null) {
                handleFriendsInfoEvent(friendsInfoEvent);
            }
        });
        joinViewModel.getJoinApEventLiveData().observe(getViewLifecycleOwner(), joinApEvent -> {
            if (joinApEvent != null) {
                handleJoinApEvent(joinApEvent);
            }
        });
    }

    private void handleFriendsInfoEvent(FriendsInfoEvent friendsInfoEvent) {
        if (AppLogger.enabled) {
            AppLogger.debug("TransferFragment", "status=" + friendsInfoEvent.getStatus());
        }
        // TextUtils.equals accepts null, so a null status is not "kick" and still reaches the
        // state handling.
        if (TextUtils.equals("kick", friendsInfoEvent.getStatus())) {
            return;
        }
        handConnectOrDisconnectState();
    }

    /**
     * Acts only when no other clients remain; while any remain, the state is left untouched.
     */
    private void handConnectOrDisconnectState() {
        ConnectionConstant.DIALOG_STATE currentDialogState = ConnectionStateManager.getInstance().getCurrentState();
        if(AppLogger.enabled){
            AppLogger.info("TransferFragment","i have receive friends info event " +
                    "and i will handle it ,current  dialog state = " + currentDialogState);
        }
        if (ClientManager.getInstance().getOtherClientsCount() == 0) {
            // On the AP side a CREATE_SUCCESS or CONNECT_SUCCESS state becomes CREATE_SUCCESS, so
            // the group is kept instead of returning to NORMAL.
            if (ApManager.getInstance().isApEnabled()) {
                if (currentDialogState == ConnectionConstant.DIALOG_STATE.CREATE_SUCCESS || currentDialogState == ConnectionConstant.DIALOG_STATE.CONNECT_SUCCESS) {
                    //create group
                    //若不是发送方都是0 ，不应该转成 normal 状态，
                    ConnectionStateManager.getInstance().setState(ConnectionConstant.DIALOG_STATE.CREATE_SUCCESS);
                }
            } else {
                // On the Wi-Fi side only CONNECT_SUCCESS drops to NORMAL; any other state is left
                // as it is.
                if (AppLogger.enabled)
                    AppLogger.info("TransferFragment", "friends info is null,i am wifi side,current state is " + currentDialogState);
                //friends info is null,i am wifi side
                if (currentDialogState == ConnectionConstant.DIALOG_STATE.CONNECT_SUCCESS) {
                    if (AppLogger.enabled)
                        AppLogger.info("TransferFragment", "change state to normal 2");
                    ConnectionStateManager.getInstance().setState(ConnectionConstant.DIALOG_STATE.NORMAL);
                }

            }
        }
    }

    private void handleJoinApEvent(JoinApEvent joinApEvent) {
        // Only type 2 is handled; other types are ignored.
        if (joinApEvent.getType() == 2) {
            // Wi-Fi state is restored for every type 2 event, before any state check.
            WifiController.getInstance().restoreWiFiStateWhenExitGroup();
            //group disband
            if (AppLogger.enabled)
                AppLogger.debug("TransferFragment", "JoinApEvent 2");
            // Resets to NORMAL only when this device is not running the AP and its state is
            // CONNECT_SUCCESS.
            if (!ApManager.getInstance().isApEnabled() && ConnectionStateManager.getInstance().getCurrentState() == ConnectionConstant.DIALOG_STATE.CONNECT_SUCCESS) {
                if (AppLogger.enabled)
                    AppLogger.debug("TransferFragment", "connect success to normal,wifi exit");
                //前提是：连接成功断开连接，不是创建成功断开连接
                ConnectionStateManager.getInstance().setState(ConnectionConstant.DIALOG_STATE.NORMAL);
            }
        }
    }
}
