/*
 * Contract for usage tracking. It has callbacks for the page lifecycle, the back key, clicks on
 * buttons, images, dialogs and list items, focus, login and search. It also has counted event
 * commits and a teardown call. UserTrackHelper supplies the single shared instance.
 */
package com.cyrarex.kakalib.util;

/**
 * 统计接口
 */
public interface UserTrackWrapperABS {
	void onCreatePage(String pageName);

	void onResumePage(String pageName);

	void onPausePage(String pageName);

	void onDestroyPage(String pageName);

	void onKeyBack();

	void onButtonClick(String buttonDesc);

	void onButtonClick(String pageName, String btnName);

	void onImageClick(String imgDesc);

	void onFocus(String controlDes);

	void onDialogClick(String dialogDes);

	void updateLoginUser(String str);

	void searchWord(String str);

	void onItemClick(String itemDescription, int index);

	void commitEvent2001(String name, int count);

	void commitEvent(String whichCategory, int type, int count);

	void destory();

	void commitEvent(String category, String createSource);
}
