/*
 * Helpers that turn an 8x8 bitmap into a 64-bit hash: rgbToGray yields 64 gray values, getAvgPixel
 * averages them, and toAHashHex sets one bit per value by comparing it with the median of the
 * values.
 */
package com.zennolix.photoprivacy.similar;

import android.graphics.Bitmap;

import java.util.Arrays;

public class AverageHashUtil {

    public static int getAvgPixel(int[] pixels) {
        int sum = 0;
        for (int pixel : pixels) {
            sum += pixel;
        }
        return sum / pixels.length;
    }

    private static int median(int[] arr) {
        int[] copy = Arrays.copyOf(arr, arr.length);
        Arrays.sort(copy);
        int mid = copy.length / 2;
        // Even lengths average the two middle values; for 64 values, copy[31]=100 and copy[32]=103
        // give 101.
        return copy.length % 2 == 0 ? (copy[mid - 1] + copy[mid]) / 2 : copy[mid];
    }

    public static int[] rgbToGray(Bitmap image) {
        if (image == null || image.isRecycled()) {
            throw new IllegalArgumentException("bitmap null or isRecycled");
        }

        if (image.getHeight() != 8 || image.getWidth() != 8) {
            throw new IllegalArgumentException("height or width invalid");
        }

        int[] pixels = new int[8 * 8];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                // getPixel takes x then y, so the outer index walks columns and each column fills
                // eight consecutive slots.
                int pixel = image.getPixel(i, j);
                int gray = GrayUtils.rgbToGray(pixel);
                pixels[i * 8 + j] = gray;
            }
        }
        return pixels;
    }

    /**
     * 将 64 个像素值转换为 8 字节哈希（64 位）
     */
    public static String toAHashHex(int avgPixel, int[] pixels) {
        if (pixels == null || pixels.length == 0) {
            throw new IllegalArgumentException("pixels invalid");
        }
        int medianPixel = median(pixels);
        long hash = 0;
        for (int pixel : pixels) {
            // Each shift moves earlier bits up, so the first value ends in the highest bit; %016x
            // pads the result to 16 hex digits.
            hash <<= 1;
            if (pixel >= medianPixel) {
                hash |= 1;
            }
        }
        return String.format("%016x", hash);
    }
}
