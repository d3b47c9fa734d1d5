package com.cyrarex.kakalib.posterscanning;

/**
 * 对话框的回调
 */
public interface KaCallback {
  /** 对话框被关闭 */
  void dismiss();

  /** 重试 */
  void retry();
}
