/*
 * Saves SharedPreferences edits through apply() when reflection finds it, and otherwise through
 * commit(). The method is looked up once at class load. A failed invoke also falls back to commit,
 * so commit runs whenever apply could not be called.
 */
package unnamed;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EditorCompat {
    private static final Method applyMethod = findApplyMethod();
   
    private static Method findApplyMethod() {
        try {
            Class clz = SharedPreferences.Editor.class;
            return clz.getMethod("apply");
        } catch (NoSuchMethodException e) {
        }
       
        return null;
    }
   
    public static void apply(SharedPreferences.Editor editor) {
        if (applyMethod != null) {
            try {
                applyMethod.invoke(editor);
                return;
            } catch (InvocationTargetException ie) {
                // fall back to commit
            } catch (IllegalAccessException ia) {
                // fall back to commit
            }
        }
        editor.commit();
    }
}
