/*
 * Computes a perceptual image hash from a 32×32 bitmap in four steps whose types chain:
 * toGrayscale yields a gray matrix, applyDCT turns it into frequency coefficients, extractLowFreq
 * keeps the top-left 8×8 block, and toPhashHex sets one bit per coefficient above the median. The
 * cosine table filled once in the static block is the only shared state. Bitmaps of other sizes
 * are not resized; toGrayscale returns null for them.
 */
package com.zennolix.photoprivacy.similar;

import android.graphics.Bitmap;

import java.util.Arrays;

public class DctHash {
    private static final int DCT_SIZE = 32;
    private static final int LOW_FREQ_SIZE = 8;
    /**
     * Entry [i][j] is cos((2i+1)·j·π/64); applyDCT reads it for both the row and the column
     * direction.
     */
    public static final double[][] DCT_COEFFS = new double[DCT_SIZE][DCT_SIZE];
    static {
        double pi = Math.PI;
        for (int i = 0; i < DCT_SIZE; i++) {
            for (int j = 0; j < DCT_SIZE; j++) {
                DCT_COEFFS[i][j] = Math.cos((2 * i + 1) * j * pi / (2.0 * DCT_SIZE));
            }
        }
    }


    public static double[][] applyDCT(double[][] input) {
        double[][] output = new double[DCT_SIZE][DCT_SIZE];
        double alpha = Math.sqrt(2.0 / DCT_SIZE);

        for (int u = 0; u < DCT_SIZE; u++) {
            for (int v = 0; v < DCT_SIZE; v++) {
                double sum = 0.0;
                for (int i = 0; i < DCT_SIZE; i++) {
                    for (int j = 0; j < DCT_SIZE; j++) {
                        sum += input[i][j] * DCT_COEFFS[i][u] * DCT_COEFFS[j][v];
                    }
                }
                // √(1/32) for frequency 0 and √(2/32) otherwise make the transform orthonormal.
                double cu = (u == 0) ? Math.sqrt(1.0 / DCT_SIZE) : alpha;
                double cv = (v == 0) ? Math.sqrt(1.0 / DCT_SIZE) : alpha;
                output[u][v] = cu * cv * sum;
            }
        }
        return output;
    }

    public static double[] extractLowFreq(double[][] dctCoeffs) {
        double[] lowFreq = new double[LOW_FREQ_SIZE * LOW_FREQ_SIZE];
        int idx = 0;

        for (int i = 0; i < LOW_FREQ_SIZE; i++) {
            for (int j = 0; j < LOW_FREQ_SIZE; j++) {
                // Row-major copy, so index 0 holds the DC term from [0][0].
                lowFreq[idx++] = dctCoeffs[i][j];
            }
        }
        return lowFreq;
    }

    public static double[][] toGrayscale(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (width != DCT_SIZE || height != DCT_SIZE) {
            return null; // size config pic 32*32
        }

        int[] pixels = new int[width * height];

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        double[][] grayscale = new double[height][width];

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int pixel = pixels[i * width + j];
                grayscale[i][j] = GrayUtils.rgbToGray(pixel);
            }
        }

        return grayscale;
    }


    public static String toPhashHex(double[] dctArray) {
        if (dctArray == null || dctArray.length < 2) {
            throw new IllegalArgumentException("DCT 系数不合法");
        }

        // Dropping index 0 removes the DC term, which tracks overall brightness rather than
        // structure.
        double[] ac = Arrays.copyOfRange(dctArray, 1, dctArray.length);

        double[] sorted = Arrays.copyOf(ac, ac.length);
        Arrays.sort(sorted);
        double median;
        int n = sorted.length;
        if (n % 2 == 0) {
            median = (sorted[n / 2 - 1] + sorted[n / 2]) / 2.0;
        } else {
            median = sorted[n / 2];
        }

        // Each value shifts in one bit, with the first value highest. A 64-value input gives 63
        // bits, so the top bit stays 0; the median is then sorted[31], and distinct values set
        // exactly 31 bits.
        long hash = 0L;
        for (double val : ac) {
            hash <<= 1;
            if (val > median) {
                hash |= 1;
            }
        }

        return String.format("%016x", hash);
    }


}
