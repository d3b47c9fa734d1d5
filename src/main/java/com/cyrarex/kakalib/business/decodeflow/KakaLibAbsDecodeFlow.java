/*
 * Base for a decoding step. Subclasses implement decode on an image wrapper, while the base keeps
 * a name, the scan controller and a settable result processer. The processer is set after
 * construction, and the shorter constructors leave the name or the controller null.
 */
package com.cyrarex.kakalib.business.decodeflow;

import android.graphics.Rect;

import com.cyrarex.kakalib.KakaLibScanController;
import com.cyrarex.kakalib.business.KakaLibImageWrapper;
import com.cyrarex.kakalib.business.resultprocesser.KakaLibAbsDecodeResultProcesser;

/**
 * 解码流程的基类：按名字注册到扫描控制器，解码结果交给结果处理器
 * 
 */
public abstract class KakaLibAbsDecodeFlow {
    private String flowName;
    private KakaLibScanController scanController;
    private KakaLibAbsDecodeResultProcesser decodeResultProcesser;

    public KakaLibAbsDecodeFlow() {
    }

    public KakaLibAbsDecodeFlow(String flowName) {
        this.flowName = flowName;
    }

    public KakaLibAbsDecodeFlow(String flowName, KakaLibScanController scanController) {
        this.flowName = flowName;
        this.scanController = scanController;
    }

    /**
     * 解码，失败返回null
     */
    public abstract Object decode(KakaLibImageWrapper wrapper);

    public String getFlowName() {
        return flowName;
    }

    public KakaLibScanController getScanController() {
        return scanController;
    }

    public KakaLibAbsDecodeResultProcesser getDecodeResultProcesser() {
        return decodeResultProcesser;
    }

    public void setDecodeResultProcesser(KakaLibAbsDecodeResultProcesser decodeResultProcesser) {
        this.decodeResultProcesser = decodeResultProcesser;
    }

    /**
     * 图片中间的正方形区域，边长为宽高中较小的一个
     */
    public Rect getDefaultRectForPicture(int width, int height) {
        // Square crop centered on the image; 640x480 gives a side of 480 and the rect (80, 0, 560,
        // 480).
        int side = Math.min(width, height);
        // Integer division puts an odd leftover pixel on the right or bottom: 641 wide leaves 80
        // pixels on the left and 81 on the right.
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
