package com.cyrarex.kakalib.api.beans;

/**
 * 二维码查询结果
 */
public class TBDBarcodeResult {
}
