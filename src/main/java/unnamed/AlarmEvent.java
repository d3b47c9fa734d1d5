/*
 * Holds one success-or-failure outcome for a monitor point as two 0/1 flags plus an optional error
 * code and message. markSuccess and setError set the flags, toRecord writes them into a pooled
 * CustomHit, and fromMap rebuilds an event from the same field layout: EVENTID, PAGE, ARG1 for the
 * point, ARG2 for the success flag, ARG3 for the error flag, and "arg", "errorCode" and "errorMsg"
 * as plain keys. clean resets everything so a pooled instance can be reused.
 */
package unnamed;

import com.ut.mini.base.UTLogFieldsScheme;

import java.util.Map;

/**
 * 表示成功失败的事件
 */
public class AlarmEvent extends MonitorEvent implements Reportable {
      private String errorCode;     // 错误码
      private String errorMsg;      // 错误描述
      /**
       * Only ever 0 or 1 here; markSuccess sets it to 1 and clean sets it back to 0.
       */
      private int successFlag = 0;  // 成功标记
      /**
       * Set to 1 by setError together with the code and message, so a set flag goes with the
       * detail passed in that call.
       */
      private int errorFlag = 0;    // 失败标记

      public void markSuccess() {
            this.successFlag = 1;
      }

      public void setError(String errorCode, String errorMsg) {
            this.errorFlag = 1;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
      }

      @Override
      public CustomHit toRecord() {
            // The record comes from the pool, and its fields are laid out in the positions that
            // fromMap reads back.
            CustomHit record = ObjectPool.getInstance().acquire(CustomHit.class);
            record.eventId = eventId;
            record.page = page;
            record.arg1 = monitorPoint;
            record.arg2 = String.valueOf(successFlag);
            record.arg3 = String.valueOf(errorFlag);

            // Blank code or message is left out of args rather than written as an empty entry.
            if (StringUtil3.hasText(errorCode)) {
                  record.args.put("errorCode", errorCode);
            }

            if (StringUtil3.hasText(errorMsg)) {
                  record.args.put("errorMsg", errorMsg);
            }

            if (arg != null) {
                  record.args.put("arg", arg);
            }

            return record;
      }

      /**
       * 从map中构建事件
       */
      public static AlarmEvent fromMap(Map<String, String> values) {

            // 类型
            Integer eventId = NumberParser.parseInteger(values.get(UTLogFieldsScheme.EVENTID.toString()));
            String page = values.get(UTLogFieldsScheme.PAGE.toString());
            String monitorPoint = values.get(UTLogFieldsScheme.ARG1.toString());
            Integer successFlag = NumberParser.parseInteger(values.get(UTLogFieldsScheme.ARG2.toString()));
            Integer errorFlag = NumberParser.parseInteger(values.get(UTLogFieldsScheme.ARG3.toString()));
            String arg = values.get("arg");

            // The values are passed in the order MonitorEvent.fill reads them: id, page, point,
            // arg.
            AlarmEvent alarmEvent = ObjectPool.getInstance().acquire(AlarmEvent.class, eventId, page, monitorPoint, arg);

            // Any nonzero parsed value counts as set: ARG2 "2" still gives successFlag 1, and "0",
            // or a parse that yields null, leaves it 0.
            if (successFlag != null && successFlag != 0) {
                  alarmEvent.markSuccess();
            }

            // errorCode and errorMsg are read only when the error flag is set, so they are ignored
            // for a success-only map.
            if (errorFlag != null && errorFlag != 0) {
                  String errCode = values.get("errorCode");
                  String errMsg = values.get("errorMsg");
                  alarmEvent.setError(errCode, errMsg);
            }

            return alarmEvent;
      }

      public int getSuccessFlag() {
            return successFlag;
      }

      public int getErrorFlag() {
            return errorFlag;
      }

      public String getErrorCode() {
            return errorCode;
      }

      public String getErrorMsg() {
            return errorMsg;
      }

      /**
       * 清理事件对象
       */
      @Override
      public void clean() {
            // The base fields are reset first, then this class's flags and error detail, leaving
            // nothing from the last use.
            super.clean();
            this.successFlag = 0;
            this.errorFlag = 0;
            this.errorCode = null;
            this.errorMsg = null;
      }
}
