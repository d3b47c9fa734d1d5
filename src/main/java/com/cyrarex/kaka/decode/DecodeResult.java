package com.cyrarex.kaka.decode;

/**
 * 解码结果
 */
public class DecodeResult {
    /** 0 条形码，1 二维码，2 快递单号 */
    public int type;
    /** 码的内容 */
    public String strCode;
    /** 码在图片中的位置 */
    public int x;
    public int y;
    /**
     * These span the extreme result points and can be 0, for example for a 1D code read along one
     * row.
     */
    public int width;
    public int height;
}
