/*
 * Runs a QR scanner as a dialog on the older camera path and hands an accepted scan to the
 * activity-scoped result view model. Setup waits for two things: a created preview surface,
 * tracked by surfaceReady, and camera permission, tracked by permissionRequesting. Whichever
 * finishes last calls handleInitCamera, and a consumed true canInitCamera event posts initCamera.
 * initCamera builds a fresh CameraManager and opens the driver asynchronously; once it opens, a
 * CaptureHandler is created and decoded text comes back through handleDecode. onPause tears the
 * camera down, and onResume asks for it again while the surface survives.
 */
package com.zennolix.photoprivacy.transfer.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.StyleResIds;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.data.PreferenceFacade;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.permission.PermissionChecker;
import com.zennolix.photoprivacy.transfer.TransferNavigator;
import com.zennolix.photoprivacy.transfer.qr.QrCodeScanResultViewModel;
import com.zennolix.photoprivacy.transfer.scan.zxing.AmbientLightManager;
import com.zennolix.photoprivacy.transfer.scan.zxing.InactivityTimer;
import com.zennolix.photoprivacy.transfer.scan.zxing.QrCodeScanViewModel;
import com.zennolix.photoprivacy.transfer.scan.zxing.ViewfinderView;
import com.zennolix.photoprivacy.transfer.scan.zxing.camera.CameraManager;
import com.zennolix.photoprivacy.util.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Collection;

/**
 * Implements CaptureCallback by exposing the camera manager, decode handler, scan line and
 * viewfinder through getters.
 */
public class OldCameraQrCodeScanFragment extends BaseCameraScanFragment implements SurfaceHolder.Callback, CaptureCallback {

    public QrCodeScanViewModel scanViewModel;
    public QrCodeScanResultViewModel resultViewModel;

    /**
     * Null until the driver opens successfully, and onPause quits and clears it, so getHandler can
     * return null and the code here checks it before each use.
     */
    public CaptureHandler captureHandler;
    public ViewfinderView viewfinderView;

    public CameraManager cameraManager;

    public InactivityTimer inactivityTimer;

    /**
     * True between surfaceCreated and surfaceDestroyed; the permission callbacks and onResume
     * start the camera only while it is set.
     */
    public boolean surfaceReady;

    public SurfaceView surfaceView;
    public ImageView scanLineView;
    public AmbientLightManager ambientLightManager;

    public boolean created = false;
    /**
     * Set while a permission prompt is pending so that surfaceCreated and onResume hold off camera
     * setup; both launcher callbacks clear it.
     */
    public boolean permissionRequesting = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.activity_qr_scan, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View itemView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        scanViewModel = new ViewModelProvider(this).get(QrCodeScanViewModel.class);
        resultViewModel = new ViewModelProvider(requireActivity()).get(QrCodeScanResultViewModel.class);
        // When the inactivity timer fires, the dialog closes through safeDismiss.
        inactivityTimer = new InactivityTimer(getContext(), () -> safeDismiss());
        ambientLightManager = new AmbientLightManager(getContext());

        itemView.findViewById(IdRes2.xl_scan_back).setOnClickListener(view -> backPressed());
        scanLineView = itemView.findViewById(IdRes2.capture_scan_line);
        scanLineView.setImageResource(DrawableRes2.svg_qr_line);
        itemView.findViewById(IdRes2.capture_crop_layout).setBackgroundResource(DrawableRes2.xl_capture);
        TextView tips = itemView.findViewById(IdRes2.android_o_bubble_tips);
        tips.setText(StringResIds.xl_scan_qr_for_connect);
        ImageView flashlightSwitchBtn = itemView.findViewById(IdRes2.flashlight_switch_btn);
        flashlightSwitchBtn.setImageResource(DrawableRes2.xl_flashlight_switch);
        // The selected state doubles as the torch state. It flips only after the torch change
        // succeeds, and torch errors are logged in debug builds.
        flashlightSwitchBtn.setOnClickListener(view -> {
            try {
                if (cameraManager != null) {
                    boolean torchOn = !view.isSelected();
                    cameraManager.setTorch(torchOn);
                    view.setSelected(torchOn);
                }
            } catch (Exception e) {
                if (AppLog.DEBUG) AppLog.e("capture_scan", "setTorch failed: " + e);
            }
        });
        viewfinderView = itemView.findViewById(IdRes2.viewfinder_view);
        surfaceView = itemView.findViewById(IdRes2.capture_preview);
        if (AppLog.DEBUG) AppLog.e("capture_scan", "surfaceViewHolder addCallback");
        SurfaceHolder surfaceViewHolder = surfaceView.getHolder();
        surfaceViewHolder.addCallback(this);

        // Each event is consumed once, so seeing the same LiveData value again does not start the
        // camera a second time.
        scanViewModel.getCanInitCamera().observe(getViewLifecycleOwner(), booleanEvent -> {
            if (null != booleanEvent && !booleanEvent.isConsumed()) {
                Boolean canInit = booleanEvent.consumeData();
                if (null != canInit && canInit) {
                    viewfinderView.post(() -> initCamera());
                }

            }
        });
        handleCameraPermissionEvent();
    }

    /**
     * Starts a request only when permission is missing. The flag is raised before the request is
     * posted, so a surface created in the meantime does not start the camera.
     */
    private void handleCameraPermissionEvent() {
        if (!PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)) {
            permissionRequesting = true;
            viewfinderView.post(this::gotoGrantCameraPermission);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, StyleResIds.Dialog_UI);
        created = false;
    }

    @Override
    public void onDestroyView() {
        // Releases view-bound objects. cameraManager is set to null so that a late driver-open
        // callback in initCamera sees null and returns.
        super.onDestroyView();
        scanViewModel.getCanInitCamera().removeObservers(getViewLifecycleOwner());
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
            inactivityTimer = null;
        }
        cancelLineAnim();
        scanLineView = null;

        permissionLauncher.unregister();
        settingsLauncher.unregister();

        cameraManager = null;
        surfaceView = null;
    }

    /**
     * The x_grant_camera preference records that the system prompt was already shown once. On the
     * first request the prompt is shown and the flag is set. On later requests the prompt is shown
     * again only if a rationale is still offered; otherwise a toast is shown, the user is sent to
     * settings and the dialog closes.
     */
    private void gotoGrantCameraPermission() {
        if (!fragmentLifecycleCanUse()) return;
        if (PreferenceFacade.getInstance().getBoolean("x_grant_camera", false)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
                permissionLauncher.launch(Manifest.permission.CAMERA);
            } else {
                ToastUtils.show(getContext(), StringResIds.permission_camera_info, Toast.LENGTH_LONG);
                toSettings();
                safeDismiss();
            }
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA);
            PreferenceFacade.getInstance().putBoolean("x_grant_camera", true);
        }
    }

    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * fragment reaches CREATED. On RESULT_OK the camera starts now only if the surface already
     * exists; otherwise surfaceCreated starts it, since permissionRequesting is already false. Any
     * other result cancels the scan and closes the dialog.
     */
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                permissionRequesting = false;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (surfaceReady) {
                        scanViewModel.handleInitCamera();
                    }
                } else {
                    resultViewModel.cancelResult();
                    safeDismiss();
                }
            });

    /**
     * Same flow as settingsLauncher: a grant starts the camera if the surface is ready, while a
     * null or false grant cancels the result and closes the dialog.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        permissionRequesting = false;
        if (null != isGranted && isGranted) {
            if (surfaceReady) {
                scanViewModel.handleInitCamera();
            }
        } else {
            resultViewModel.cancelResult();
            safeDismiss();
        }
    });

    @Override
    public void onPause() {
        // Stops decoding first, then the inactivity timer, the light sensor, the driver and the
        // scan line animation. The torch button is deselected so that its state, which mirrors the
        // torch, starts off again after resume.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        if (inactivityTimer != null) {
            inactivityTimer.onPause();
        }
        if (ambientLightManager != null) {
            ambientLightManager.stop();
        }
        CameraManager.exeCloseDriver(cameraManager);
        cancelLineAnim();
        if (null != getView()) {
            View flashlightSwitchView = getView().findViewById(IdRes2.flashlight_switch_btn);
            flashlightSwitchView.setSelected(false);
        }
        // The callback is removed only when the surface never appeared and permission is granted.
        if (!surfaceReady && PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-added in case onPause removed it before the surface existed.
        surfaceView.getHolder().addCallback(this);
        // The driver closed in onPause is reopened when the surface outlived the pause.
        if (cameraManager != null && surfaceReady && !permissionRequesting) {
            scanViewModel.handleInitCamera();
        }
    }

    /**
     * Builds a new CameraManager on every call, framed to the full screen size. Formats and
     * character set are reset to null before they reach CaptureHandler. The scan line animates
     * only while camera permission is held.
     */
    private void initCamera() {
        Context context = requireContext();
        cameraManager = new CameraManager(getContext());
        cameraManager.setManualFramingRect(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));
        viewfinderView.setCameraManager(cameraManager);
        captureHandler = null;
        resetStatusView();
        ambientLightManager.start(cameraManager);
        inactivityTimer.onResume();
        decodeFormats = null;
        characterSet = null;

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        initCamera(surfaceHolder);

        if (PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)) {
            startLineAnim();
        }
    }

    private void resetStatusView() {
        viewfinderView.setVisibility(View.VISIBLE);
    }

    public Collection<BarcodeFormat> decodeFormats;
    public String characterSet;

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (AppLog.DEBUG) AppLog.e("capture_scan", "*** WARNING *** surfaceCreated()");

        // Only the first creation after a destroy triggers setup; repeated callbacks while the
        // surface is ready are ignored.
        if (!surfaceReady) {
            surfaceReady = true;
            if (!permissionRequesting) {
                scanViewModel.handleInitCamera();
            }
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        if (AppLog.DEBUG) AppLog.e("capture_scan", "*** WARNING *** surfaceChanged()");
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        if (AppLog.DEBUG) AppLog.e("capture_scan", "*** WARNING *** surfaceDestroyed()");
        surfaceReady = false;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public View getLineView() {
        return scanLineView;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void handleDecode(Result rawResult) {
        inactivityTimer.onActivity();
        if (AppLog.DEBUG) AppLog.d("capture_scan", "scan result:" + rawResult.getText());
        String action = resultViewModel.acceptResult(rawResult.getText());
        if (AppLog.DEBUG) AppLog.d("capture_scan", "scan result action:" + action);
        if (!TextUtils.isEmpty(action)) {

            int requestCode = TransferNavigator.SCAN_REQUEST_CODE;
            Bundle arguments = getArguments();
            if (null != arguments) {
                // newInstance always sets this key; a bundle without it would yield 0.
                // SCAN_REQUEST_CODE is used only when there are no arguments.
                requestCode = arguments.getInt("request_code");
            }
            resultViewModel.setOKResult(requestCode, action);
            safeDismiss();
        } else {
            resetStatusView();
            if (captureHandler != null) {
                captureHandler.restartPreviewAndDecode();
            }
        }
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * A null holder closes the dialog, and an already-open camera returns early. The open callback
     * can arrive after the view is gone, so it rechecks the lifecycle and cameraManager before
     * building the single CaptureHandler. A RuntimeException failure shows the broken-camera tips
     * layout; other failures do nothing.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (null == surfaceHolder) {
            safeDismiss();
            return;
        }
        if (cameraManager.isOpen()) {
            if (AppLog.DEBUG)
                AppLog.d("capture_scan", "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        CameraManager.exeOpenDriver(cameraManager, surfaceHolder, (success, e) -> {
            if (!fragmentLifecycleCanUse()) return;
            if (null == cameraManager) return;
            if (success) {
                if (captureHandler == null) {
                    captureHandler = new CaptureHandler(this, decodeFormats, null, characterSet, cameraManager);
                }
            } else {
                if (e instanceof RuntimeException) {
                    addBrokenTipsLayout();
                }
            }
        });
    }

    @Override
    public boolean backPressed() {
        resultViewModel.cancelResult();
        safeDismiss();
        return true;
    }

    /**
     * Posts to the main looper so it can be called from any thread. showNow commits the dialog at
     * once, and any throwable from posting or showing is swallowed.
     */
    public static void safeShow(FragmentActivity activity, int requestCode) {
        try {
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    newInstance(requestCode).showNow(activity.getSupportFragmentManager(), "x_qr_code_old");
                } catch (Throwable ignore) {
                }
            });
        } catch (Throwable ignore) {
        }
    }

    /**
     * Stores the request code in the arguments so that handleDecode can read it back.
     */
    private static OldCameraQrCodeScanFragment newInstance(int requestCode) {
        OldCameraQrCodeScanFragment dialog = new OldCameraQrCodeScanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", requestCode);
        dialog.setArguments(bundle);
        return dialog;
    }
}
