package unnamed;

/**
 * 可用淘金币查询中的号码归属信息
 */
public class CatInfo4Coin extends CatInfo {
}
