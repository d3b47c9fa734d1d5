/*
 * Parses action strings of the form name(arg, arg, ...) into trimmed, unquoted arguments, cuts the
 * text between the #@ and @# markers out of event strings, and splices a display value into a hint
 * at those markers. The Event overload reads the action from the event's type and hands it to the
 * String parser, which update also uses to store a tid and client key.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class ActionParser {
    
    private static String START_TAG = "#@";
    private static String END_TAG = "@#";

    public  static String[] getActionParams(Event wrapper) {
        String[] params = null;
        // Any exception on the way, such as a null event, type or action, is logged and null is
        // returned.
        try {
            EventType2 event = wrapper.getEventType();
            String act = event.getAction();
            params = getActionParams(act);
        } catch (Exception e ) {
            LogUtils.printExceptionStackTrace(e);
        }
        return params;
    }

    public  static  String[] getActionParams(String action) {
        // Arguments run from just after the first '(' to the last ')', and null comes back when
        // either bracket is absent. For "set('tid', 'a1', \"k\")" the pieces "'tid'", " 'a1'" and
        // " \"k\"" become tid, a1 and k.
        int lindex = action.indexOf('(')+1;
        int rindex = action.lastIndexOf(')');
        String[] sp = null;
        if (lindex == 0 || rindex == -1) {
            return null;
        } else {
            action = action.substring(lindex, rindex);
            sp = action.split(",");
            if (sp == null) {
                return sp;
            }
            for (int i = 0; i < sp.length; i++) {
                // Commas inside quotes still split, and the single empty piece from "f()" stays an
                // empty string.
                if (!TextUtils.isEmpty(sp[i])) {
                    sp[i] = sp[i].trim(); //去除空格
                    sp[i] = sp[i].replaceAll("'", "");
                    sp[i] = sp[i].replaceAll("\"", "");
                }
            }
        }
        return sp;
    }

    public static String getElementName(String event) {
        String name = null;
        if (!TextUtils.isEmpty(event) && (event.contains(START_TAG) || event.contains(END_TAG))) {
                // Takes the text from after the first #@ up to the last @#, so "x #@card@# y"
                // yields card.
                int startIndex = event.indexOf(START_TAG) + START_TAG.length();
                int endIndex = event.lastIndexOf(END_TAG);
                name = event.substring(startIndex, endIndex);
        }
        return name;
    }
    
    public static String merge(String hint, String display) {
        // Only a marker after the first character triggers the splice, otherwise the hint returns
        // unchanged. "Enter #@x@# now" with display card gives "Enter " + " card" + " now".
        int index = hint.indexOf(START_TAG);
        if (index > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            int endIndex = hint.lastIndexOf(END_TAG);
            String start = hint.substring(0, index);
            if (!TextUtils.isEmpty(start)) {
                stringBuilder.append(start);
            }
            stringBuilder.append(" "+display);
            if (endIndex > 0 && hint.length() > (END_TAG.length() + endIndex)) {
                String end = hint.substring(endIndex + END_TAG.length());
                stringBuilder.append(end);
            }
            hint = stringBuilder.toString();
        }
        return hint;
    }

    /**
     * Acts only on exactly three arguments whose first is tid and whose other two are non-empty,
     * saving them on the shared TidInfo with the application context.
     */
    public static void update(String act) {
        String[] sp = getActionParams(act);
        if (sp != null && sp.length == 3) {
            if (TextUtils.equals("tid", sp[0])) { //tid
                Context context = AppContext.getInstance().getContext();
                TidInfo tid = TidInfo.getTidInfo();
                if (!TextUtils.isEmpty(sp[1]) && !TextUtils.isEmpty(sp[2])) {
                    tid.setTid(sp[1]);
                    tid.setClientKey(sp[2]);
                    tid.save(context);
                }
            }
        }
    }
}
