package unnamed;

import java.util.HashMap;

/**
 * 购物车查询的附加参数
 */
public class CartQueryParams extends HashMap<String, String> {
}
