/*
 * Mutable global score limit; SimilarImageProcessor rejects pairs scoring above 0.82 times it.
 */
package com.zennolix.photoprivacy.similar;

public class SimilarityConfig {

    // 默认检测阈值（越小越严格，越大越宽松）
    public static int threshold = 45;
}
