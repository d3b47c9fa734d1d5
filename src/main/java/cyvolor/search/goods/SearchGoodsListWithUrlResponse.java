package cyvolor.search.goods;

/**
 * 按url搜索宝贝的返回，与SearchGoodsListResponse结构相同
 */
public class SearchGoodsListWithUrlResponse extends SearchGoodsListResponse {
}
