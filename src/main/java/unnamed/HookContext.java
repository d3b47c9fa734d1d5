/*
 * Holds the state of one call to an injected method: replacement arguments and a result that ends
 * the call early. It also keeps flags recording whether either was set. setArgs marks the
 * arguments as set, and setResult also sets earlyReturn, so callers read the flags rather than
 * compare values.
 */
package unnamed;

/**
 * A temporary context to hold all useful informations yielded by injected method
 *
 */
public abstract class HookContext {

    protected Object lock = new Object();


    private Object[] args;

    /**
     * Starts as a placeholder object, not null, so a null passed to setResult is only told apart
     * through isEarlyReturn.
     */
    private Object result = new Object();
    private boolean earlyReturn = false;
    private boolean need_parse = true;

    public boolean isSetArgs() {
        return setArgs;
    }

    public void setSetArgs(boolean setArgs) {
        this.setArgs = setArgs;
    }

    private boolean setArgs = false;

    public Object[] getArgs() {
        return args;
    }

    public void setArgs(Object... args) {
        this.args = args;
        setArgs = true;
    }

    public boolean isNeed_parse() {
        return need_parse;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
        this.earlyReturn = true;
    }

    public boolean isEarlyReturn() {
        return earlyReturn;
    }

    public void setEarlyReturn(boolean earlyReturn) {
        this.earlyReturn = earlyReturn;
    }

}
