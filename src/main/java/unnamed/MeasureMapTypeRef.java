package unnamed;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

/**
 * 为了利用FastJSON来解析对象(类Map)
 */

final class MeasureMapTypeRef extends TypeReference<HashMap<String, MeasureValue>> {
}
