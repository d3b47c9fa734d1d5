/*
 * Fans text events out to a static set of registered handlers. Only events prefixed with
 * "newConfig=" are wrapped in a CommandValue and passed to every handler; other events are logged
 * as unknown and dropped.
 */
package unnamed;

import android.taobao.util.TaoLog;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class EventDispatcher2{
	
	/**
	 * Static and copy-on-write, so a handler may add or remove itself during dispatch without
	 * disturbing an iteration in progress. Adding the same handler twice keeps one entry.
	 */
	static Set<EventHandler> listeners = new CopyOnWriteArraySet<EventHandler>();
	
	public static EventDispatcher2 getInstance(){
		return Holder.instance;
	}
	
	private EventDispatcher2(){
		
	}
	
	static class Holder{
		static EventDispatcher2 instance = new EventDispatcher2();
	}
	
	/**
	 * 注册监听器
	 */
	public void addListener(EventHandler handler){
		listeners.add(handler);
	}
	
	/**
	 * 取消注册监听器
	 */
	public void removeListener(EventHandler handler){
		listeners.remove(handler);
	}
	
	/***
	 * 接收事件
	 */
	public void onEvent(String event){
		if(event != null){
			if(event.startsWith("newConfig=")){
				String c = event.substring("newConfig=".length());
				CommandValue value = new CommandValue("newConfig=",c);				
				Iterator<EventHandler> iterator = listeners.iterator();
				while (iterator.hasNext()) {
					EventHandler handler = iterator.next();
					// Each handler's exception is caught, so one failing handler does not stop
					// delivery to the rest.
					try
					{
					    handler.onEvent(value);// 此方法的调用，通知外部listener监听的事情
					}
					catch (Exception e)
					{
					}
				}
			}else{
				TaoLog.Logw("TaoSdk.ApiRequest","unknown event!");	
			}
		}
	}

}
