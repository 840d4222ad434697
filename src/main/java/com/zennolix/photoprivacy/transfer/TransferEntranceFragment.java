/*
 * This fragment is the entry screen for transfers between phones. It gates the send and receive
 * buttons on storage permission, then either starts group creation through groupCreator or asks
 * TransferEnterViewModel to check the receive preconditions. Results come back as LiveData from
 * view models scoped to the fragment or the activity, and most carry consumable events that are
 * taken once so they are not handled again. The fragment also implements the group-creation
 * callbacks and turns them into states on the shared ConnectionStateManager singleton, and when
 * that state returns to normal it tears the session down. groupCreator is built in onCreateView,
 * so it exists before onViewCreated subscribes it and wires the buttons to it.
 */
package com.zennolix.photoprivacy.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.KeyValuePair;
import com.zennolix.photoprivacy.databinding.FragmentTransferEntranceBinding;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.permission.PermissionChecker;
import com.zennolix.photoprivacy.permission.SafeBoxPermissionViewModel;
import com.zennolix.photoprivacy.permission.SafeBoxRequestPermissionsDialog;
import com.zennolix.photoprivacy.transfer.client.FriendsInfoEvent;
import com.zennolix.photoprivacy.transfer.error.JoinStatsReporter;
import com.zennolix.photoprivacy.transfer.precondition.PreConditions;
import com.zennolix.photoprivacy.transfer.qr.QrCodeScanResultViewModel;
import com.zennolix.photoprivacy.transfer.qr.QrConnectHelper;
import com.zennolix.photoprivacy.transfer.state.ConnectionConstant;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;
import com.zennolix.photoprivacy.transfer.utils.BluetoothUtils;
import com.zennolix.photoprivacy.transfer.utils.NetworkUtils;
import com.zennolix.photoprivacy.transfer.viewmodel.FriendsInfoViewModel;
import com.zennolix.photoprivacy.transfer.viewmodel.TransferEnterViewModel;
import com.zennolix.photoprivacy.ui.base.BaseFragment;
import com.zennolix.photoprivacy.ui.viewmodel.StartFragmentForResultViewModel;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.zennolix.photoprivacy.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment passes itself to XGroupCreator, which is how the GroupCreateListener callbacks at
 * the end of the class reach it.
 */
public class TransferEntranceFragment extends BaseFragment implements GroupCreateListener {

  private static final String TAG = "TransferEntranceFragment";
  public FragmentTransferEntranceBinding binding;
  public TransferEnterViewModel transferEnterViewModel;
  public QrCodeScanResultViewModel qrCodeScanResultViewModel;
  public FriendsInfoViewModel friendsInfoViewModel;
  public XGroupCreator groupCreator;
  public StartFragmentForResultViewModel startFragmentForResultViewModel;
  /**
   * This is a field initializer because registerForActivityResult may only be called before the
   * fragment is created. Only the receive flow launches it, for the precondition screen. RESULT_OK
   * goes on to the receive screen, and any other result, cancel included, leaves the user here.
   */
  public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(), it -> {
        int resultCode = it.getResultCode();
        if (resultCode != Activity.RESULT_OK) {
          return;
        }
        TransferNavigator.toReceiveFragment(getActivity());
      });

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (AppLog.DEBUG) {
      AppLog.d(TAG, "TransferEntranceFragment onCreate... ");
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_transfer_entrance, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    // A new creator is built for each view. It observes the fragment's lifecycle rather than the
    // view's. A previous creator is removed here, and the last one is removed in onDestroy.
    if (groupCreator != null) {
      getLifecycle().removeObserver(groupCreator);
    }
    groupCreator = new XGroupCreator(getActivity(), getViewLifecycleOwner(), this,
        1, this);
    groupCreator.registerForActivityResult(this);
    getLifecycle().addObserver(groupCreator);
    return binding.getRoot();
  }

  /**
   * Fragment-scoped. checkPermission runs once when the view is created and again on each button
   * tap made without storage permission. Its needRequestPermissions event opens the permission
   * dialog with request code 156.
   */
  public SafeBoxPermissionViewModel safeBoxPermissionViewModel;

  @Override
  public void onDestroy() {
    super.onDestroy();
    // onDestroyView still calls groupCreator and runs before onDestroy, so the field is only
    // cleared here, after its last use.
    getLifecycle().removeObserver(groupCreator);
    groupCreator = null;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The history item shown below is hidden again in onDestroyView, so it appears only while this
    // view exists.
    getMainFragment().hiddenRecycleBinMenuItem();

    setToolbarTitle(StringResIds.nav_title_transfer);

    getMainFragment().showHistoryMenuItem(menuItem -> {
      safeNavigateTo(IdRes2.navHistory);
      return true;
    });

    binding.sendButton.setBackgroundResource(DrawableRes2.svg_send);
    binding.receiveButton.setBackgroundResource(DrawableRes2.svg_receive);

    // transferEnterViewModel and safeBoxPermissionViewModel are scoped to this fragment. The QR
    // scan result and friends info models are scoped to the activity, so results posted from other
    // screens in the same activity reach this fragment.
    transferEnterViewModel = new ViewModelProvider(this)
        .get(TransferEnterViewModel.class);
    startFragmentForResultViewModel = StartFragmentForResultViewModel.getInstance(this);

    safeBoxPermissionViewModel = new ViewModelProvider(this)
        .get(SafeBoxPermissionViewModel.class);
    safeBoxPermissionViewModel.checkPermission();

    qrCodeScanResultViewModel = new ViewModelProvider(requireActivity())
        .get(QrCodeScanResultViewModel.class);
    friendsInfoViewModel = new ViewModelProvider(requireActivity())
        .get(FriendsInfoViewModel.class);

    // The width is capped at 960 and the height is derived from it, multiplying before dividing to
    // keep integer precision. A 1080 px screen gives 960 x 510, and a 720 px screen gives 720 *
    // 510 / 960 = 382 (382.5 truncated).
    int bannerWidth = DisplayUtils.getScreenWidth(requireContext());
    bannerWidth = Math.min(bannerWidth, 960);
    // keep the banner's 960x510 aspect ratio
    int bannerHeight = bannerWidth * 510 / 960;

    GlideApp.with(this)
        .asBitmap()
        .load(DrawableRes2.xl_ic_transfer_banner)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .override(bannerWidth, bannerHeight)
        .disallowHardwareConfig()
        .centerInside()
        .into(binding.transferBanner);

    // Without storage permission the tap only re-runs the permission check and is dropped, so the
    // user must tap again after granting.
    binding.sendButton.setOnClickListener((view1) -> {
      AnalyticsUtils.firebaseAnalytics("cp_click_send");
      if (!PermissionChecker.hasExternalStoragePermissions()) {
        safeBoxPermissionViewModel.checkPermission();
        return;
      }

      groupCreator.create();
    });

    binding.receiveButton.setOnClickListener((view1) -> {

      AnalyticsUtils.firebaseAnalytics("cp_click_receive");

      if (!PermissionChecker.hasExternalStoragePermissions()) {
        safeBoxPermissionViewModel.checkPermission();

        return;
      }

      // initAll runs before receiveClick, so it happens before the view model posts its receive
      // event.
      JoinStatsReporter.initAll();

      transferEnterViewModel.receiveClick();
    });

    groupCreator.subscribeViewModel();

    // The pair's key is passed on to the precondition intent, and its value says whether the
    // preconditions already hold. A null or false value sends the user to the precondition screen
    // through resultLauncher, and a true value goes straight to the receive screen. Failures to
    // launch are caught, which leaves the user on this screen.
    transferEnterViewModel.getReceiveClickObserver().observe(getViewLifecycleOwner(), pairConsumableEvent -> {
      if (pairConsumableEvent == null || pairConsumableEvent.isConsumed()) {
        return;
      }

      KeyValuePair<String, Boolean> pair = pairConsumableEvent.consumeData();
      if (AppLog.DEBUG) {
        AppLog.d(TAG,
            "on receive click" + pair.getValue() + ",temp data:" + pair.getKey());
      }
      if (pair.getValue() == null || !pair.getValue()) {
        // pre condition not satisfied
        try {
          resultLauncher.launch(
              PreConditions.getConnectionPreConditionIntent(getContext(), pair.getKey(), true));
        } catch (Throwable e) {
        }

        return;
      }

      TransferNavigator.toReceiveFragment(getActivity());

    });

    // Unlike the other observers here, this one has no consumed check, so every emission it
    // receives navigates to the join screen.
    transferEnterViewModel.getJoinStateObserver().observe(getViewLifecycleOwner(), unused -> {
      if (AppLog.DEBUG) {
        AppLog.d(TAG, "hand join state");
      }
      TransferNavigator.toJoinFragment(getActivity());
    });

    // The event is consumed before navigating, so an event delivered again does not navigate a
    // second time.
    transferEnterViewModel.getConnectSuccessStateObserver().observe(getViewLifecycleOwner(), event -> {
      if (event.isConsumed()) {
        return;
      }
      if (AppLog.DEBUG) {
        AppLog.d(TAG, "hand connect success");
      }
      event.consumeData();
      safeNavigateTo(IdRes2.navTransfer);
    });

    transferEnterViewModel.getConnect2CreateSuccessStateLiveData().observe(getViewLifecycleOwner(), event -> {
      if (event == null || event.isConsumed()) {
        return;
      }
      Boolean shouldJump = event.consumeData();
      if (shouldJump) {
        if (AppLog.DEBUG) {
          AppLog.d(TAG, "connect 2 create success");
        }
        TransferNavigator.toSendFragment(getActivity());
      }
    });

    // A true value restarts creation through the same groupCreator.create() as the send button,
    // but without the storage permission check.
    transferEnterViewModel.getRetryCreateApObserver().observe(getViewLifecycleOwner(), event -> {
      if (event == null || event.isConsumed()) {
        return;
      }
      Boolean shouldCreate = event.consumeData();
      if (shouldCreate) {
        if (AppLog.DEBUG) {
          AppLog.d(TAG, "retry");
        }
        groupCreator.create();
      }
    });

    // The observer is registered here so that it follows the view lifecycle like the others and is
    // removed in onDestroyView.
    handConnectStateChange();

    friendsInfoViewModel.getFriendsInfoEventLiveData().observe(getViewLifecycleOwner(), it -> {
      if (it == null) {
        return;
      }
      handleFriendsInfoEvent(it);
    });

    // The request code is checked before the consumed flag, so a result meant for another request
    // code stays unconsumed for its owner. A result counts as success only when resultCode is
    // exactly 1 and the data is non-empty. Anything else shows the failure toast and leaves the
    // connection state alone.
    qrCodeScanResultViewModel.getQrResult().observe(getViewLifecycleOwner(), it -> {
      int requestCode = qrCodeScanResultViewModel.getRequestCode();
      if (AppLog.DEBUG) {
        AppLog.d(TAG, String.format("handScanQrResult requestCode is %s", requestCode));
      }
      if (requestCode != TransferNavigator.SCAN_REQUEST_CODE) {
        return;
      }
      if (it == null || it.isConsumed()) {
        return;
      }
      String data = it.consumeData();
      int resultCode = qrCodeScanResultViewModel.getResultCode();
      if (AppLog.DEBUG) {
        AppLog.d(TAG, String.format("handScanQrResult resultCode is %s", resultCode));
      }
      if (resultCode != 1 || TextUtils.isEmpty(data)) {
        ToastUtils.show(getContext(), StringResIds.xl_connect_failure, 0);
        return;
      }

      handScanQrResult(data);
    });

    // 156 matches the request code passed to the permission dialog below. The data is consumed
    // before its type is checked, so a non-Boolean result is marked consumed and dropped. Only
    // true triggers a sync of local files from the system.
    startFragmentForResultViewModel.getResultDataLiveData().observe(getViewLifecycleOwner(), pair -> {
      if (pair == null) {
        return;
      }
      int requestCode = pair.getKey();
      ConsumableData consumableEvent = pair.getValue();

      if (requestCode != 156) {
        return;
      }
      if (consumableEvent == null || consumableEvent.isConsumed()) {
        return;
      }

      Object data = consumableEvent.consumeData();
      if (!(data instanceof Boolean)) {
        return;
      }

      boolean hasPermission = (boolean) data;
      if (hasPermission) {
        LocalFileRepository repo = LocalFileRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext()));
        repo.syncDataFromSystem();
      }
    });

    safeBoxPermissionViewModel.getNeedRequestPermissions().observe(getViewLifecycleOwner(), it -> {
      if (it == null || it.isConsumed()) {
        return;
      }
      // The list is copied into a new ArrayList to match the dialog's parameter type, and the same
      // request code 156 is passed so the result observer above can pick the answer out.
      List<String> permissions = it.consumeData();
      if (permissions == null || permissions.isEmpty()) {
        return;
      }
      SafeBoxRequestPermissionsDialog.safeShow(getMainActivity().getSupportFragmentManager(),
          new ArrayList<>(permissions), 156);
    });

  }

  /**
   * A "kick" status leaves the connection state untouched. Any other status, null included, goes
   * to handConnectOrDisconnectState.
   */
  private void handleFriendsInfoEvent(FriendsInfoEvent event) {
    if (AppLog.DEBUG) {
      AppLog.d(TAG, "status=" + event.getStatus());
    }
    if (TextUtils.equals("kick", event.getStatus())) {
      // do nothing.
    } else {
      handConnectOrDisconnectState();
    }
  }

  private void handConnectOrDisconnectState() {
    ConnectionConstant.DIALOG_STATE dialog_state = ConnectionStateManager.getInstance().getCurrentState();
    if (AppLog.DEBUG) {
      AppLog.e(TAG, "i have receive friends info event and i will handle it ,current  dialog state = " + dialog_state);
    }
    // Only JOINING or CREATE_SUCCESS can become CONNECT_SUCCESS. Any other state, such as NORMAL
    // or CREATING, is left as is, so a friends info event that arrives before a group exists or
    // after teardown does not mark the session connected.
    if (!(dialog_state == ConnectionConstant.DIALOG_STATE.JOINING
        || dialog_state == ConnectionConstant.DIALOG_STATE.CREATE_SUCCESS)) {
      return;
    }
    ConnectionStateManager.getInstance().setState(ConnectionConstant.DIALOG_STATE.CONNECT_SUCCESS);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (AppLog.DEBUG) {
      AppLog.d(TAG, "TransferEntranceFragment onDestroyView... ");
    }
    // Each of the ten LiveData observers registered in onViewCreated is removed here by view
    // lifecycle owner, along with groupCreator's own subscription, before the binding is unbound.
    getMainFragment().hiddenHistoryMenuItem();
    groupCreator.unsubscribeViewModel();
    transferEnterViewModel.getReceiveClickObserver().removeObservers(getViewLifecycleOwner());
    qrCodeScanResultViewModel.getQrResult().removeObservers(getViewLifecycleOwner());
    transferEnterViewModel.getJoinStateObserver().removeObservers(getViewLifecycleOwner());
    transferEnterViewModel.getConnectSuccessStateObserver().removeObservers(getViewLifecycleOwner());
    transferEnterViewModel.getConnect2CreateSuccessStateLiveData().removeObservers(getViewLifecycleOwner());
    friendsInfoViewModel.getFriendsInfoEventLiveData().removeObservers(getViewLifecycleOwner());
    transferEnterViewModel.getStateItemLiveData().removeObservers(getViewLifecycleOwner());
    startFragmentForResultViewModel.getResultDataLiveData().removeObservers(getViewLifecycleOwner());
    safeBoxPermissionViewModel.getNeedRequestPermissions().removeObservers(getViewLifecycleOwner());
    transferEnterViewModel.getRetryCreateApObserver().removeObservers(getViewLifecycleOwner());
    binding.unbind();
  }

  private void handConnectStateChange() {
    transferEnterViewModel.getStateItemLiveData().observe(getViewLifecycleOwner(), connectionItemConsumableEvent -> {
      if (connectionItemConsumableEvent == null || connectionItemConsumableEvent.isConsumed()) {
        return;
      }
      ConnectionConstant.DIALOG_STATE dialog_state = connectionItemConsumableEvent.consumeData();
      // Once the state returns to normal, the transfer session is torn down. That means the wake
      // lock, the group this phone owns and its local server, the group it joined, Bluetooth state
      // and network binding are all released.
      if (ConnectionConstant.isNormal(dialog_state)) {
        WakeLockHelper.releaseWakeLock(requireActivity());
        groupCreator.stop();
        ApManager.getInstance().endJoin();
        BluetoothUtils.restoreBlueToothState();
        NetworkUtils.unbindNetwork();
        NetworkUtils.unregisterCachedNetworkCallback();
      }
    });
  }

  private void handScanQrResult(String data) {
    if (AppLog.DEBUG) {
      AppLog.d(TAG, String.format("qr scan result is %s", data));
    }
    // A scan item already held by ConnectionStateManager is updated in place with the new data.
    // Otherwise a new item is built from it. A null item means the data could not be used, so a
    // failure toast is shown and the state stays unchanged.
    QrScanInfo connectedScannedItem = ConnectionStateManager.getInstance()
        .getConnectScanItem();
    if (connectedScannedItem == null) {
      connectedScannedItem = QrConnectHelper.handleConnectActionAndReturnNewItem(data);
    } else {
      QrConnectHelper.handleConnectActionAndUpdateItem(data, connectedScannedItem);
    }

    if (connectedScannedItem == null) {
      ToastUtils.show(getContext(), StringResIds.xl_connect_failure, 0);
      return;
    }
    if (AppLog.DEBUG) {
      AppLog.d(TAG, String.format("qr scanned,wifi scanned ? %s", connectedScannedItem));
    }
    // The item is stored before the state moves to JOINING, so anything reacting to JOINING can
    // already read it.
    ConnectionStateManager.getInstance().connectScanItem(connectedScannedItem);
    ConnectionStateManager.getInstance()
        .setState(ConnectionConstant.DIALOG_STATE.JOINING);
  }

  @Override
  public void onCreateGroupPreconditionResult(boolean satisfied) {
    // When the preconditions hold, the state becomes CREATING before navigating to the send
    // screen. When they do not, the state is set to NORMAL, skipped if it is already NORMAL so the
    // same state is not set twice.
    if (satisfied) {
      ConnectionStateManager.getInstance().setState(ConnectionConstant.DIALOG_STATE.CREATING);
      TransferNavigator.toSendFragment(getActivity());
    } else {
      if (ConnectionStateManager.getInstance().getCurrentState() != ConnectionConstant.DIALOG_STATE.NORMAL) {
        ConnectionStateManager.getInstance()
            .setState(ConnectionConstant.DIALOG_STATE.NORMAL);
      }
    }
  }

  @Override
  public void onOFF() {
    // A switch-off while creating counts as a failed creation. In any other state it resets to
    // NORMAL, which the state observer above treats as a full teardown.
    if (ConnectionStateManager.getInstance().getCurrentState() == ConnectionConstant.DIALOG_STATE.CREATING) {
      ConnectionStateManager.getInstance()
          .setState(ConnectionConstant.DIALOG_STATE.CREATE_FAILED);
      return;
    }
    ConnectionStateManager.getInstance().setState(ConnectionConstant.DIALOG_STATE.NORMAL);
  }

  @Override
  public void onLocalServerStarted(boolean success, String message) {
    // The success flag alone picks the state: true gives CREATE_SUCCESS and false gives
    // CREATE_FAILED.
    ConnectionStateManager.getInstance().setState(
        success
            ? ConnectionConstant.DIALOG_STATE.CREATE_SUCCESS
            : ConnectionConstant.DIALOG_STATE.CREATE_FAILED
    );
  }

  @Override
  public void onCREATE_ERROR(CreateApEvent createApEvent) {
    // The state becomes CREATE_FAILED whatever it was before, and the event itself is not
    // inspected.
    ConnectionStateManager.getInstance()
        .setState(ConnectionConstant.DIALOG_STATE.CREATE_FAILED);
  }

  @Override
  public void onCREATE_OK(CreateApEvent createApEvent) {
    if (AppLog.DEBUG) {
      AppLog.e(TAG, "create ap success");
    }
    // This only resets the creation failure counter held by ConnectionConstant and leaves the
    // connection state unchanged.
    ConnectionConstant.resetCreateFailedTimes();
  }

  @Override
  public void onCheckGroupIpFailed() {
    // The retry is handed to groupCreator, which owns the hotspot.
    groupCreator.retryCreateHotspot();
  }
}
