package unnamed;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

/**
 * FastJSON方式的Map类型引用
 */

final class StringMapTypeRef extends TypeReference<HashMap<String, String>> {
}
