/*
 * Installs itself as the process-wide default uncaught-exception handler, turns each crash into a
 * statistics event, and then restarts or ends the process. uncaughtException calls
 * buildCrashResult, which hashes the printed stack trace. Traces mentioning the library's own
 * packages are committed as a separate event and marked not reportable; all others pass through
 * the optional crash listener and are committed under the current page. Daemon-thread crashes may
 * be handed to listeners and the process kept alive; otherwise the app is marked crashed,
 * uninitialised, shown a toast and restarted through AlarmManager up to a stored count. Handled
 * exceptions given to onCaughException are deduplicated by MD5 in errorRecords until
 * reportCachedErrors commits and clears them.
 */
package com.taobao.statistic.module.crash;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import com.taobao.statistic.APPSTATUS;
import com.taobao.statistic.Arg;
import com.taobao.statistic.TBS;
import com.taobao.statistic.TBS.CrashHandler.OnCrashCaughtListener;
import com.taobao.statistic.TBS.CrashHandler.OnDaemonThreadCrashCaughtListener;
import com.taobao.statistic.UninitCallback;
import com.taobao.statistic.core.TbsLogger;
import com.taobao.statistic.core.StatisticEngine;
import com.taobao.statistic.core.storage.PersistentStore;
import com.taobao.statistic.lifecycle.ModuleBase;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import org.garnevio.android.utils.Md5Util;
import org.garnevio.android.utils.StringUtils;

/**
 * 包含Handler注册，触发及上报
 */
public class CrashHandler extends ModuleBase implements Thread.UncaughtExceptionHandler{

	private OnCrashCaughtListener crashListener = null;
	private OnDaemonThreadCrashCaughtListener daemonListener = null;

    private OnDaemonThreadCrashCaughtListener daemonFallbackListener = null;

	/**
	 * Keyed by thread name; a registration is only added when the name is absent, so the first
	 * listener for a name stays until removed, and a match here takes precedence over
	 * daemonListener.
	 */
	private HashMap<String,OnDaemonThreadCrashCaughtListener> daemonListeners = new HashMap<String, OnDaemonThreadCrashCaughtListener>();
	Context appContext = null;

	/**
	 * 最大重启次数
	 */
	private int restartLimit = 0;

	/**
	 * Pending Intent for launching Activity
	 */
	private PendingIntent restartIntent = null;

	/**
	 * 重启前的弹出Toast的显示时间
	 */
	private int toastDuration = 2000;

	/**
	 * 程序重启间隔
	 */
	private int restartDelay = 2000;

	/**
	 * 弹出重启/退出Toast时提示文案
	 */
	private String restartToastText = "程序开个小差，正在重新启动";
	/**
	 * Shown only when no custom text was set and withRestart has not supplied a restart intent.
	 */
	private String exitToastText = "程序开个小差，正在退出";
	
	/**
	 * 标识是否设置过Toast文案
	 */
	private boolean customToastSet = false;
	
	/**
	 * 缓存分析过的错误日志条素
	 */
	private Hashtable<String,ErrorRecord> errorRecords = new Hashtable<String, ErrorRecord>();
	
	/**
	 * 之前的默认UncaughtExceptionHandler
	 */
	private Thread.UncaughtExceptionHandler previousHandler = null;
	
	
	/**
	 * 标识是否关闭损坏处理机制
	 */
	private boolean turnedOff = false;
	
	/**
	 * When true, a daemon-thread crash not caused by library code is passed to the daemon
	 * listeners and the process keeps running.
	 */
	private boolean continueOnDaemonCrash = false;

    private UninitCallback uninitCallback = null;

	/**
	 * Gates only the toast and its wait; restart or exit still happens when this is false.
	 */
	private boolean effectEnabled = true;
	
	public CrashHandler(StatisticEngine engine)
	{
		super(engine);
		// Captured at construction, so restorePreviousHandler reinstates whatever was the default
		// then, not at the time init ran.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	
	
	/**
	 * 错误记录
	 * @return 如果由加载到错误记录，则返回记录数量，否则返回0
	 */
	public int reportCachedErrors()
	{
		// The count is the table size before iteration, so it also includes entries skipped for an
		// empty key or a null record; with a null engine nothing is committed, the cache is kept
		// and 0 is returned.
		int count = 0;
		if (errorRecords != null && engine != null)
		{
			Enumeration<String> errorKeys = errorRecords.keys();
			count = errorRecords.size();
			if (errorKeys != null)
			{
				while(errorKeys.hasMoreElements())
				{
					String key = errorKeys.nextElement();
					if (!StringUtils.isEmpty(key))
					{	
						ErrorRecord record = errorRecords.get(key);
						if (record != null)
						{
							// Records whose stack text mentions the library's package go out as
							// event 6002 under "CrashHandler"; all others go out as event 2 under
							// "Page_UsertrackUninit".
							if(record.getMessage()!=null&&record.getMessage().contains("com.taobao.statistic")){
								engine.getExecProxy().commitEvent("CrashHandler", 6002, key, record.getShortName(),
										record.getCount(), "StackTrace=====>" + record.getMessage(), "OperatorHistory=====>"+
												record.getOperatorHistory());
							}else{
								engine.getExecProxy().commitEvent("Page_UsertrackUninit", 2, key, record.getShortName(),
										record.getCount(), "StackTrace=====>" + record.getMessage(), "OperatorHistory=====>"+
												record.getOperatorHistory());
							}
						}
					}
				}
			}
			// Clearing after committing means each cached error is reported once, with the count
			// it had accumulated.
			errorRecords.clear();
		}
		return count;
	}
	
	/**
	 * 判断当前处理机制是否已关闭
	 * @return
	 */
	public boolean isTurnedOff()
	{
		return this.turnedOff;
	}
	
	/**
	 * 关闭当前错误 处理机制
	 */
	public void turnOff()
	{
		this.turnedOff = true;
		this.effectEnabled = false;
		// Only has an effect when a handler existed at construction time.
		restorePreviousHandler();		
	}

	/**
	 * 令处理机制不激活重启/退出、弹提示界面等操作
	 */
	public void disableEffect()
	{
		this.effectEnabled = false;
	}
	
	/**
	 *  开启当前错误处理机制
	 */
	public void turnOn()
	{
		// Without an engine context the handler is not installed and both flags keep their current
		// values.
		Context context = engine.getContext();
		if (context != null)
		{
			init(context);
			this.turnedOff = false;
			this.effectEnabled = true;
		}
	}
	
	/**
	 * 恢复之前的UncaughtExceptionHandler
	 */
	public void restorePreviousHandler()
	{
		if (previousHandler != null)
		{
			Thread.setDefaultUncaughtExceptionHandler(previousHandler);
		}
	}
	
	/**
	 * 设置重启模式
	 * @param activity Activity，用于主动重启对象
	 * @param restartDelay 重启间隔（单位为ms）
	 * @param restartLimit 最大重启次数限制
	 */
	public void withRestart(Activity activity,int restartDelay,int restartLimit)
	{
		if (activity != null)
		{	
			// Reuses the activity's own launch intent; FLAG_UPDATE_CURRENT refreshes the extras of
			// a matching existing PendingIntent, and FLAG_IMMUTABLE stops the alarm sender from
			// altering it.
			this.restartIntent = PendingIntent.getActivity(activity.getBaseContext(),0, 
					new Intent(activity.getIntent()),
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}
		
		// A zero or negative limit becomes 1, so calling this always allows at least one restart.
		if (restartLimit > 0)
		{
			this.restartLimit = restartLimit;
		}
		else
		{
			this.restartLimit = 1;
		}
		
		// A negative delay keeps the previous value, 2000 ms by default.
		if(restartDelay >= 0)
		{
			this.restartDelay = restartDelay;
		}
	}
	
	/**
	 * Toast样式
	 * @param duration 显示时间（单位ms）
	 * @param toastText 文案
	 */
	public void setToastStyle(int duration,String toastText)
	{
		// Zero is accepted and disables both the toast and the wait for it; a negative value is
		// ignored.
		if(duration >=0)
		{
			this.toastDuration = duration;
		}
		
		// Empty text keeps the previous text, and setting text makes the restart text appear even
		// when no restart intent exists.
		if (!StringUtils.isEmpty(toastText))
		{
			this.restartToastText = toastText;
			this.customToastSet = true;
		}
	}

	/**
	 * 设置损坏捕捉监听器
	 * @param listener 用于实现自定义记录的监听器
	 */
	public void setOnCrashCaughtListener(OnCrashCaughtListener listener)
	{
		this.crashListener = listener;
	}


	//支持多个监听器
	public void removeDaemonCrashCaughtListener(String threadName) {
		// Removing a name lets a different listener be registered for it, since registration never
		// replaces an entry.
		if(!StringUtils.isEmpty(threadName)&&daemonListeners.containsKey(threadName)) {
			daemonListeners.remove(threadName);
		}
	}

	public void setOnDaemonCrashCaughtListener(String threadName,OnDaemonThreadCrashCaughtListener listener) {
		if(!StringUtils.isEmpty(threadName)&&listener!=null&&!daemonListeners.containsKey(threadName)) {
			daemonListeners.put(threadName,listener);
		}
	}

	/**
	 * 设置后台Daemon进程损坏捕捉监听器
	 * @param listener
	 */
	public void setOnDaemonCrashCaughtListener(OnDaemonThreadCrashCaughtListener listener)
	{
		this.daemonListener = listener;
	}

    public void setDaemonFallbackListener(OnDaemonThreadCrashCaughtListener listener)
    {
        this.daemonFallbackListener = listener;
    }

	/**
	 * 设置在后台进程拦截抛错时，App继续运行的标识
	 */
	public void setContinueWhenDaemonThreadUncaughException()
	{
		this.continueOnDaemonCrash = true;
	}
	
	/**
	 * 初始化设置
	 * @param context 上下文
	 */
	public void init(Context context)
	{
		this.appContext = context;
		// Replaces the default handler without updating previousHandler.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) 
	{
		if (engine != null && throwable != null)
		{
			CrashResult crash = buildCrashResult(throwable);
			// Only reportable crashes are committed here as event type 1; library-caused crashes
			// were already committed inside buildCrashResult.
			if (crash != null && crash.isReportable() 
					&& crash.arg != null)
			{
				Arg realArg = null;
				if (crashListener != null)
				{
					realArg = crashListener.OnCrashCaught(
							thread, throwable, crash.arg);
				}
				
				// A non-null Arg returned by the listener replaces the generated one; a null
				// return falls back to the generated Arg.
				if (realArg != null)
				{
					engine.getExecProxy().commitEvent(
							engine.getSessionTracker().getPageUrl(), 1,
							realArg.getArg1(), realArg.getArg2(), 
							realArg.getArg3(), realArg.getArgs());
				}
				else if(crash.arg != null)
				{
					engine.getExecProxy().commitEvent(
							engine.getSessionTracker().getPageUrl(), 1,
							crash.arg.getArg1(), crash.arg.getArg2(), 
							crash.arg.getArg3(), crash.arg.getArgs());
				}
			}			
			
			/*处理后台进程崩溃*/
			if (thread != null)
			{
				// True when the trace pointed into library code, not when the thread is a daemon;
				// a null result from an empty root-cause stack gives false.
				boolean isDaemonCrash = crash==null?false:!crash.reportable;
				if (thread.isDaemon())
				{
					// Library-caused crashes on daemon threads only notify the fallback listener
					// and return, leaving the process alive and APP_STATUS untouched.
					if (isDaemonCrash == true)
					{
						/*只响应监听器*/
						if (engine.getConfigManager().isTestMode())
						{
							throwable.printStackTrace();
							TbsLogger.logError(2,"Thread:Uncaugh Exception", "Usertrack has been captured, be sure to pay attention.");							
							throwable.printStackTrace();
						}
						
						if (this.daemonFallbackListener != null)
                        {
                            this.daemonFallbackListener.OnDaemonThreadCrashCaught(thread);
                        }
						return;
					}
					else if(this.continueOnDaemonCrash)
					{
						/*继续运行*/
						if (engine.getConfigManager().isDebugOrTest())
						{
							TbsLogger.logError(1,"Thread: Uncaugh Exception","Usertrack has been captured, be sure to pay attention.");
							throwable.printStackTrace();
						}
						// A listener registered under this thread's name is notified instead of
						// daemonListener, never both.
						boolean isNotified = false;
						//按线程名通知对应的监听器
						if(daemonListeners.containsKey(thread.getName())) {
							OnDaemonThreadCrashCaughtListener threadListener = daemonListeners.get(thread.getName());
							if(threadListener!=null) {
								threadListener.OnDaemonThreadCrashCaught(thread);
								isNotified = true;
							}
						}
						if(!isNotified&&daemonListener!=null) {
							daemonListener.OnDaemonThreadCrashCaught(thread);
						}
						return;
					}
				}
			}
	
			throwable.printStackTrace();		
			
			/*主线程错误处理*/
			PersistentStore configService = engine.getStoreManager().getCommonStore();
			if (configService != null)
			{
				// Written and committed before uninit so the crashed state survives the process
				// ending.
				configService.putString("APP_STATUS", APPSTATUS.CRASHED.toString());
				configService.commit();
			}

			// The flag is read before it is set, so a second crash arriving while the first is
			// still being handled skips toast and restart, waits 1.5 s and exits with status 0.
			boolean shouldKillProcess = engine.getSdkConfig().isCrashing();
			engine.getSdkConfig().setCrashing(true);

            // A supplied callback is used instead of TBS.uninit, not in addition to it.
            if(this.uninitCallback!=null) {
                this.uninitCallback.uninit();
            }else{
                TBS.uninit();
            }

			if(shouldKillProcess) {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				System.exit(0);
			} else {
				// The sleep gives the toast thread time to show its message before the process is
				// ended below.
				if(!this.defaultHandlerForced && effectEnabled)
				{	
					showRestartToast();
					/*为Toast的显示留出时间*/
                    if (this.toastDuration > 0)
                    {
						try {
							Thread.sleep(toastDuration);
						} catch (InterruptedException e) {
							e.printStackTrace();
						};
                    }
				}
			
				// When disableCustomExit was called, the previous handler is reinstalled and
				// receives the crash; with none, the process is killed.
				if(!this.defaultHandlerForced)
				{
					restartApp(configService);
				}else if(previousHandler != null)
				{
					Thread.setDefaultUncaughtExceptionHandler(previousHandler);
					previousHandler.uncaughtException(thread, throwable);
				}else
				{
					Process.killProcess(Process.myPid());
					System.exit(1);
				}
			}
		}		
	}
	
	/**
	 * 显示重启/退出Toast提示
	 */
	private void showRestartToast()
	{
		/*关键逻辑：是否需要重启*/
		if (this.appContext != null && this.toastDuration > 0)
		{
			// Custom text always wins; otherwise the restart text is used only when a restart
			// intent exists.
			final String toastText = 
					(customToastSet? 
					restartToastText : 
					(restartIntent != null ? 
							restartToastText :exitToastText));

			// Toast needs a thread with a prepared Looper, and the crashing thread cannot run one;
			// Looper.loop never returns, so this thread lasts until the process exits.
			new Thread(){
				@Override
				public void run()
				{
					Looper.prepare();
					if (appContext!=null)
					{
						try
						{
							Toast.makeText(appContext, toastText, Toast.LENGTH_LONG).show();
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					Looper.loop();
				}
			}.start();
		}
	}
	
	/**
	 * 根据崩溃的抛错信息，按一定规则生成对应的上报信息,如果需要上报，则构造上报信息放到CrashResult中
	 * 具体判定规则是：StackTrace中不含com.taobao.statistic及org.usertrack的代码时才需上报
	 * @param throwable 崩溃信息
	 * @return 需要上报的结果
	 */
	private CrashResult buildCrashResult(Throwable throwable)
	{
		CrashResult crash = null;		
		if (throwable != null)
		{
			// Only one level of cause is unwrapped for the short name, while rawInfo prints the
			// whole throwable; a root cause with an empty stack trace makes the method return
			// null.
			Throwable rootCause = throwable.getCause();
			if (rootCause == null)
			{
				rootCause = throwable;
			}
			
			if (rootCause != null)
			{
				StackTraceElement[] stackElements = rootCause.getStackTrace();
				if (stackElements.length > 0 && stackElements[0] != null)
				{
					String stackTrace = rootCause.toString();					
					String rawInfo = "";
					StringWriter stringWriter = new StringWriter(); 
					PrintWriter printWriter = new PrintWriter(stringWriter); 
					try
					{
						throwable.printStackTrace(printWriter);
						rawInfo = stringWriter.toString();
					}catch(Exception e)
					{
						try
						{
							printWriter.close();
							stringWriter.close();
						}catch(Exception e2){};
					}
					finally{
						try
						{
							printWriter.close();
							stringWriter.close();
						}catch(Exception e2){};
					}
					
					if (!StringUtils.isEmpty(rawInfo))
					{
						// Newlines become "++" so the trace fits in one event field.
						rawInfo = rawInfo.replaceAll("\n","++");
					}
					
					/*摘出异常关键属性*/
					int rootCauseSeperator = stackTrace.indexOf("}:");
					// For "java.lang.RuntimeException: Unable to start activity
					// ComponentInfo{a/b.C}: java.lang.NullPointerException" the text after "}:"
					// gives "java.lang.NullPointerException"; for
					// "java.lang.IllegalStateException: bad state" the part before the first colon
					// gives "java.lang.IllegalStateException".
					if (rootCauseSeperator > 0)
					{
						stackTrace = stackTrace.substring(rootCauseSeperator + 2).trim();
					}
					else
					{
						int dotSeperator = stackTrace.indexOf(":");
						if(dotSeperator > 0)
						{
							stackTrace = stackTrace.substring(0, dotSeperator);
						}
					}
					
					/*防止超过字段长度限制*/
					if (rawInfo.length() > 2572)
					{
						// A trace of 3000 characters is cut to 2571, while one of exactly 2572 is
						// kept; the MD5 key is taken after cutting, so traces differing only past
						// this point share a key.
						rawInfo = rawInfo.substring(0, 2571);
					}
					
					String errMd5Key = Md5Util.md5(rawInfo);					
					String reportInfo = String.format("StackTrace=====>%sOperatorHistory=====>%s", rawInfo,engine.getOperationRecorder().getOperatorHistory());
					// Crashes from library code are committed here at once as event 6001 and
					// marked not reportable, so uncaughtException does not commit them a second
					// time.
					if (rawInfo.contains("com.taobao.statistic")||rawInfo.contains("org.garnevio")){
						engine.getExecProxy().commitEvent("Page_CrashHandler", 6001,
								errMd5Key, stackTrace, null, reportInfo);
						crash = new CrashResult();
						crash.setReportable(false);
					}
					else{
						crash = new CrashResult();
						crash.setReportable(true);
						crash.setArg(new Arg(errMd5Key, stackTrace,
								null,reportInfo));
					}

					
				}
			}
		}		
		return crash;
	}
	
	/**
	 * 利用Intent重启
	 * @param configService
	 */
	private void restartApp(PersistentStore configService)
	{
		/*关键逻辑：是否需要重启*/
		if (restartIntent != null && this.appContext != null && engine != null)
		{
			
			// Without a store the count starts at the limit, so no restart is ever scheduled.
			int startTimeCount = this.restartLimit;
			if (configService != null)
			{
				startTimeCount = configService.getInt("CH_START");
			}
	
			// With restartLimit 2 and a stored count of 0, a restart is scheduled and 1 is stored;
			// at a stored count of 2 the key is removed and the process exits without a restart,
			// so the cycle starts over.
			if (startTimeCount < this.restartLimit)
			{
				AlarmManager mgr = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
				// An RTC alarm set for wall-clock now plus restartDelay fires the restart intent
				// after this process has exited; RTC does not wake a sleeping device.
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + this.restartDelay,
						restartIntent);
				
				if (configService != null)
				{
					startTimeCount++;
					configService.putInt("CH_START", startTimeCount);
					configService.commit();
				}
				
				System.exit(1);
			}
			else
			{
				if (configService != null)
				{
					configService.remove("CH_START");
					configService.commit();
				}
				System.exit(1);
			}
		}
		else
		{
			// Without a restart intent or context the process is simply killed.
			Process.killProcess(Process.myPid());
			System.exit(1);
		}
	}
	
	public void disableCustomExit()
	{
		// Switches uncaughtException from toast and restart to forwarding the crash to the handler
		// captured at construction.
		this.defaultHandlerForced = true;
	}
	
	/**
	 * 抓到已捕获的Exception处理逻辑
	 */
	public void onCaughException(Throwable throwable)
	{
		if (throwable != null)
		{
			Throwable rootCause = throwable.getCause();
			if (rootCause == null)
			{
				rootCause = throwable;
			}
				
			if (rootCause != null)
			{
				StackTraceElement[] elements = rootCause.getStackTrace();
				if (elements != null && elements.length > 0)
				{
					// The text starts from the outer throwable but appends the root cause's
					// frames, each prefixed with "++".
					String fullStackTrace = throwable.toString();
					
					/*拼接完整堆栈*/
					for(int i = 0, count = elements.length ; i < count;i++)
					{
						fullStackTrace += "++" + elements[i].toString();
					}
				
					if (elements[0] !=  null)
					{
						String raw = rootCause.toString();
						if (raw != null)
						{
							int rootCauseSeperator = raw.indexOf("}:");
							if (rootCauseSeperator > 0)
							{
								raw = raw.substring(rootCauseSeperator + 2).trim();
							}
							else
							{
								int dotSeperator = raw.indexOf(":");
								if(dotSeperator > 0)
								{
									raw = raw.substring(0, dotSeperator);
								}
							}	
						}
					
						// Cut to 8499 characters before hashing, so long traces that differ only
						// past that point are counted as one error.
						if (fullStackTrace.length() > 8500)
						{
							fullStackTrace = fullStackTrace.substring(0, 8499);
						}
						
						String key = Md5Util.md5(fullStackTrace);
						String opHis = engine.getOperationRecorder().getOperatorHistory();
						if(!StringUtils.isEmpty(key))
						{
							// A repeated key only increments the count; the short name and
							// operator history stay as recorded at first sighting.
							if (this.errorRecords.containsKey(key))
							{
								ErrorRecord r = this.errorRecords.get(key);
								if (r != null)
								{
									r.setCount(r.getCount() + 1);
								}
							}
							else
							{	
								ErrorRecord r = new ErrorRecord(raw,fullStackTrace,opHis);
								this.errorRecords.put(key, r);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Carries whether uncaughtException should commit the crash and the Arg to commit; arg stays
	 * null for library-caused crashes.
	 */
	static class CrashResult
	{
		private Arg arg = null;
		private boolean reportable = false;
		
		public CrashResult()
		{
			
		}
		
		public void setArg(Arg arg)
		{
			this.arg = arg;
		}
		
		public boolean isReportable()
		{
			return this.reportable;
		}
		
		public void setReportable(boolean reportable)
		{
			this.reportable = reportable;
		}
		
	}

	/**
	 * 禁用基于Toast和Activity重启等提示操作
	 */
	private boolean defaultHandlerForced = false;

    /**
     * When set, this callback replaces TBS.uninit during crash handling.
     */
    public void setUninitCallback(UninitCallback uninitCallback) {
        this.uninitCallback = uninitCallback;
    }
}
