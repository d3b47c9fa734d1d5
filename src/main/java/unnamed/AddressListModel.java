package unnamed;

/**
 * 收货地址列表的数据模型
 */
public class AddressListModel extends BeanListModel {
}
