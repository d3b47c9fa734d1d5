/*
 * Implements Logger by forwarding each call to android.util.Log under one fixed tag. Fatal calls
 * log at error level. The is*Enabled checks compare LoaderFactory.DEFAULT_COUNT with Log priority
 * constants instead of asking Log itself.
 */
package unnamed;

import android.util.Log;

/**
 * 以其作为LOG_TAG的logger
 */
public class TagLogger implements Logger {

    private final String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }

    /**
     * The tag is the class's simple name, so com.x.Foo logs under "Foo".
     */
    public TagLogger(Class<?> clazz) {
        this(clazz.getSimpleName());
    }

    @Override
    public void verbose(String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void debug(String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void info(String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void warn(String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void warn(String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    @Override
    public void warn(StringBuffer msg, Throwable t) {
        // The StringBuffer variants convert to String and reuse the String overloads.
        warn(msg.toString(), t);
    }

    @Override
    public void error(String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void error(String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    @Override
    public void error(StringBuffer msg, Throwable t) {
        error(msg.toString(), t);
    }

    @Override
    public void fatal(String msg) {
        error(msg);
    }

    @Override
    public void fatal(String msg, Throwable t) {
        error(msg, t);
    }

    @Override
    public boolean isVerboseEnabled() {
        // A level is enabled when DEFAULT_COUNT is at or below its priority. If DEFAULT_COUNT
        // equals Log.INFO, verbose and debug report false and info through fatal report true.
        // These checks do not gate the logging methods, which always call Log.
        return LoaderFactory.DEFAULT_COUNT <= Log.VERBOSE;
    }

    @Override
    public boolean isDebugEnabled() {
        return LoaderFactory.DEFAULT_COUNT <= Log.DEBUG;
    }

    @Override
    public boolean isInfoEnabled() {
        return LoaderFactory.DEFAULT_COUNT <= Log.INFO;
    }

    @Override
    public boolean isWarnEnabled() {
        return LoaderFactory.DEFAULT_COUNT <= Log.WARN;
    }

    @Override
    public boolean isErrorEnabled() {
        return LoaderFactory.DEFAULT_COUNT <= Log.ERROR;
    }

    @Override
    public boolean isFatalEnabled() {
        // Fatal shares the error threshold because fatal messages are logged at error level.
        return LoaderFactory.DEFAULT_COUNT <= Log.ERROR;
    }

}
