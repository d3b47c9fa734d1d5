package unnamed;

/*
 * 真个购物车中有相关的操作 
 * 购物车要对这些不同类型的操作做响应的处理
 * */
public enum CartOperation {
  /**
   * UNKOWN covers operations that match none of the named kinds.
   */
  UNKOWN,
  UPDATE_SKU, // 更新sku
  UPDATE_QUANTITY, // 更新商品数量
  DELETE, //删除商品
  ADD_FAVORITE, //添加收藏
  CHECK, // 选中
  UNCHECK, // 取消选中
  DELETE_INVALID, //删除无效宝贝

}
