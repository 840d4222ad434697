/*
 * Reduces a packed 32-bit pixel to one gray level by weighting its three low bytes and truncating.
 */
package com.zennolix.photoprivacy.similar;

public class GrayUtils {
    public static int rgbToGray(int pixleValue) {   //所谓的像素值就是像素颜色
        int red = (pixleValue >> 16) & 0xFF;
        int blue = (pixleValue >> 8) & 0xFF;
        int green = pixleValue & 0xFF;

        return (int) (red * 0.299 + blue * 0.587 + green * 0.114);
    }
}
