package unnamed;

/**
 * Six levels from verbose, the lowest, to fatal, the highest. The is*Enabled checks let callers
 * skip building messages for disabled levels. StringBuffer overloads exist only for warn and
 * error.
 */
public interface Logger {
	
	/**
	 * 获取是否支持verbose等级的log，verbose最低
	 * @return true-支持, false-不支持
	 */
	public boolean isVerboseEnabled();

	/**
	 * 获取是否支持debug等级的log
	 * @return true-支持, false-不支持
	 */
	public boolean isDebugEnabled();

	/**
	 * 获取是否支持info等级的log
	 * @return true-支持, false-不支持
	 */
	public boolean isInfoEnabled();

	/**
	 * 获取是否支持warning等级的log
	 * @return true-支持, false-不支持
	 */
	public boolean isWarnEnabled();

	/**
	 * 获取是否支持error等级的log
	 * @return true-支持, false-不支持
	 */
	public boolean isErrorEnabled();

	/**
	 * 获取是否支持fatal等级的log，fatal最高
	 * @return true-支持, false-不支持
	 */
	public boolean isFatalEnabled();
	
	/**
	 * 记录verbose等级的Log
	 * @param msg 消息
	 */
	public void verbose(String msg);
	
	/**
	 * 记录debug等级的Log
	 * @param msg 消息
	 */
	public void debug(String msg);
	
	/**
	 * 记录info等级的Log
	 * @param msg 消息
	 */
	public void info(String msg);
	
	
	/**
	 * 记录warning等级的Log
	 * @param msg 消息
	 */
    public void warn(String msg);
	
    /**
     * 记录warning等级的Log
     * @param msg 消息
     * @param e 异常
     */
	public void warn(String msg, Throwable e);
    
	/**
     * 记录warning等级的Log
	 * @param msg 消息
	 * @param e 异常
	 */
	public void warn(StringBuffer msg, Throwable e);
	
	/**
	 * 记录error等级的Log
	 * @param msg 消息
	 */
    public void error(String msg);
    
    /**
     * 记录error等级的Log
     * @param msg 消息
     * @param e 异常
     */
    public void error(String msg, Throwable e);

	/**
	 * 记录error等级的Log
	 * @param msg 消息
	 * @param e 异常
	 */
	public void error(StringBuffer msg, Throwable e);
	
	/**
	 * 记录fatal等级的Log
	 * @param msg 消息
	 */
    public void fatal(String msg);
    
    /**
     * 记录fatal等级的Log
     * @param msg 消息
     * @param e 异常
     */
    public void fatal(String msg, Throwable e);

}
