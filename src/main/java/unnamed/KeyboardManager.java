/*
 * Shows a custom on-screen keyboard inside an activity's content view in place of the system soft
 * keyboard, and removes it again. showKeyboard builds a manager, which loads five Keyboard
 * layouts. attachKeyboard then inflates the keyboard layout, adds it at the bottom of the content
 * view, picks the layout for the input type and installs a KeyListener, and a HideKeyboardHandler
 * lifts the page. KeyActionListener and KeyboardKeyListener call back into toggleShift,
 * toggleSymbols and resetLayout. The keep mode chooses which layout id has its bottom margin
 * changed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alipay.android.app.pay.GlobalConstant;
import com.alipay.android.app.ui.quickpay.keyboard.MiniKeyboard;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 键盘管理器
 */
 public class KeyboardManager {
	 /**
	  * Key under which attachKeyboard saves, and release removes, the session's keep mode.
	  */
	 static int sessionKey = 0;
	 // 当前的布局保持模式
	 KeepMode keepMode = null;
	 /**
	  * Held per instance, so a manager created by hideKeyboard starts empty and resolves a null
	  * keep mode to PARENT.
	  */
	 SparseArray<KeepMode> keepModes = new SparseArray();
	 LinearLayout keyboardLayout;
	 MiniKeyboard miniKeyboardView;
	 Keyboard qwertyKeyboard;
	 private Keyboard digitKeyboard;
	 private Keyboard moneyKeyboard;
	 Keyboard symbolsKeyboard;
	 Keyboard moreSymbolsKeyboard;
	 private boolean shifted = false;
	 /**
	  * Bound to this manager, so key taps act on its editText and its keyboards.
	  */
	 private KeyboardView.OnKeyboardActionListener actionListener = new KeyActionListener(this);
	 SymbolTable symbolTable;
	 EditText editText;
	 Activity activity;

	 public KeyboardManager(Activity activity) {
		 this.activity = activity;
		 // The five keyboards are built once per manager; toggleShift edits qwertyKeyboard's keys
		 // in place.
		 this.moneyKeyboard = new Keyboard(this.activity, ResourceUtil.getXmlId("mini_keyboard_money"));
		 this.qwertyKeyboard = new Keyboard(this.activity, ResourceUtil.getXmlId("mini_keyboard_qwerty"));
		 this.digitKeyboard = new Keyboard(this.activity, ResourceUtil.getXmlId("mini_keyboard_digits"));
		 this.symbolsKeyboard = new Keyboard(this.activity, ResourceUtil.getXmlId("mini_keyboard_symbols_normal"));
		 this.moreSymbolsKeyboard = new Keyboard(this.activity, ResourceUtil.getXmlId("mini_keyboard_symbols_more"));
		 this.symbolTable = new SymbolTable();
	}

	 @SuppressLint("HandlerLeak")
	 private void attachKeyboard(InputFilterType type, EditText editText, KeyListener keyListener, final boolean adjustMargin, KeepMode keepMode) {
		 // Saved before the checks, so the mode is recorded even when no keyboard is added.
		 keepModes.put(sessionKey, keepMode);
		 if(editText != null && this.activity != null) {
			 this.editText = editText;
			 ViewUtils.hideKeybroad(editText);
			 // Allows one mini keyboard per activity. If a visible keyboard_view already exists,
			 // nothing is done beyond hiding the system keyboard.
			 if(!KeyboardManager.isAddKeyboard(this.activity)) {
				 this.keepMode = keepMode;
				 final ViewGroup rootGroup = (ViewGroup)this.activity.findViewById(android.R.id.content);
				 this.keyboardLayout = ((LinearLayout)this.activity.getLayoutInflater().inflate(ResourceUtil.getLayoutId("mini_keyboard"), null));
				 if(this.keyboardLayout != null) {
					 int visibility = this.keyboardLayout.getVisibility();
					 if(visibility == View.GONE || visibility == View.INVISIBLE) {
						 this.keyboardLayout.setVisibility(View.VISIBLE);
					 }
				}

				 this.miniKeyboardView = ((MiniKeyboard)this.keyboardLayout.findViewById(ResourceUtil.getId("keyboard_view")));
				 // Width MATCH_PARENT with bottom gravity places the keyboard across the bottom of
				 // the content view.
				 FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				 params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				 rootGroup.addView(this.keyboardLayout, params);
				 this.miniKeyboardView.setEnabled(true);
				 this.miniKeyboardView.setVisibility(View.VISIBLE);
				 this.miniKeyboardView.setPreviewEnabled(true);
				 this.miniKeyboardView.setOnKeyboardActionListener(this.actionListener);
				 editText.requestFocus();
				 ViewUtils.hideKeybroad(this.editText);
				 this.applyKeyListener(keyListener);
				 // All and any unlisted type get qwerty, Digit gets the digits keyboard and Money
				 // gets the money keyboard. The position of the default label does not affect the
				 // switch.
				 switch(type) {
					 case All: {
						 this.miniKeyboardView.setKeyboard(this.qwertyKeyboard);
						 break;
					}
					 case Digit: {
						 this.miniKeyboardView.setKeyboard(this.digitKeyboard);
						 break;
					 }
					 default: {
						 this.miniKeyboardView.setKeyboard(this.qwertyKeyboard);
						 break;
					}
					 case Money: {
						 this.miniKeyboardView.setKeyboard(this.moneyKeyboard);
						 break;
					}
				}

				 // Lifts the page 300 ms later through a Handler bound to the calling thread's
				 // looper.
				 new HideKeyboardHandler(this, adjustMargin, rootGroup).sendEmptyMessageDelayed(0, 300);
		}
	}
	}

	 /**
	  * Looks for a visible keyboard_view in the content view, so it also sees keyboards added by
	  * other manager instances.
	  */
	 public static boolean isAddKeyboard(Activity activity) {
		 boolean ret = false;
		 if(activity != null) {
			 ViewGroup rootGroup = (ViewGroup)activity.findViewById(android.R.id.content);
			 if(rootGroup != null) {
				 View keyboardView = rootGroup.findViewById(ResourceUtil.getId("keyboard_view"));
				 if(keyboardView != null && keyboardView.getVisibility() == View.VISIBLE) {
					 ret = true;
				}
			}
		}

		 return ret;
	}

	 /**
	  * Gives the named FrameLayout a bottom margin of half the keyboard height and moves the
	  * offset up by the same amount. For example, keySize 601 sets the margin to 300 through
	  * integer division and calls update(0, -300). An invisible layout is left alone.
	  */
	 void adjustLayoutMargin(final ViewGroup viewGroup, String keepMode, final int keySize) {
		 FrameLayout frameLayout = (FrameLayout)viewGroup.findViewById(ResourceUtil.getId(keepMode));
		 if(frameLayout.getVisibility() == View.VISIBLE) {
			 ((FrameLayout.LayoutParams)frameLayout.getLayoutParams()).bottomMargin = keySize / 2;
			 frameLayout.requestLayout();
			 LayoutOffsetUpdater.update(0, -(keySize / 2));
		}
	}

	 /**
	  * Undoes the lift and removes the keyboard. A null keepMode resolves from keepModes, and to
	  * PARENT if nothing is saved there. The chosen layout's bottom margin is then reset to 0, and
	  * removal of keyboard_layout is posted to the UI thread.
	  */
	 final void resetLayout(Activity activity, KeepMode keepMode) {
		 this.keepMode = keepMode;
		 if(activity != null) {
			 ViewGroup viewGroup = (ViewGroup)activity.findViewById(android.R.id.content);
			 LinearLayout layout = (LinearLayout)viewGroup.findViewById(ResourceUtil.getId("keyboard_layout"));
			 if(layout != null) {
				 if(this.keepMode == null) {
					 if(this.keepModes.get(KeyboardManager.sessionKey) == null) {
						 this.keepMode = KeepMode.PARENT;
					}
					 else {
						 this.keepMode = this.keepModes.get(KeyboardManager.sessionKey);
					}
				}

				 switch (this.keepMode) {
					 case BACKGROUND: {
						 this.resetLayoutMargin(activity, viewGroup, "mini_keepbackground_layout");
						 break;
					}
					 case PARENT: {
						 this.resetLayoutMargin(activity, viewGroup, "mini_layout");
						 break;
					}
					 case PRE: {
						 this.resetLayoutMargin(activity, viewGroup, "mini_keeppre_layout");
					 }
					default:
						break;
				}
				 activity.runOnUiThread(new RemoveLayoutTask(this, layout, viewGroup));
				 // Cleared so that the next call resolves the mode again from keepModes.
				 this.keepMode = null;
			}
		}
	}

	 private void resetLayoutMargin(Activity activity, final ViewGroup viewGroup, String keepMode) {
		 final FrameLayout frameLayout = (FrameLayout)viewGroup.findViewById(ResourceUtil.getId(keepMode));
		 // Only the margin is changed here; the relayout is posted to the UI thread through
		 // RequestLayoutTask.
		 FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)frameLayout.getLayoutParams();
		 if(layoutParams != null) {
			 layoutParams.bottomMargin = 0;
		}

		 activity.runOnUiThread(new RequestLayoutTask(this, frameLayout));
	}

	 final boolean isShowing() {
		 return keyboardLayout != null && keyboardLayout.getVisibility() == View.VISIBLE;
	}

	 /**
	  * Flips shift by editing the qwerty letter keys in place: labels change case and the first
	  * code moves by 32, so 'a' 97 becomes 'A' 65 and back. Non-letter keys are left unchanged.
	  */
	 final void toggleShift() {
		 List<Keyboard.Key> keys = this.qwertyKeyboard.getKeys();
		 if(this.shifted) {
			 this.shifted = false;
			 Iterator<Keyboard.Key> iterator = keys.iterator();
			 while(iterator.hasNext()) {
				 Keyboard.Key key = iterator.next();
				 if(key.label != null && this.isLetter(key.label.toString())) {
					 key.label = key.label.toString().toLowerCase(Locale.getDefault());
					 key.codes[0] += 32;
				}
			}

			 this.updateShiftIcon();
		}
		 else {
			 this.shifted = true;
			 Iterator<Keyboard.Key> iterator = keys.iterator();
			 while(iterator.hasNext()) {
				 Keyboard.Key key = iterator.next();
				 if(key.label != null && this.isLetter(key.label.toString())) {
					 key.label = key.label.toString().toUpperCase(Locale.getDefault());
					 key.codes[0] -= 32;
				}
			}

			 this.updateShiftIcon();
		}
	}

	 /**
	  * Swaps the icon of the first key with code Keyboard.KEYCODE_SHIFT on the keyboard
	  * currently shown, which need not be qwerty.
	  */
	 private void updateShiftIcon() {
		 Iterator<Keyboard.Key> iterator = this.miniKeyboardView.getKeyboard().getKeys().iterator();
		 while(iterator.hasNext()) {
			 Keyboard.Key key = iterator.next();
			 if(key.codes[0] == Keyboard.KEYCODE_SHIFT) {
				 if(this.shifted) {
					 key.icon = this.activity.getResources().getDrawable(ResourceUtil.getDrawableId("mini_keyboard_key_shift_down"));
				}
				 else {
					 key.icon = this.activity.getResources().getDrawable(ResourceUtil.getDrawableId("mini_keyboard_key_shift_up"));
				}

				break;
			}
		}
	}

	 final void toggleSymbols() {
		 if(this.miniKeyboardView != null) {
			 if(this.miniKeyboardView.getKeyboard() == this.qwertyKeyboard) {
				 this.miniKeyboardView.setPreviewEnabled(true);
				 this.miniKeyboardView.setKeyboard(this.symbolsKeyboard);
			}
			 else if(this.miniKeyboardView.getKeyboard() == this.symbolsKeyboard) {
				 this.miniKeyboardView.setPreviewEnabled(true);
				 this.miniKeyboardView.setKeyboard(this.qwertyKeyboard);
			}
			 else if(this.miniKeyboardView.getKeyboard() == this.moreSymbolsKeyboard) {
				 this.miniKeyboardView.setPreviewEnabled(true);
				 this.miniKeyboardView.setKeyboard(this.qwertyKeyboard);
			}
		}
	}

	 /**
	  * True for a one-letter label from a to z in either case, compared after lowercasing in the
	  * default locale.
	  */
	 private boolean isLetter(String label) {
		 String letter = "abcdefghijklmnopqrstuvwxyz";
		 boolean ret = false;
		 if(letter.indexOf(label.toLowerCase(Locale.getDefault())) > -1) {
			 ret = true;
		}

		 return ret;
	}

	 /**
	  * A null listener installs KeyboardKeyListener, which consumes hardware keys on behalf of
	  * this manager.
	  */
	 private void applyKeyListener(KeyListener keyListener) {
		 if(keyListener != null) {
			 editText.setKeyListener(keyListener);
		}
		 else {
			 this.useDefaultKeyListener();
		}
	}

	 private void useDefaultKeyListener() {
		 editText.setKeyListener(new KeyboardKeyListener(this));
	}

	 /**
	  * Uses the system keyboard for two listed host package names, a listed SDK type, or
	  * orientation value 2. Otherwise it hides the system keyboard and attaches a mini keyboard
	  * through a new manager.
	  */
	 public static void showKeyboard(InputFilterType type, Activity activity, EditText editText, KeyListener keyListener, boolean adjustMargin, KeepMode keepMode) {
		 if(activity != null) {
			 String packageName = activity.getPackageName();
			 if(TextUtils.equals(packageName, "com.taobao.taobao") || TextUtils.equals(packageName, "com.taobao.mobile.dipei") || TextUtils.equals(GlobalConstant.SDK_TYPE, "WeiboChannelInfo")) {
				 ViewUtils.showKeybroad(editText);
			}
			 else if(2 == activity.getResources().getConfiguration().orientation) {
				 ViewUtils.showKeybroad(editText);
			}
			 else {
				 ViewUtils.hideKeybroad(editText);
				 new KeyboardManager(activity).attachKeyboard(type, editText, keyListener, adjustMargin, keepMode);
			}
		}
	}

	 /**
	  * With a non-null activity, always hides the system keyboard. For other hosts, a throwaway
	  * manager then removes any added keyboard, which it finds by id, and drops its references.
	  */
	 public static void hideKeyboard(Activity activity, KeepMode keepMode) {
		 if(activity != null) {
			 ViewUtils.hideKeybroad(activity.getWindow().getDecorView().getWindowToken(), activity);
			 String packageName = activity.getPackageName();
			 if(!TextUtils.equals(packageName, "com.taobao.taobao") && !TextUtils.equals(packageName, "com.taobao.mobile.dipei") && !TextUtils.equals(GlobalConstant.SDK_TYPE, "WeiboChannelInfo")) {
				 KeyboardManager manager = new KeyboardManager(activity);
				 manager.resetLayout(activity, keepMode);
				 manager.release();
			}
		}
	}

	 /**
	  * Clears the field's listener, so KeyboardKeyListener stops handling its keys, then drops the
	  * keyboards, views and symbols.
	  */
	 private void release() {
		 this.activity = null;
		 if(this.editText != null) {
			 this.editText.setKeyListener(null);
			 this.editText = null;
		}

		 this.keepModes.remove(KeyboardManager.sessionKey);
		 this.qwertyKeyboard = null;
		 this.digitKeyboard = null;
		 this.moneyKeyboard = null;
		 this.symbolsKeyboard = null;
		 this.moreSymbolsKeyboard = null;
		 this.keyboardLayout = null;
		 this.miniKeyboardView = null;
		 if(this.symbolTable != null) {
			 this.symbolTable.clear();
			 this.symbolTable = null;
		}
	}

	 /**
	  * Removes any visible mini keyboard with a null keep mode, then hides the system keyboard.
	  */
	 public static void updateOrientataion(Activity activity, int orientation) {
		 if(KeyboardManager.isAddKeyboard(activity)) {
			 KeyboardManager.hideKeyboard(activity, null);
		}

		 ViewUtils.hideKeybroad(activity.getWindow().getDecorView().getWindowToken(), activity);
	}

	 /**
	  * Selects the layout that is lifted: PRE uses mini_keeppre_layout, PARENT uses mini_layout,
	  * and BACKGROUND uses mini_keepbackground_layout.
	  */
	 public enum KeepMode {
		 PRE,
		 PARENT,
		 BACKGROUND

	}
}
