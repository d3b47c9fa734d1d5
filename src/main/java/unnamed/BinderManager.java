/*
 * Dispatches binding of a home line to a binder looked up by line type in a fixed map. Each map
 * entry creates its binder once, by reflection, on first use and caches it, so every type sharing
 * an entry shares one binder instance. Entries are async by default and are posted to a Handler,
 * then bound on a later pass of the Looper. The banner entry is bound directly within the caller's
 * bind call.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.taobao.util.TaoLog;
import android.view.View;

import com.taobao.apad.home.helper.style.LineStyle;

import java.util.HashMap;

public class BinderManager implements LineBinder {

	/**
	 * Several types map to the same entry object, so they share its cached binder.
	 */
	private HashMap<HomeLineType, BinderEntry> binderMap = null;
	
	/**
	 * The no-argument Handler constructor ties it to the Looper of the thread that builds this
	 * manager, so the manager must be constructed on a thread with a Looper.
	 */
	private BinderHandler handler = new BinderHandler();
	
	public BinderManager() {
		binderMap = new HashMap<HomeLineType, BinderEntry>();
		
		// 公告
		binderMap.put(HomeLineType.Notification,
				new BinderEntry(null, NotificationBinder.class));
		//banner
		binderMap.put(HomeLineType.Banner,
				new BinderEntry(null, BannerBinder.class,false));
		// 热门服务
		binderMap.put(HomeLineType.HotService,
				new BinderEntry(null, HotServiceBinder.class));
		// 版块标题
		binderMap.put(HomeLineType.SectionTitle,
				new BinderEntry(null, HomeSectionTitleBinder.class));
		// 惊喜宝贝
		binderMap.put(HomeLineType.SectionSurprising,
				new BinderEntry(null, HomeSectionSurprisingBinder.class));
		// 新品试用
		binderMap.put(HomeLineType.SectionNewArrivals,
				new BinderEntry(null, HomeSectionNewArrivalsBinder.class));
		// 版块：优品推荐
		binderMap.put(HomeLineType.SectionGoodItem,
				new BinderEntry(null, SectionGoodItemBinder.class));
		// 版块：优店广场,优店专题
		BinderEntry goodShopEntry = new BinderEntry(null, HomeSectionGoodShopBinder.class);
		// One entry serves both shop types, so the shared binder's isSupport must accept both, or
		// bindLine skips the line.
		binderMap.put(HomeLineType.SectionGoodShopCategory,
				goodShopEntry);
		// 版块：优店专题
		binderMap.put(HomeLineType.SectionGoodShopTopics,
				goodShopEntry);
		// NO Title Section: 4 items
		BinderEntry fourItemsEntry = new BinderEntry(null, SectionBinder.class);
		// Every type from here through T7 shares this single SectionBinder entry and instance.
		binderMap.put(HomeLineType.SectionT4ItemNoTitle,
				fourItemsEntry);
		// 4 items
		binderMap.put(HomeLineType.SectionT4Items,
				fourItemsEntry);
		// 带有背景图的四宫格
		binderMap.put(HomeLineType.SectionT4itemWithBgImg,
				fourItemsEntry);
		// 版块：6 items
		binderMap.put(HomeLineType.SectionT6Items,
				fourItemsEntry);
		// 带倒计时的
		binderMap.put(HomeLineType.SectionT3itemWithBgImgTimer,
				fourItemsEntry);
		binderMap.put(HomeLineType.T1,
				fourItemsEntry);
		binderMap.put(HomeLineType.T2,
				fourItemsEntry);
		binderMap.put(HomeLineType.T3,
				fourItemsEntry);
		binderMap.put(HomeLineType.T4,
				fourItemsEntry);
		binderMap.put(HomeLineType.T5,
				fourItemsEntry);
		binderMap.put(HomeLineType.T6,
				fourItemsEntry);
		binderMap.put(HomeLineType.T7,
				fourItemsEntry);
		// 版块：标签
		BinderEntry lableEntry = new BinderEntry(null, SectionDefaultBinder.class);
		binderMap.put(HomeLineType.SectionT7Labels,
				lableEntry);
	}
	
	@Override
	public boolean isSupport(HomeLineType type) {
		// True for any mapped type, even if its binder class later fails to instantiate.
		return binderMap.containsKey(type);
	}

	@Override
	public void bind(HomeSectionData data,LineStyle style,View lineView, LineItemClickListener clickListener,int layoutMode,double containerWidth,double contentWidth) {
		// Null data or an unmapped type is ignored without logging.
		BinderEntry entry = (data != null) ? 
				binderMap.get(data.type) : null;
		if(entry != null){
			if(entry.async){
				// Posting defers the bind until the Looper reaches the message, after this call
				// has returned; all arguments travel in the BindMessage.
				Message msg = new Message();
				msg.obj = new BindMessage(data, style, lineView, clickListener, layoutMode, containerWidth, contentWidth);
				msg.what = BinderHandler.HANDLE_BIND;
				handler.sendMessage(msg);
			}else{
				bindLine(data, style, lineView, clickListener, layoutMode, containerWidth, contentWidth);
			}
		}
	}
	
	private void bindLine(HomeSectionData data,LineStyle style,View lineView, LineItemClickListener clickListener,int layoutMode,double containerWidth,double contentWidth) {
		BinderEntry entry = (data != null) ? 
				binderMap.get(data.type) : null;
		if (entry != null) {
			// newInstance needs an accessible no-argument constructor. On failure the error is
			// logged and binder stays null, so the next bind of that type tries again.
			if (entry.binder == null) {
				try {
					entry.binder = (LineBinder) entry.binderClass
							.newInstance();
				} catch (Exception e) {
					TaoLog.Loge("HomeBinderManager",
							"bind(): EXCEPTION: " + e.getMessage());
				}
			}

			// The binder itself must also accept the type; if it does not, the line is left
			// unbound.
			if (entry.binder != null && entry.binder.isSupport(data.type)) {
				TaoLog.Logi("HomeBinderManager", "bind(): line type: " + data.type);
				entry.binder.bind(data,style, lineView, clickListener,layoutMode,containerWidth,contentWidth);
			}
		}
	}
	
	static class BinderEntry {
		public LineBinder binder = null;
		public Class<?> binderClass = null;
		/**
		 * Defaults to true; only the three-argument constructor can make an entry synchronous.
		 */
		public boolean async = true;
		public BinderEntry(LineBinder binder, Class<?> binderClass) {
			this.binder = binder;
			this.binderClass = binderClass;
		}
		
		public BinderEntry(LineBinder binder, Class<?> binderClass,boolean async) {
			this.binder = binder;
			this.binderClass = binderClass;
			this.async = async;
		}
	}
	
	
	/**
	 * Non-static so that handleMessage can call the enclosing manager's bindLine.
	 */
	class BinderHandler extends Handler{
		private static final int HANDLE_BIND = 1;

		private BinderHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case HANDLE_BIND:{
				if(msg.obj != null && msg.obj instanceof BindMessage){
					BindMessage bm = (BindMessage)msg.obj ;
					bindLine(bm.line,bm.style, bm.view, bm.listener, bm.index, bm.width, bm.contentWidth);
				}
				break;
			}
			default:
				break;
			}
		}
	}
	
	static class BindMessage{
		public HomeSectionData line = null;
		public LineStyle style = null;
		public View view = null;
		public LineItemClickListener listener = null;
		/**
		 * Holds the layoutMode passed to bind; it reaches bindLine in the layoutMode position.
		 */
		public int index = 0;
		public double width = 0;
		public double contentWidth = 0;
		
		public BindMessage(HomeSectionData line, LineStyle style,View view, LineItemClickListener listener, int index, double width,double contentWidth){
			this.line = line;
			this.style = style;
			this.view = view;
			this.listener = listener;
			this.index = index;
			this.width = width;
			this.contentWidth = contentWidth;
		}
	}
}
