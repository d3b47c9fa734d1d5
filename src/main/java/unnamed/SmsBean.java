/*
 * Binds one named form element to a regex and fills that element with the code found in an
 * incoming SMS. SmsManager hands each received message to fill.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 等待短信验证码的输入元素：短信晚于请求时间且内容匹配regx时，把验证码填入该元素
 */
public class SmsBean {
    private final String name;
    private final Pattern pattern;
    private final FormWindow form;
    private final long requestTime;

    public SmsBean(JsonObject source, String regx, FormWindow form, long requestTime) {
        // With no source the name is null, and the element lookup in fill is done with that null
        // name.
        this.name = source == null ? null : source.optString("name");
        // The pattern is compiled once here, so an invalid regex throws from the constructor and
        // not later when a message arrives.
        this.pattern = Pattern.compile(regx);
        this.form = form;
        this.requestTime = requestTime;
    }

    /**
     * 正则有分组时取第一组，否则取整个匹配
     * @return 是否已填入
     */
    boolean fill(String body, long time) {
        // Messages stamped earlier than the request are ignored, so an old code already in the
        // inbox is never used.
        if (body == null || time < requestTime) {
            return false;
        }
        Matcher matcher = pattern.matcher(body);
        BaseInputComponent<?> input = form.findElementByName(name);
        if (input == null || !matcher.find()) {
            return false;
        }
        // With the regex "(\\d{6})" and the body "code 123456", group 1 gives "123456"; with no
        // groups the whole match is used.
        input.setValue(matcher.groupCount() > 0 ? matcher.group(1) : matcher.group());
        return true;
    }
}
