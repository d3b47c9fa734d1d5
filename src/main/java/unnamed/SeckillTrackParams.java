/*
 * Mutable static fields shared app-wide; the last writer wins and every reader sees that value.
 */
package unnamed;

/**
 * 秒杀下单打点时带上的来源参数，未设置时为空串
 */
public class SeckillTrackParams {
	public static String listType = "";
	public static String listParam = "";
	public static String bdid = "";
}
