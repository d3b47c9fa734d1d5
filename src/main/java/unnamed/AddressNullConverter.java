/*
 * Converts values before they are used: a province, city or area value that StringUtils3.isNull
 * accepts becomes "", and every other key or value passes through unchanged.
 */
package unnamed;

import com.taobao.apad.mytao.ui.AddressListFace$6;
import com.taobao.apad.mytao.ui.AddressListFace;

/**
 * 地址信息的Null值转换器
 */
public class AddressNullConverter implements ValueConverter {
    final AddressListFace$6 listener;
    public AddressNullConverter(AddressListFace$6 listener) {
        this.listener = listener;
    }

    @Override
    public Object convert(String key, Object value) {
        // value is cast to String before the check, so for these three keys it must be a String or
        // null.
        if (("province".equals(key) || "city".equals(key) || "area".equals(key)) && StringUtils3.isNull((String) value)) {
            return "";
        }
        return value;
    }
}
