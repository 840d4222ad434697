/*
 * Shows a full-screen CameraX QR scanner dialog and reports the decoded text through the
 * activity-scoped QrCodeScanResultViewModel. onViewCreated sets up the UI, then either asks the
 * fragment-scoped QrCodeScanViewModel to signal that the camera can start (permission already
 * held) or runs the permission flow. The one-shot canInitCamera event leads to initCamera, which
 * binds preview and image analysis to the view lifecycle, then starts focus and the scan-line
 * animation. Frames are analysed by XQRCodeAnalyzer on a single-thread executor, with this
 * fragment as listener. onAnalyzerResult either stores an OK result and dismisses, or keeps
 * scanning.
 */
package com.zennolix.photoprivacy.transfer.scan;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.permission.PermissionChecker;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.StyleResIds;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.data.PreferenceFacade;
import com.zennolix.photoprivacy.transfer.TransferNavigator;
import com.zennolix.photoprivacy.transfer.qr.QrCodeScanResultViewModel;
import com.zennolix.photoprivacy.transfer.scan.zxing.QrCodeScanViewModel;
import com.zennolix.photoprivacy.transfer.scan.zxing.InactivityTimer;
import com.zennolix.photoprivacy.util.ToastUtils;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CameraXQRCodeScanFragment extends BaseCameraScanFragment implements AnalyzerResultListener {
    public ImageView scanLineView;
    public PreviewView previewView;
    /**
     * Kept so its observers can be removed both when the camera reports an error and in
     * onDestroyView.
     */
    public LiveData<CameraState> cameraState;
    public Camera camera;
    public InactivityTimer inactivityTimer;
    /**
     * Created in onViewCreated and shut down in onDestroyView, so it lives exactly as long as one
     * view.
     */
    public ExecutorService analyzerExecutor;
    public ProcessCameraProvider cameraProvider;
    public QrCodeScanViewModel scanViewModel;
    /**
     * Scoped to the activity, so the host can still read the result after this dialog is
     * dismissed.
     */
    public QrCodeScanResultViewModel resultViewModel;
    /**
     * Registered in the constructor because registerForActivityResult must be called before the
     * fragment is created.
     */
    public final ActivityResultLauncher<String> permissionLauncher;
    public boolean initialized = false;

    public CameraXQRCodeScanFragment() {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (AppLog.LOG) {
                        AppLog.d("qr_scan", "request camera permission ");
                    }
                    // A grant takes the same route as the already-granted case in onViewCreated. A
                    // denial records cancel before dismissing, so the host sees canceled rather
                    // than a stale code.
                    if (isGranted != null && isGranted) {
                        scanViewModel.handleInitCamera();
                    } else {
                        resultViewModel.cancelResult();
                        safeDismiss();
                    }
                });
    }

    /**
     * Picks whichever of 4:3 or 16:9 is nearer to the screen's long side divided by its short
     * side; a tie goes to 4:3. For example, 1080x2400 gives 2.22: the distance to 4:3 is 0.89 and
     * to 16:9 is 0.44, so 16:9 is chosen. 1536x2048 gives 1.33, so 4:3 is chosen.
     */
    private int aspectRatio() {
        DisplayMetrics metrics = getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        double max = Math.max(width, height);
        double min = Math.min(width, height);
        double ratio = max / min;
        if (Math.abs(ratio - 4.0 / 3.0) <= Math.abs(ratio - 16.0 / 9.0)) {
            return AspectRatio.RATIO_4_3;
        }
        return AspectRatio.RATIO_16_9;
    }

    /**
     * Sends a single autofocus request at a point centred horizontally and 280dp down, the same
     * depth the scan line travels. It does nothing before the camera is bound. It also watches the
     * camera state and swaps in the broken-camera overlay on error code 3.
     */
    private void autoFocus(final int screenAspectRatio) {
        if (camera != null) {
            int w = previewView.getMeasuredWidth();
            double ratio = (screenAspectRatio == AspectRatio.RATIO_16_9) ? 16.0 / 9.0 : 4.0 / 3.0;
            // Builds the metering plane from the preview width scaled by the chosen ratio, and
            // intValue truncates. For example, width 1080 with 16:9 gives 1080 × 1.778 = 1920.
            int h = Double.valueOf(w * ratio).intValue();
            SurfaceOrientedMeteringPointFactory factory = new SurfaceOrientedMeteringPointFactory(w, h);
            int screenWidth = DisplayUtils.getScreenWidth(requireContext());
            float y = DisplayUtils.dip2px(requireContext(), 280);
            MeteringPoint point = factory.createPoint(screenWidth / 2.0f, y);
            FocusMeteringAction action = new FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF)
                    .setAutoCancelDuration(4, TimeUnit.SECONDS).build();
            cameraState = camera.getCameraInfo().getCameraState();
            cameraState.observe(getViewLifecycleOwner(), cs -> {
                CameraState.StateError error = cs.getError();
                if (error != null && error.getCode() == 3) {
                    // Observers are removed before the overlay is added, so later state changes do
                    // not repeat the work.
                    cameraState.removeObservers(getViewLifecycleOwner());
                    addBrokenTipsLayout();
                }
            });
            // The observer is registered before focusing starts, and the action cancels itself
            // after 4 seconds.
            camera.getCameraControl().startFocusAndMetering(action);
        }
    }

    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics;
        // getDisplay is null until the preview is attached. Until then the resource metrics are
        // used; after that, the real metrics, which include system bar areas.
        if (previewView.getDisplay() == null) {
            metrics = getResources().getDisplayMetrics();
        } else {
            metrics = new DisplayMetrics();
            previewView.getDisplay().getRealMetrics(metrics);
        }
        return metrics;
    }

    private int getDisplayRotation() {
        // Falls back to ROTATION_0 when the preview is not attached yet.
        if (previewView.getDisplay() == null) return Surface.ROTATION_0;
        return previewView.getDisplay().getRotation();
    }

    private void gotoGrantCameraPermission() {
        if (!fragmentLifecycleCanUse()) return;
        // The "x_grant_camera" flag marks that the permission has been asked for before. After a
        // prior request, shouldShowRequestPermissionRationale returns false when the system will
        // not show the dialog again. In that case the user is sent to settings and the dialog
        // closes.
        if (PreferenceFacade.getInstance().getBoolean("x_grant_camera", false)) {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA);
            if (showRationale) {
                permissionLauncher.launch(Manifest.permission.CAMERA);
            } else {
                ToastUtils.show(getContext(), StringResIds.permission_camera_info, Toast.LENGTH_LONG);
                toSettings();
                safeDismiss();
            }
        } else {
            // The first request sets the flag, so a later denial is told apart from a first
            // launch.
            permissionLauncher.launch(Manifest.permission.CAMERA);
            PreferenceFacade.getInstance().putBoolean("x_grant_camera", true);
        }
    }

    private void initCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(requireActivity());
        // Read before the async listener because both values depend on previewView's display at
        // call time.
        int aspectRatio = aspectRatio();
        int rotation = getDisplayRotation();
        cameraProviderFuture.addListener(() -> {
            try {
                // Any exception here, including a gone fragment or a missing back camera, ends in
                // showTipsWhenExc: a toast, then dismiss.
                if (!fragmentLifecycleCanUse()) throw new Exception("fragment lifecycle can not use");
                cameraProvider = cameraProviderFuture.get();
                CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                if (cameraProvider.hasCamera(cameraSelector)) {
                    // One selector is shared by preview and analysis, so both streams ask for the
                    // same aspect ratio. FALLBACK_RULE_AUTO lets CameraX choose another ratio when
                    // that one is unavailable.
                    ResolutionSelector resolutionSelector = new ResolutionSelector.Builder()
                            .setAspectRatioStrategy(new AspectRatioStrategy(aspectRatio, AspectRatioStrategy.FALLBACK_RULE_AUTO))
                            .setAllowedResolutionMode(ResolutionSelector.PREFER_CAPTURE_RATE_OVER_HIGHER_RESOLUTION)
                            .build();
                    Preview preview = new Preview.Builder()
                            .setTargetRotation(rotation)
                            .setResolutionSelector(resolutionSelector)
                            .build();
                    // KEEP_ONLY_LATEST drops frames while the analyzer is busy, so a slow decode
                    // never queues up old images.
                    ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .setTargetRotation(rotation)
                            .setResolutionSelector(resolutionSelector)
                            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                            .build();
                    imageAnalysis.setAnalyzer(analyzerExecutor, new XQRCodeAnalyzer(this, AppExecutors.getInstance().mainThread()));
                    // Unbinding first stops use cases from an earlier bind on this provider from
                    // staying attached.
                    cameraProvider.unbindAll();
                    // Bound to the view lifecycle, so the camera follows the dialog's view rather
                    // than the fragment instance.
                    camera = cameraProvider.bindToLifecycle(getViewLifecycleOwner(), cameraSelector, imageAnalysis, preview);
                    preview.setSurfaceProvider(previewView.getSurfaceProvider());
                    // Runs after binding because autoFocus needs a non-null camera.
                    autoFocus(aspectRatio);
                    startLineAnim();
                } else {
                    throw new Exception("no back camera");
                }
            } catch (Exception e) {
                showTipsWhenExc();
            }
        }, AppExecutors.getInstance().mainThread());
    }

    private static CameraXQRCodeScanFragment newInstance(int requestCode) {
        CameraXQRCodeScanFragment fragment = new CameraXQRCodeScanFragment();
        Bundle bundle = new Bundle();
        // The request code is kept in the arguments so it survives re-creation. onAnalyzerResult
        // reads it back when reporting success.
        bundle.putInt("request_code", requestCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void resetStatusView() {
        previewView.setVisibility(View.VISIBLE);
    }

    public static void safeShow(FragmentActivity activity, int requestCode) {
        try {
            // Posting to the main looper makes showNow run on the main thread. That call then
            // happens later, outside this try block.
            new Handler(Looper.getMainLooper()).post(() -> {
                newInstance(requestCode).showNow(activity.getSupportFragmentManager(), "x_qr_code_new");
            });
        } catch (Throwable ignore) {
        }
    }

    private void setTorch(boolean on) {
        try {
            // Does nothing before the camera is bound, and any exception from enableTorch is
            // ignored.
            if (camera != null) camera.getCameraControl().enableTorch(on);
        } catch (Throwable ignore) {
        }
    }

    private void showTipsWhenExc() {
        ToastUtils.show(getContext(), StringResIds.xl_camera_bad, Toast.LENGTH_SHORT);
        safeDismiss();
    }

    @Override
    public boolean backPressed() {
        // Records cancel before dismissing. Returning true tells the base class the back press was
        // handled.
        resultViewModel.cancelResult();
        safeDismiss();
        return true;
    }

    @Override
    public View getLineView() {
        return scanLineView;
    }

    @Override
    public void onAnalyzerError(String s) {
        // Only logs; the analyzer keeps receiving frames.
        if (AppLog.LOG) {
            AppLog.d("qr_scan", "onAnalyzerError:" + s);
        }
    }

    @Override
    public void onAnalyzerResult(String result) {
        // Drops results that arrive after the fragment can no longer be used.
        if (!fragmentLifecycleCanUse()) return;
        // Reports activity to the timer built in onViewCreated, whose callback dismisses the
        // dialog.
        inactivityTimer.onActivity();
        if (AppLog.LOG) {
            AppLog.d("qr_scan", "scan result:" + result);
        }
        String s = resultViewModel.acceptResult(result);
        if (AppLog.LOG) {
            AppLog.d("qr_scan", "scan result action:" + s);
        }
        // A null or empty action means the scan gave no usable data, so the preview stays visible
        // and scanning continues.
        if (!TextUtils.isEmpty(s)) {
            // The scan request code is used only when the fragment has no arguments. With arguments but no key,
            // getInt gives 0.
            int rc = getArguments() != null ? getArguments().getInt("request_code") : TransferNavigator.SCAN_REQUEST_CODE;
            // The result is stored before dismissing, so the activity-scoped model already holds
            // it when the dialog closes.
            resultViewModel.setOKResult(rc, s);
            safeDismiss();
        } else {
            resetStatusView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, StyleResIds.Dialog_UI);
        // Reset on each creation of the fragment.
        initialized = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.activity_qr_scan_new, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Shut down and cleared so onPause and onAnalyzerResult see no timer after the view is
        // gone.
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
            inactivityTimer = null;
        }
        // These observers belong to the view lifecycle, which is being destroyed here.
        scanViewModel.getCanInitCamera().removeObservers(getViewLifecycleOwner());
        if (cameraState != null) cameraState.removeObservers(getViewLifecycleOwner());
        cancelLineAnim();
        scanLineView = null;
        // shutdownNow interrupts any analysis in progress, and the executor is dropped because the
        // next view creates a new one.
        analyzerExecutor.shutdownNow();
        analyzerExecutor = null;
        // Releases the permission callback registered in the constructor.
        permissionLauncher.unregister();
        // Releases the camera right away instead of waiting for the lifecycle binding to tear it
        // down.
        if (cameraProvider != null) cameraProvider.unbindAll();
        camera = null;
    }

    @Override
    public void onPause() {
        // Pausing stops the line and clears the torch button's selected state; setTorch is not
        // called here.
        if (inactivityTimer != null) inactivityTimer.onPause();
        cancelLineAnim();
        if (getView() != null) {
            getView().findViewById(IdRes2.flashlight_switch_btn).setSelected(false);
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The scan model is scoped to this fragment, while the result model is scoped to the
        // activity so the host can read it.
        scanViewModel = new ViewModelProvider(this).get(QrCodeScanViewModel.class);
        resultViewModel = new ViewModelProvider(requireActivity()).get(QrCodeScanResultViewModel.class);
        // A single thread runs frame analysis serially and off the main thread.
        analyzerExecutor = Executors.newSingleThreadExecutor();
        inactivityTimer = new InactivityTimer(getContext(), () -> safeDismiss());
        view.findViewById(IdRes2.xl_scan_back).setOnClickListener(v -> {
            backPressed();
        });
        scanLineView = view.findViewById(IdRes2.capture_scan_line);
        scanLineView.setImageResource(DrawableRes2.svg_qr_line);
        view.findViewById(IdRes2.capture_crop_layout).setBackgroundResource(DrawableRes2.xl_capture);
        ((TextView) view.findViewById(IdRes2.android_o_bubble_tips)).setText(StringResIds.xl_scan_qr_for_connect);
        ImageView torch = view.findViewById(IdRes2.flashlight_switch_btn);
        torch.setImageResource(DrawableRes2.xl_flashlight_switch);
        torch.setOnClickListener(v -> {
            // The selected state is flipped first, and the torch is then set to match it.
            v.setSelected(!v.isSelected());
            setTorch(v.isSelected());
        });
        previewView = view.findViewById(IdRes2.view_finder);
        if (PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)) {
            scanViewModel.handleInitCamera();
        } else {
            // Posting delays the permission request until the preview view has been attached.
            previewView.post(() -> {
                gotoGrantCameraPermission();
            });
        }
        scanViewModel.getCanInitCamera().observe(getViewLifecycleOwner(), booleanConsumableEvent -> {
            // Events already consumed are skipped, so a value delivered again does not rebind the
            // camera.
            if (booleanConsumableEvent == null || booleanConsumableEvent.isConsumed()) {
                return;
            }
            Boolean init = booleanConsumableEvent.consumeData();
            if (init == null || !init) return;
            // Posting delays setup until the preview is attached. The lifecycle is checked again
            // because the runnable runs later.
            previewView.post(() -> {
                if (fragmentLifecycleCanUse()) {
                    initCamera();
                }
            });
        });
    }
}
