/*
 * Shows the list of conditions that must hold before a connection of the requested type, lets the
 * user resolve each one, and reports back RESULT_OK or RESULT_CANCELED. onCreate registers the
 * result launchers, builds the views, attaches observers to the ViewModel and registers a
 * broadcast receiver, in that order. The ViewModel publishes the visible conditions and a
 * readiness summary; header clicks in the adapter hand a condition to the ViewModel. Launcher
 * callbacks and the receiver push condition states (normal, doing, done) back into the ViewModel.
 * When both required and warning conditions are ready, the page closes itself with RESULT_OK.
 */
package com.zennolix.photoprivacy.transfer.precondition;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.transfer.LockNavigator;
import com.zennolix.photoprivacy.R;
import com.zennolix.photoprivacy.transfer.precondition.data.AirplaneModeCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.ApStateCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.JoinWifiCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.BluetoothCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.ChannelCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.CompletedCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.Condition;
import com.zennolix.photoprivacy.transfer.precondition.data.ConnectCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.HotspotCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.LocationPermissionCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.LocationServiceCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.VpnCondition;
import com.zennolix.photoprivacy.transfer.utils.ApStateUtils;
import com.zennolix.photoprivacy.transfer.utils.BluetoothUtils;
import com.zennolix.photoprivacy.permission.PermissionChecker;
import com.zennolix.photoprivacy.transfer.utils.WIFI_AP_STATE;
import com.zennolix.photoprivacy.transfer.utils.WifiUtils;

import java.util.List;

/**
 * 连接前置条件页面
 */
public class ConnectionPreparationActivity extends AppCompatActivity {
    /**
     * Created in initViewModel; it holds the condition states that every launcher callback and
     * broadcast branch updates.
     */
    public ConnectionPreConditionViewModel viewModel;
    public RecyclerView preconditionsList;
    public AppCompatButton nextButton;
    public PreConditionsAdapter adapter;
    /**
     * Read from the "type" extra; the receiver treats "join" and "create_p2p" alike, and any other
     * value, null included, takes the hotspot branch.
     */
    public String connectType;
    /**
     * Null whenever no receiver is registered; unregisterMyReceiver resets it, so the second
     * cleanup from onDestroy after finish does nothing.
     */
    public WifiStateReceiver wifiStateReceiver;
    //click empty dismiss dialog
    public LinearLayout connectionContainer;
    /**
     * 16 dp in pixels, about 48 px at density 3.0; a touch that moves farther than this on either
     * axis is not a tap.
     */
    public int tapSlopPx;
    // resumed状态标志
    public boolean resumed = false;

    /**
     * Each launcher callback checks the real system state again rather than trusting the returned
     * result code.
     */
    public ActivityResultLauncher<Intent> activityLocationPermissionLauncher;
    public ActivityResultLauncher<String[]> requestLocationPermissionLauncher;
    /**
     * Registered only on Android T and above, otherwise null, and its getter then returns null
     * too.
     */
    public ActivityResultLauncher<String> requestNearbyWifiDevicesLauncher;

    /**
     * These four are always registered, so onDestroy unregisters them without a null check.
     */
    public ActivityResultLauncher<Intent> writeSettingsLauncher;
    public ActivityResultLauncher<Intent> openGpsLauncher;
    public ActivityResultLauncher<Intent> openWifiLauncher;
    public ActivityResultLauncher<Intent> closeWifiLauncher;
    //android S（T以下）关闭蓝牙请求用这个result
    public ActivityResultLauncher<String> requestBluetoothLauncher;
    // android T及以上  关闭蓝牙请求用这个result
    public ActivityResultLauncher<Intent> closeBluetoothLauncher;


    /**
     * Turns the status bar icons light for a dark background and, on Q and above, drops the
     * navigation bar contrast scrim so edge-to-edge content shows through.
     */
    private void changeAppearanceLightStatusBars() {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, decorView);
            windowInsetsController.setAppearanceLightStatusBars(false);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                window.setNavigationBarContrastEnforced(false);
            }
        }

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Edge-to-edge and bar appearance are set before super.onCreate, so the window is
        // configured before any content is attached.
        EdgeToEdge.enable(this);
        changeAppearanceLightStatusBars();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_prepar);
        connectType = getIntent().getStringExtra("type");
        // The slop is computed once here and read by the touch listener below.
        tapSlopPx = DisplayUtils.dip2px(this, 16.0f);


        // Launchers must be registered before the activity reaches STARTED. initViews must run
        // before initViewModel, because the readiness observer reads nextButton.
        registerForActivityResults();
        initViews();
        initViewModel();
        registerMyReceiver();

        // A tap on the container's empty area closes the page without calling setResult, so the
        // caller gets the default RESULT_CANCELED unless a result was set earlier.
        connectionContainer = findViewById(R.id.per_connection);
        connectionContainer.setOnTouchListener(new View.OnTouchListener() {

            // Raw screen coordinates are used, so the measured distance is not affected by the
            // view's own position.
            private int startX = 0;
            private int startY = 0;

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_MASK removes the pointer index bits, so the switch sees only the base
                // action.
                switch ((event.getAction() & MotionEvent.ACTION_MASK)) {
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_UP:
                        // Worked example with slop 48: a down at (100,200) and an up at (130,205)
                        // give deltas 30 and 5, so the page finishes. An up at (160,200) gives 60,
                        // which is a drag and is ignored.
                        int deltaX = Math.abs((int) event.getRawX() - startX);
                        int deltaY = Math.abs((int) event.getRawY() - startY);
                        // 移动超过阈值不算点击
                        if (deltaX > tapSlopPx || deltaY > tapSlopPx) {
                            return true;
                        }
                        ConnectionPreparationActivity.this.finish();
                        break;
                }
                // Returning true for every event, ACTION_DOWN included, is what makes the
                // ACTION_UP reach this listener.
                return true;
            }
        });
    }

    private void initViewModel() {
        // Defaults to true when the caller does not pass the extra; the factory receives it
        // together with connectType.
        boolean checkStorage = getIntent().getBooleanExtra("check_storage", true);
        // Scoped to this activity, so the same ViewModel survives a configuration change and the
        // factory arguments only matter on first creation.
        viewModel = new ViewModelProvider(this, new ConnectionPreConditionViewModel.Factory(getApplication(), connectType, checkStorage)).get(ConnectionPreConditionViewModel.class);

        //监听列表
        viewModel.getNeedShowConditionsOberver().observe(this, (needConditions) -> {

            // A null or empty emission is ignored, which leaves the adapter showing its previous
            // list.
            if (needConditions != null && !needConditions.isEmpty()) {
                initAdapterAndUpdateData(needConditions);
            }
        });

        //是否ready
        viewModel.allConditionsReady().observe(this, (conditionsReady) -> {
            if (AppLogger.enabled) {
                AppLogger.debug("precondition", "all conditions ready:" + conditionsReady);
            }
            // The button is enabled only when every required condition is ready; a null summary
            // disables it.
            nextButton.setEnabled(conditionsReady != null && conditionsReady.isMustReadyConditionsReady());

            // If the warning conditions are ready as well, the page sets RESULT_OK and closes on
            // its own without a tap.
            if (nextButton.isEnabled()) {
                if (conditionsReady != null && conditionsReady.isWarningConditionsReady()) {
                    setResultByNextBtnState();
                    finish();
                }
            }
        });

    }

    private void initViews() {
        preconditionsList = findViewById(R.id.connect_preconditions_list);
        // Uses the layout manager below, which swallows exceptions thrown during layout.
        preconditionsList.setLayoutManager(new SafeLinearLayoutManager(this));

        nextButton = findViewById(R.id.prepar_next);
        // Disabled until the readiness observer enables it.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(v -> {
            // The result must be set before finish so the caller receives it.
            setResultByNextBtnState();
            finish();
        });
    }

    /**
     * The adapter is created once, on the first non-empty list; later lists go to the same adapter
     * through submitList.
     */
    private void initAdapterAndUpdateData(List<Condition> list) {
        if (adapter == null) {
            adapter = new PreConditionsAdapter(this) {
                @Override
                public void onHeaderClick(int type, Condition condition) {
                    super.onHeaderClick(type, condition);
                    // A completed-type header is marked done straight away; any other condition
                    // moves to doing before the ViewModel handles it with the condition's request
                    // code.
                    if (condition instanceof CompletedCondition) {
                        viewModel.changeConditionState2Done(condition.getClass());
                    } else {
                        viewModel.changeConditionState2Doing(condition.getClass());
                    }
                    viewModel.handleCondition(ConnectionPreparationActivity.this, condition, condition.getRequestCode());
                }

                @Override
                public void onHeaderCheck(int type) {
                    super.onHeaderCheck(type);
                    // Passes the header type to the ViewModel's checkChange.
                    viewModel.checkChange(type);
                }
            };

            preconditionsList.setAdapter(adapter);
        }
        adapter.submitList(list);
    }

    @Override
    public void finish() {
        // Cleanup also runs here, not only in onDestroy. Removing the observers stops a late
        // readiness emission from calling setResult and finish again.
        super.finish();
        unregisterMyReceiver();
        ConditionChecker.stopChecking();

        viewModel.getNeedShowConditionsOberver().removeObservers(this);
        viewModel.allConditionsReady().removeObservers(this);
    }

    /**
     * The reply copies all of the caller's extras and is limited to this app's package; only the
     * result code depends on whether the button is enabled.
     */
    private void setResultByNextBtnState() {
        if (nextButton.isEnabled()) {
            setResult(RESULT_OK, new Intent().putExtras(getIntent()).setPackage(AppContextHolder.getGlobalContext().getPackageName()));
        } else {
            setResult(RESULT_CANCELED, new Intent().putExtras(getIntent()).setPackage(AppContextHolder.getGlobalContext().getPackageName()));
        }
    }

    /**
     * Opens this app's system details page in a new task so the user can grant a permission that
     * was refused permanently.
     */
    private void toSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    private void registerForActivityResults() {


        // Whatever the result code, fine location permission alone decides between done and
        // normal.
        activityLocationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (AppLogger.enabled) {
                AppLogger.debug("Permission_Confirm", "startActivityForLocationPermission result=" + result);
            }
            // check location permission
            if (PermissionChecker.hasFineLocationPermission(getApplication())) {
                viewModel.changeConditionState2Done(LocationPermissionCondition.class);
            } else {
                viewModel.changeConditionState2Normal(LocationPermissionCondition.class);
            }
        });


        // Three outcomes. Fine granted marks the condition done. If only coarse is granted, for
        // example when the user picks approximate location, the request is repeated while the
        // rationale may still be shown; otherwise the condition goes back to normal and the
        // settings page opens. With neither granted, it also goes to normal and opens settings.
        requestLocationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), permissions -> {
            if (AppLogger.enabled) {
                AppLogger.debug("Permission_Confirm", "startMyActivityForPermissions result=" + permissions);
            }
            Boolean fineLocationGranted = permissions.get(Manifest.permission.ACCESS_FINE_LOCATION);
            Boolean coarseLocationGranted = permissions.get(Manifest.permission.ACCESS_COARSE_LOCATION);

            if (fineLocationGranted != null && fineLocationGranted) {
                viewModel.changeConditionState2Done(LocationPermissionCondition.class);
            } else if (coarseLocationGranted != null && coarseLocationGranted) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestLocationPermissionLauncher.launch(PermissionChecker.locationPermissions());
                } else {
                    viewModel.changeConditionState2Normal(LocationPermissionCondition.class);
                    toSettings();
                }
            } else {
                viewModel.changeConditionState2Normal(LocationPermissionCondition.class);
                toSettings();
            }
        });


        // The write-settings grant is what decides ChannelCondition.
        writeSettingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (AppLogger.enabled) {
                AppLogger.debug("Permission_Confirm", "startActivityForWriteSettings result=" + result);
            }
            // chek write settings permission
            if (PermissionChecker.hasWriteSettingPermission(getApplication())) {
                viewModel.changeConditionState2Done(ChannelCondition.class);
            } else {
                viewModel.changeConditionState2Normal(ChannelCondition.class);
            }
        });

        // Whether system location is switched on decides LocationServiceCondition.
        openGpsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (AppLogger.enabled) {
                AppLogger.debug("Permission_Confirm", "startActivityForOpenGps result=" + result);
            }
            if (PermissionChecker.getLocationEnabled(getApplication())) {
                viewModel.changeConditionState2Done(LocationServiceCondition.class);
            } else {
                viewModel.changeConditionState2Normal(LocationServiceCondition.class);
            }
        });

        // Only a failure is handled here (Q and above with Wi-Fi still off). Success arrives
        // through the receiver's WIFI_STATE_CHANGED branch, which marks ConnectCondition done for
        // join and create_p2p.
        openWifiLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (AppLogger.enabled) {
                AppLogger.debug("Permission_Confirm", "startActivityForOpenWifi result=" + result);
            }
            if (AppContextHolder.isOverAndroidQ() && !WifiUtils.isWifiEnabled(this))
                viewModel.changeConditionState2Normal(ConnectCondition.class);
        });

        // On Q and above, Wi-Fi still being on puts HotspotCondition back to normal; the receiver
        // marks it done once Wi-Fi reports disabled.
        closeWifiLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (AppLogger.enabled) {
                AppLogger.debug("Permission_Confirm", "startActivityForCloseWifi result=" + result);
            }
            if (AppContextHolder.isOverAndroidQ() && WifiUtils.isWifiEnabled(this)) {
                viewModel.changeConditionState2Normal(HotspotCondition.class);
            }
        });

        //蓝牙请求
        if (AppContextHolder.isOverAndroidT()) {

            // 关闭蓝牙
            closeBluetoothLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // On T and above, this result marks BluetoothCondition done only when Bluetooth is
                // now off.
                if (AppLogger.enabled) {
                    AppLogger.debug("Permission_Confirm", "startActivityForCloseBluetooth result=" + result);
                }
                if (BluetoothUtils.bluetoothOpened()) {
                    viewModel.changeConditionState2Normal(BluetoothCondition.class);
                } else {
                    viewModel.changeConditionState2Done(BluetoothCondition.class);
                }
            });
        } else if (AppContextHolder.isOverAndroidS()) {
            //请求蓝牙权限
            requestBluetoothLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
                // On S below T, a granted permission goes on to the second handling step. When it
                // is denied, the second step still runs if Bluetooth is already off; if Bluetooth
                // is on, the condition goes back to normal.
                if (AppLogger.enabled) {
                    AppLogger.debug("Permission_Confirm", "request bt permission result=" + result);
                }
                if (result != null && result) {
                    //关闭蓝牙
                    viewModel.handleConditionStep2(ConnectionPreparationActivity.this, viewModel.findItemByConditionType(BluetoothCondition.class));
                } else {
                    if (BluetoothUtils.bluetoothOpened()) {
                        viewModel.changeConditionState2Normal(BluetoothCondition.class);
                    } else {
                        viewModel.handleConditionStep2(ConnectionPreparationActivity.this, viewModel.findItemByConditionType(BluetoothCondition.class));
                    }
                }
            });
        }

        //Android T及以上获取附近wifi设备权限
        if (AppContextHolder.isOverAndroidT()) {
            // The nearby Wi-Fi devices grant alone decides JoinWifiCondition.
            requestNearbyWifiDevicesLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
                if (AppLogger.enabled) {
                    AppLogger.debug("Permission_Confirm", "request nearby wifi devices permission result=" + result);
                }
                if (result != null && result) {
                    viewModel.changeConditionState2Done(JoinWifiCondition.class);
                } else {
                    viewModel.changeConditionState2Normal(JoinWifiCondition.class);
                }
            });
        }
    }

    /**
     * Registered as not exported, so only the system's protected broadcasts and the app's own
     * ConditionChecker actions reach it. A registration failure is swallowed, and the page then
     * gets no state updates.
     */
    private void registerMyReceiver() {
        try {
            if (wifiStateReceiver == null) {
                wifiStateReceiver = new WifiStateReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            // Access point state changes are matched by their literal action string.
            intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
            intentFilter.addAction(ConditionChecker.ACTION_AP_STATE);
            intentFilter.addAction(ConditionChecker.ACTION_VPN_STATE);
            intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            ContextCompat.registerReceiver(this, wifiStateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception ignored) {
        }
    }

    /**
     * Failures while unregistering are ignored. The field is cleared only after a successful
     * unregister.
     */
    private void unregisterMyReceiver() {
        try {
            if (wifiStateReceiver != null) {
                unregisterReceiver(wifiStateReceiver);
                wifiStateReceiver = null;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the next button: it returns RESULT_OK when the required conditions are
        // met and RESULT_CANCELED otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultByNextBtnState();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is installed again on every start. It pads the container by the navigation
        // bar insets and consumes them, so children do not apply them a second time.
        ViewCompat.setOnApplyWindowInsetsListener(connectionContainer, (v, windowInsetsCompat) -> {
            // Get the insets for the navigation bar
            androidx.core.graphics.Insets navigationBarsInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());

            // Apply the insets as padding to the view.
            v.setPadding(navigationBarsInsets.left, navigationBarsInsets.top, navigationBarsInsets.right, navigationBarsInsets.bottom);

            if (AppLogger.enabled) {
                AppLogger.debug("base_edge", "left " + navigationBarsInsets.left + " top " + navigationBarsInsets.top + " right " + navigationBarsInsets.right + " bottom " + navigationBarsInsets.bottom);
            }
            return WindowInsetsCompat.CONSUMED;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // The AP, VPN and airplane-mode conditions are marked done only by broadcasts. Coming back
        // to the page takes any of them still in doing back to normal, and a later broadcast can
        // still mark them done.
        viewModel.changeConditionStateDoing2Normal(ApStateCondition.class);
        viewModel.changeConditionStateDoing2Normal(VpnCondition.class);
        viewModel.changeConditionStateDoing2Normal(AirplaneModeCondition.class);
        if (AppLogger.enabled) {
            AppLogger.debug("Permission_Confirm","ConnectionPreparationActivity onResume"+ this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver reads this flag to tell whether the page is in the foreground.
        resumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AppLogger.enabled) {
            AppLogger.debug("Permission_Confirm", "ConnectionPreparationActivity onStop");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the cleanup from finish; the null guard in unregisterMyReceiver makes the second
        // call do nothing.
        unregisterMyReceiver();
        ConditionChecker.stopChecking();

        // 释放 launcher
        activityLocationPermissionLauncher.unregister();
        requestLocationPermissionLauncher.unregister();
        writeSettingsLauncher.unregister();
        openGpsLauncher.unregister();
        openWifiLauncher.unregister();
        closeWifiLauncher.unregister();
        // These launchers depend on the API level and may never have been registered.
        if (requestBluetoothLauncher != null) {
            requestBluetoothLauncher.unregister();
        }
        if (requestNearbyWifiDevicesLauncher != null) {
            requestNearbyWifiDevicesLauncher.unregister();
        }
        if (closeBluetoothLauncher != null) {
            closeBluetoothLauncher.unregister();
        }
    }

    /**
     * Any exception thrown while laying out the list's children is caught and dropped, so that
     * layout pass is simply lost.
     */
    public static class SafeLinearLayoutManager extends LinearLayoutManager {
        public SafeLinearLayoutManager(Context context) {
            super(context);
        }

        public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public SafeLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * An inner class, because it reads viewModel, connectType and resumed from the activity.
     */
    public class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (AppLogger.enabled) {
                AppLogger.debug("cp_receiver", "wifi state receiver,action:" + intent.getAction());
            }

            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // A missing extra reads as WIFI_STATE_UNKNOWN; it and the enabling and disabling
                // states match no case and change nothing.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                if (AppLogger.enabled) {
                    AppLogger.debug("cp_receiver", "wifi state is " + wifiState);
                }

                switch (wifiState) {
                    case WifiManager.WIFI_STATE_ENABLED:
                        // For join and create_p2p, Wi-Fi being on satisfies ConnectCondition. For
                        // other types, Wi-Fi must be off for HotspotCondition.
                        if (TextUtils.equals("join", connectType)) {
                            viewModel.changeConditionState2Done(ConnectCondition.class);
                        } else if (TextUtils.equals("create_p2p", connectType)) {
                            viewModel.changeConditionState2Done(ConnectCondition.class);
                        } else {
                            viewModel.changeConditionState2Normal(HotspotCondition.class);
                        }
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        if (TextUtils.equals("join", connectType)) {
                            viewModel.changeConditionState2Normal(ConnectCondition.class);
                        } else if (TextUtils.equals("create_p2p", connectType)) {
                            viewModel.changeConditionState2Normal(ConnectCondition.class);
                        } else {
                            viewModel.changeConditionState2Done(HotspotCondition.class);
                        }
                        break;
                }
            } else if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction()) || ConditionChecker.ACTION_AP_STATE.equals(intent.getAction())) {
                // The AP state is read under the EXTRA_WIFI_STATE key with -1 as default, and
                // ApStateUtils maps it to an enum; states other than enabled and disabled are
                // ignored.
                int intState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                WIFI_AP_STATE apState = ApStateUtils.changeIntApState(intState);
                if (AppLogger.enabled) {
                    AppLogger.debug("ap_state", "ap status is "+apState);
                }
                switch (apState) {
                    case WIFI_AP_STATE_DISABLED:
                        viewModel.changeConditionState2Done(ApStateCondition.class);
                        // When the AP is turned off while the page is not in the foreground,
                        // LockNavigator.goBackLock is called with this activity's class name. The
                        // VPN and airplane branches do the same.
                        if (!resumed) {
                            LockNavigator.goBackLock(ConnectionPreparationActivity.this, ConnectionPreparationActivity.this.getClass().getName());
                        }
                        break;

                    case WIFI_AP_STATE_ENABLED:
                        viewModel.changeConditionState2Normal(ApStateCondition.class);
                        break;
                    default:
                        break;
                }
            } else if (ConditionChecker.ACTION_VPN_STATE.equals(intent.getAction())) {
                // A missing "vpn_state" extra counts as off, which marks VpnCondition done.
                boolean vpnState = intent.getBooleanExtra("vpn_state", false);
                if (vpnState) {
                    viewModel.changeConditionState2Normal(VpnCondition.class);
                } else {
                    viewModel.changeConditionState2Done(VpnCondition.class);
                    if (!resumed) {
                        LockNavigator.goBackLock(ConnectionPreparationActivity.this, ConnectionPreparationActivity.this.getClass().getName());
                    }
                }
            }else if(Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(intent.getAction())){
                //判断飞行模式的开启和关闭
                boolean state = intent.getBooleanExtra("state",false);
                // The "state" extra is true when airplane mode is turned on, which puts the
                // condition back to normal.
                if (state) {
                    //打开
                    viewModel.changeConditionState2Normal(AirplaneModeCondition.class);

                }else {
                    //关闭
                    viewModel.changeConditionState2Done(AirplaneModeCondition.class);
                    if (!resumed) {
                        LockNavigator.goBackLock(ConnectionPreparationActivity.this, ConnectionPreparationActivity.this.getClass().getName());
                    }
                }
            }
        }
    }

    /**
     * The launcher getters return whatever was registered for this API level, so the Bluetooth and
     * nearby Wi-Fi ones can return null.
     */
    public ActivityResultLauncher<String[]> getRequestLocationPermission() {
        return requestLocationPermissionLauncher;
    }

    public ActivityResultLauncher<Intent> getStartActivityForOpenGps() {
        return openGpsLauncher;
    }

    public ActivityResultLauncher<Intent> getStartActivityForWriteSettings() {
        return writeSettingsLauncher;
    }

    public ActivityResultLauncher<Intent> getStartActivityForOpenWifi() {
        return openWifiLauncher;
    }

    public ActivityResultLauncher<Intent> getStartActivityForCloseWifi() {
        return closeWifiLauncher;
    }

    public ActivityResultLauncher<String> getRequestCloseBlueTooth() {
        return requestBluetoothLauncher;
    }

    public ActivityResultLauncher<String> getRequestNearbyWifiDevicesPermission() {
        return requestNearbyWifiDevicesLauncher;
    }

    public ActivityResultLauncher<Intent> getStartActivityForCloseBluetooth() {
        return closeBluetoothLauncher;
    }
}
