/*
 * Decodes QR codes from CameraX analysis frames with ZXing and reports the text to a listener on
 * the given executor. Each frame's luminance plane is copied into a packed array, wrapped as a
 * PlanarYUVLuminanceSource, binarized with HybridBinarizer and decoded by one MultiFormatReader
 * limited to QR_CODE. Frames that hold no code produce no callback.
 */
package com.zennolix.photoprivacy.transfer.scan;

import android.graphics.ImageFormat;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.zennolix.photoprivacy.log.AppLog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.Executor;

public class XQRCodeAnalyzer implements ImageAnalysis.Analyzer {

    public final AnalyzerResultListener resultListener;
    public final MultiFormatReader reader;
    public final Executor executor;

    public XQRCodeAnalyzer(AnalyzerResultListener resultListener, Executor executor) {
        this.resultListener = resultListener;
        this.executor = executor;
        reader = new MultiFormatReader();
        // Restricting the possible formats to QR_CODE keeps the reader from trying other barcode
        // types on each frame.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
    }


    // Copies the Y plane row by row into a tightly packed array.
    private byte[] toYBuffer(ImageProxy image) {
        // Plane 0 is the Y plane, whose pixel stride is 1 for YUV_420_888, so each row is width
        // contiguous bytes followed by rowStride minus width bytes of padding.
        ImageProxy.PlaneProxy yPlane = image.getPlanes()[0];
        ByteBuffer yBuffer = yPlane.getBuffer();
        ((Buffer) yBuffer).rewind();
        // The array is sized from the whole buffer, which with padding exceeds width*height; only
        // the first width*height bytes are filled and read by the luminance source.
        byte[] data = new byte[yBuffer.remaining()];
        int offset = 0;
        for (int row = 0; row < image.getHeight(); row++) {
            yBuffer.get(data, offset, image.getWidth());
            // Skip padding
            offset += image.getWidth();
            int bytesWeSkipped = yPlane.getRowStride() - image.getWidth();
            // Clamped to the limit because the last row may carry no padding. Example: width 640,
            // rowStride 704 and height 480 give a limit of 704*479+640; after the last row the
            // position already equals the limit, so adding 64 would pass it. The position calls go
            // through Buffer so they bind to Buffer's own methods.
            int nextPosition = Math.min(data.length, yBuffer.position() + bytesWeSkipped);
            ((Buffer) yBuffer).position(nextPosition);
        }
        return data;
    }

    @Override
    public void analyze(@NonNull ImageProxy image) {
        // Frames in any other format are closed and dropped.
        if (ImageFormat.YUV_420_888 != image.getFormat()) {
            if (AppLog.DEBUG)
                AppLog.e("x_qr_analyzer", "expect YUV_420_888, now = ${image.format}" + image.getFormat());
            image.close();
            return;
        }
        int height = image.getHeight();
        int width = image.getWidth();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(toYBuffer(image), width, height, 0, 0,
                width, height, false);
        // The image is closed as soon as its bytes are copied, which lets CameraX deliver the next
        // frame while this one decodes.
        image.close();
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            // A frame without a code throws and is ignored. reset in finally clears reader state
            // for the next frame, and the listener runs on the executor, not on the analysis
            // thread.
            Result result = reader.decodeWithState(binaryBitmap);
            if (AppLog.DEBUG) AppLog.d("x_qr_analyzer", "result:" + result.getText());
            executor.execute(() -> XQRCodeAnalyzer.this.resultListener.onAnalyzerResult(result.getText()));
        } catch (Exception ignored) {
        } finally {
            reader.reset();
        }
    }
}
