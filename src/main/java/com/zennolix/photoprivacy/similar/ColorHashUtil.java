/*
 * Builds a 64-bit hex hash from the colour makeup of a bitmap. Every pixel is counted into hue,
 * saturation and value bins, and the counts are log-compressed and joined into 16 bins. These are
 * thresholded at their median into 16 bits, which are repeated to fill 64.
 */
package com.zennolix.photoprivacy.similar;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

/**
 * 颜色哈希工具
 * 统计图片的色相、饱和度、亮度直方图并转换为哈希
 */
public class ColorHashUtil {

    public static String generateColorHash(Bitmap image) {
        // 统计直方图
        int[] hHist = new int[8];
        int[] sHist = new int[4];
        int[] vHist = new int[4];

        int width = image.getWidth();
        int height = image.getHeight();
        int totalPixels = width * height;

        int[] pixels = new int[totalPixels];
        image.getPixels(pixels, 0, width, 0, 0, width, height);

        float[] hsv = new float[3];
        for (int pixel : pixels) {
            Color.colorToHSV(pixel, hsv); // h [0,360], s [0,1], v [0,1]

            // 色相分桶 (每个桶45°)
            int hBin = (int)(hsv[0] / 45) % 8;

            // 饱和度分四档
            int sBin = Math.min((int)(hsv[1] * 4), 3);

            // 亮度分四档
            int vBin = Math.min((int)(hsv[2] * 4), 3);

            hHist[hBin]++;
            sHist[sBin]++;
            vHist[vBin]++;
        }
        logScale(hHist);
        logScale(sHist);
        logScale(vHist);
        // 合并为16维直方图向量
        int[] histogram = new int[16];
        System.arraycopy(hHist, 0, histogram, 0, 8);
        System.arraycopy(sHist, 0, histogram, 8, 4);
        System.arraycopy(vHist, 0, histogram, 12, 4);

        return String.format("%016x", histogramToHash(histogram));
    }


    private static void logScale(int[] hist) {
        for (int i = 0; i < hist.length; i++) {
            // Natural log of the count plus one, truncated: 0 stays 0 and 1000 pixels become 6, so
            // bins differ by order of magnitude rather than raw count.
            hist[i] = (int) Math.log(hist[i] + 1);
        }
    }

    private static long histogramToHash(int[] histogram) {
        // 计算中值阈值
        int[] sorted = histogram.clone();
        Arrays.sort(sorted);
        // Upper median at index 8 of the 16 sorted bins, so at least eight bits are set in each
        // 16-bit pattern.
        double threshold = sorted[sorted.length / 2];

        // 转换为二进制哈希
        long hash = 0L;
        for (int value : histogram) {
            hash <<= 1;
            if (value >= threshold) {
                hash |= 1;
            }
        }

        // 重复填充至64位
        int length = histogram.length;
        // The first pass placed 16 bits and this adds 48 more, so the result is the 16-bit pattern
        // repeated four times; for example, 00ff becomes 00ff00ff00ff00ff.
        while (length < 64) {
            for (int value : histogram) {
                hash <<= 1;
                if (value >= threshold) {
                    hash |= 1;
                }
                if (++length >= 64) break;
            }
        }

        return hash;
    }
}
