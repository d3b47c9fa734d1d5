package com.cyrarex.kakalib.views;

/**
 * 对话框关闭的回调
 */
public interface IKaDialogCallback {
	/** 对话框消失 */
	void onDismiss();

	/** 对话框被取消（返回键等） */
	void onCancel();
}
