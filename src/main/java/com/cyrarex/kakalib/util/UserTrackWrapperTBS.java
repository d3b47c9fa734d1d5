/*
 * Implements UserTrackWrapperABS by forwarding page lifecycle, click, focus, search and event
 * calls to the TBS statistics library. Each method checks KaKaLibConfig.needUserTrack on every
 * call and does nothing when it is false, so the flag can be changed at runtime. Most methods add
 * the prefix "FEScan_" to the name they pass on. onKeyBack and destory pass no name, and
 * searchWord sends its keyword unprefixed.
 */
package com.cyrarex.kakalib.util;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

/**
 * 统计接口，包括各种统计功能的封装组装。<br>
 * 目前包括
 * <ul>
 * <li>创建一个页面</li>
 * <li>进入一个页面</li>
 * <li>离开一个页面</li>
 * <li>销毁一个页面</li>
 * <li>后退键的`TBS.Page.goBack();`</li>
 * <li>commit一个button单击事件onButtonClick</li>
 * <li>commit一个Image单击事件onImageClick</li>
 * <li>commit一个focus事件onFocus</li>
 * <li>commitEvent2001</li>
 * <li>commitEvent</li>
 * </ul>
 */
public class UserTrackWrapperTBS implements UserTrackWrapperABS {

	@Override
	public void onCreatePage(String pageName) {
		if (KaKaLibConfig.needUserTrack) {
			// Example: pageName "Home" is tracked as "FEScan_Home". The enter, leave and destroy
			// calls below must use the same name to refer to the same page.
			TBS.Page.create("FEScan_" + pageName);
		}
	}

	@Override
	public void onResumePage(String pageName) {
		if (KaKaLibConfig.needUserTrack) {
			TBS.Page.enter("FEScan_" + pageName);
		}
	}

	@Override
	public void onPausePage(String pageName) {
		if (KaKaLibConfig.needUserTrack) {
			TBS.Page.leave("FEScan_" + pageName);
		}
	}

	@Override
	public void onDestroyPage(String pageName) {
		if (KaKaLibConfig.needUserTrack) {
			TBS.Page.destroy("FEScan_" + pageName);
		}
	}

	@Override
	public void onKeyBack() {
		if (KaKaLibConfig.needUserTrack) {
			// Takes no name and acts on whatever page TBS currently tracks.
			TBS.Page.goBack();
		}
	}

	@Override
	public void onButtonClick(String buttonDesc) {
		if (KaKaLibConfig.needUserTrack) {
			TBS.Page.ctrlClicked(CT.Button, "FEScan_" + buttonDesc);
		}
	}

	@Override
	public void onButtonClick(String pageName, String btnName) {
		if (KaKaLibConfig.needUserTrack) {
			KakaLibLog.Logi("TAG", "KaKaLibConfig.needUserTrack="
					+ KaKaLibConfig.needUserTrack);
			// This Adv variant names the page explicitly, and both the page and the button get the
			// prefix. The preceding log always shows true, because the flag was just checked.
			TBS.Adv.ctrlClicked("FEScan_" + pageName, CT.Button, "FEScan_"
					+ btnName);
		}
	}

	
	@Override
	public void onImageClick(String imgDesc) {
		if (KaKaLibConfig.needUserTrack) {
			TBS.Page.ctrlClicked(CT.Image, "FEScan_" + imgDesc);
		}
	}

	@Override
	public void onFocus(String controlDes) {
		if (KaKaLibConfig.needUserTrack) {
			TBS.Page.ctrlClicked(CT.Text, "FEScan_" + controlDes);
		}
	}
	
	@Override
	public void onDialogClick(String dialogDes) { 
		if (KaKaLibConfig.needUserTrack) {
			TBS.Page.ctrlClicked(CT.Dialog, "FEScan_" + dialogDes);
		}
	}

	@Override
	public void updateLoginUser(String str) {
		if (KaKaLibConfig.needUserTrack) {
			TBS.updateUserAccount("FEScan_" + str);
		}
	}

	@Override
	public void searchWord(String str) {
		if (KaKaLibConfig.needUserTrack) {
	    	String args1 = "search_keyword=" + str;

		    // Example: "shoes" is sent as the argument "search_keyword=shoes" under the fixed,
		    // unprefixed control name "SearchKeywords".
		    TBS.Adv.ctrlClicked(CT.Button, "SearchKeywords", args1);
		}
	}
	
	@Override
	public void onItemClick(String itemDescription, int index) {
		if (KaKaLibConfig.needUserTrack) {
			TBS.Page.itemSelected(CT.List, "FEScan_" + itemDescription, index);
		}
	}

	@Override
	public void commitEvent2001(String name, int count) {
		if (KaKaLibConfig.needUserTrack) {
			// Uses the fixed event id 2001 with empty second and third arguments, and count passed
			// through unchanged.
			TBS.Ext.commitEvent("FEScan_" + name, 2001, "", "", count);
		}

	}

	@Override
	public void commitEvent(String whichCategory, int type, int count) {
		if (KaKaLibConfig.needUserTrack) {
			// Same as commitEvent2001 except that the caller chooses the event id.
			TBS.Ext.commitEvent("FEScan_" + whichCategory, type, "", "", count);
		}
	}

	@Override
	public void destory() {
		if (KaKaLibConfig.needUserTrack) {
			TBS.uninit();
		}
	}

	@Override
	public void commitEvent(String category, String createSource) {
		if (KaKaLibConfig.needUserTrack) {
			// Uses the fixed event id 61007 and one extra argument built as "vaule=" +
			// createSource; the key is spelled exactly as it appears in the string.
			TBS.Ext.commitEvent("FEScan_" + category, 61007, "", "", "", new String[]{"vaule="+createSource});
		}
	}
}
