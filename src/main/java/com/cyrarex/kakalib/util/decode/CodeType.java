package com.cyrarex.kakalib.util.decode;

/**
 * 码的类型，DecodeResult.type作为下标：0 条形码，1 二维码，2 快递单号
 */
public class CodeType {
	/**
	 * Order matters: positions 0, 1 and 2 must match the DecodeResult.type values listed above.
	 */
	public static final String[] strTypes = { "BARCODE", "QR", "EXPRESS" };
}
