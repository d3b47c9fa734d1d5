/*
 * Groups an extracted logo feature string with its source image and the region used.
 */
package com.cyrarex.kaka.decode;

import android.graphics.Rect;

import com.cyrarex.kakalib.business.KakaLibImageWrapper;

/**
 * logo特征码的提取结果
 */
public class ScanFeatureResult {
    public String feature;
    public KakaLibImageWrapper imageWrapper;
    public Rect rect;
}
