/*
 * Tests the CameraX scanner that the receive button opens, in two runs. With the camera permission
 * granted, the scanner starts CameraX, finds no camera on the test host, shows a toast and removes
 * itself. With the permission denied it stays added, and the test feeds its XQRCodeAnalyzer
 * synthetic frames. frame renders a bitmap from ConnectionView.encode into a padded Y plane behind
 * proxy ImageProxy objects. A frame with arbitrary text leaves the state NORMAL with no result,
 * while a group's QR text moves ConnectionStateManager to JOINING with every QrScanInfo field
 * intact, and the scanner closes.
 */
package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferConnectSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;

import androidx.camera.core.ImageProxy;

import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.scan.CameraXQRCodeScanFragment;
import com.zennolix.photoprivacy.transfer.scan.XQRCodeAnalyzer;
import com.zennolix.photoprivacy.transfer.state.ConnectionConstant;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;
import com.zennolix.photoprivacy.transfer.view.ConnectionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

/**
 * Receive opens the CameraX scanner; a camera frame showing a group's QR code becomes the group to
 * join, a frame with another QR text is refused and the scanner stays. With the camera granted,
 * CameraX starts from the configuration the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    @Before
    public void setUp() {
        TransferConnectSupport.setUpPhone();
    }

    @After
    public void tearDown() {
        TransferConnectSupport.tearDown();
    }

    /** A YUV_420_888 camera frame (its Y plane, rows padded as cameras pad them) of bitmap. */
    private static ImageProxy frame(Bitmap bitmap) {
        // Only the luminance plane is built, and getPlanes returns it as the single plane.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each row gets 16 extra bytes, so the analyzer must use getRowStride rather than the
        // width; e.g. a 300 by 300 bitmap gives rows of 316 bytes and a 94,800-byte buffer.
        int rowStride = width + 16;
        ByteBuffer luminance = ByteBuffer.allocateDirect(rowStride * height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < rowStride; x++) {
                // getPixel returns ARGB, and the mask keeps its lowest byte, which for a grey
                // pixel is its brightness; padding bytes are 0.
                luminance.put((byte) (x < width ? bitmap.getPixel(x, y) & 0xff : 0));
            }
        }
        // After the puts the position is at the end, so it is reset for the analyzer to read from
        // the first byte.
        luminance.rewind();
        // Dynamic proxies implement only the methods the analyzer calls; any other call throws
        // UnsupportedOperationException, so a new read by the analyzer fails here at once.
        ImageProxy.PlaneProxy plane = (ImageProxy.PlaneProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(),
                new Class<?>[]{ImageProxy.PlaneProxy.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getBuffer":
                            return luminance;
                        case "getRowStride":
                            return rowStride;
                        case "getPixelStride":
                            return 1;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
        return (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(), new Class<?>[]{ImageProxy.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getFormat":
                            return ImageFormat.YUV_420_888;
                        case "getWidth":
                            return width;
                        case "getHeight":
                            return height;
                        case "getPlanes":
                            return new ImageProxy.PlaneProxy[]{plane};
                        case "close":
                            return null;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    private static CameraXQRCodeScanFragment receive(TransferEntranceFragment entrance) {
        // The scanner is added under the tag x_qr_code_new, and the test waits until that tag is
        // found.
        entrance.binding.receiveButton.performClick();
        waitUntil(10, () -> entrance.requireActivity().getSupportFragmentManager().findFragmentByTag("x_qr_code_new") != null);
        return (CameraXQRCodeScanFragment) entrance.requireActivity().getSupportFragmentManager().findFragmentByTag("x_qr_code_new");
    }

    @Test
    public void aFrameWithAGroupsQrCodeIsJoinedAndOtherTextIsRefused() {
        TransferEntranceFragment entrance = TransferConnectSupport.showEntrance();
        // The camera granted: CameraX starts; the test host has no camera, so the scanner says
        // it cannot open one and closes.
        shadowOf(TransferConnectSupport.app()).grantPermissions(Manifest.permission.CAMERA);
        CameraXQRCodeScanFragment cameraScanner = receive(entrance);
        // When CameraX cannot open a camera, the scanner removes itself and toasts the
        // xl_camera_bad text.
        waitUntil(10, () -> !cameraScanner.isAdded());
        assertEquals(entrance.getString(StringResIds.xl_camera_bad), ShadowToast.getTextOfLatestToast());

        // Not granted: the scanner stays, asking for the camera, and takes the frames it is given.
        shadowOf(TransferConnectSupport.app()).denyPermissions(Manifest.permission.CAMERA);
        CameraXQRCodeScanFragment scanner = receive(entrance);
        // Runnable::run as the executor makes analyze handle each frame on the calling thread.
        XQRCodeAnalyzer analyzer = new XQRCodeAnalyzer(scanner, Runnable::run);

        // This text is readable as a QR code but is no group, so the scanner must stay, with no
        // result posted and no state change.
        analyzer.analyze(frame(ConnectionView.encode("https://example.com/not-a-group", 300)));
        AppStart.idle(3);
        assertTrue(scanner.isAdded());
        assertNull(entrance.qrCodeScanResultViewModel.getQrResult().getValue());
        assertEquals(ConnectionConstant.DIALOG_STATE.NORMAL, ConnectionStateManager.getInstance().getCurrentState());

        QrScanInfo group = new QrScanInfo();
        group.setQr_scan_action_type(QrScanInfo.ACTION_P2P);
        group.setSSID("DIRECT-q7-Phone");
        group.setBSSID("02:00:00:00:00:07");
        // A space, &, = and ? in the password, with every other field set, make the equality
        // checks below show the fields survive toQrText and the decoding intact.
        group.setPassword("pass word&=?");
        group.setIp("127.9.8.7");
        group.setProfix("127.9.8");
        analyzer.analyze(frame(ConnectionView.encode(group.toQrText(), 300)));
        waitUntil(10, () -> ConnectionStateManager.getInstance().getCurrentState() == ConnectionConstant.DIALOG_STATE.JOINING);

        // getConnectScanItem holds the group being joined, as decoded from the frame.
        QrScanInfo joining = ConnectionStateManager.getInstance().getConnectScanItem();
        assertEquals("DIRECT-q7-Phone", joining.getSSID());
        assertEquals("02:00:00:00:00:07", joining.getBSSID());
        assertEquals("pass word&=?", joining.getPassword());
        assertEquals("127.9.8.7", joining.getIp());
        assertEquals("127.9.8", joining.getProfix());
        assertEquals(QrScanInfo.ACTION_P2P, joining.getQr_scan_action_type());
        waitUntil(10, () -> !scanner.isAdded());
    }
}
