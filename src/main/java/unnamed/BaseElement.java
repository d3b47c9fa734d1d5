/*
 * Base for UI elements that are built from a JSON description and then read or changed by key from
 * Lua scripts. parse copies style, alignment, identity, flags and action requests into fields,
 * while getElementView, supplied by subclasses, gives the live view that visibility, enabled and
 * click calls act on; while that view is null those calls do nothing or report defaults. Every
 * click listener goes into one shared ClickListenerGroup, so action-driven clicks from
 * bindClickListener and script clicks from event can both run on the same view. Events reach the
 * outside only through the WindowEventListener set with setEventListener.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import org.luaj.vm2.LuaValue;

public abstract class BaseElement<T extends View> implements ViewElement, EventHandler2 {

	protected WindowEventListener eventListener;

	private boolean cell = false;

	/**
	 * Set by parse when align is "float" or "screen"; a later parse never sets it back to false.
	 */
	private boolean marqueeLabel = false;
	
	private String align;
	
	private String verticalAlign;
	
	protected ClickListenerGroup clickListener;

	protected ApiRequest2 clickAction;
	
	protected ApiRequest2 action;
	
	protected final String onClickKey = "onclick";

	protected final String onChangeKey = "onchange";

	protected final String trueValue = "true";

	protected final String falseValue = "false";

	/**
	 * Raw visibility tag; parse stores "visible" when the key is absent.
	 */
	protected String visibility;

	protected boolean display = true;

	protected String classify;

	protected String type;

	protected String name;

	protected boolean disable = false;

	/**
	 * Wraps the type in a new Event; with no listener set the event is dropped.
	 */
	protected final void fireEvent(Object target, EventType2 actionType) {
		if (eventListener != null) {
			eventListener.onEvent(target,
					new Event(actionType));
		}
	}

	protected final void fireEventData(Object target, Event event) {
		if (eventListener != null) {
			eventListener.onEvent(target, event);
		}
	}

	/**
	 * Fires one separate event per type, in array order.
	 */
	protected final void fireEvents(Object target, EventType2[] actionTypes) {
		for (EventType2 eventType : actionTypes) {
			fireEvent(target, eventType);
		}
	}

	/**
	 * 设置事件的观察者
	 */
	public void setEventListener(WindowEventListener eventListener) {
		this.eventListener = eventListener;
	}

	public WindowEventListener getEventListener() {
		return eventListener;
	}
	
	/**
	 * Only fills fields and never touches the view. A null object changes nothing, and an absent
	 * key keeps the earlier value, except visibility, which falls back to "visible".
	 */
	public void parse(JsonObject jsonObj) {
		if (jsonObj != null) {
			if (jsonObj.has("style")) {
				// A style other than "cell" sets cell back to false.
				cell = TextUtils.equals(
						jsonObj.optString("style"), "cell");
			}
			
			if (jsonObj.has("align")) {
				align = jsonObj.optString("align");
				// Example: align "screen" sets marqueeLabel; align "left" only stores the string.
				if (TextUtils.equals(align, "float") || TextUtils.equals(align, "screen")) {
					marqueeLabel = true;
				}
			}
			
			if (jsonObj.has("vertical-align")) {
				verticalAlign = jsonObj.optString("vertical-align");
			}
			
			if (jsonObj.has("_class")) {
				classify = jsonObj.optString("_class");
			}
			if (jsonObj.has("type")) {
				type = jsonObj.optString("type");
			}
			if (jsonObj.has("name")) {
				name = jsonObj.optString("name");
			}
			if (jsonObj.has("display")) {
				display = jsonObj.optBoolean("display", true);
			}
			if (jsonObj.has("disable")) {
				disable = jsonObj.optBoolean("disable");
			}
			
			if (jsonObj.has("action")) {
				action = ApiRequest2.parse(jsonObj, "action");
			}
			
			if (jsonObj.has("onclick")) {
				clickAction = ApiRequest2.parse(jsonObj, "onclick");
			}
			
			if (jsonObj.has("visibility")) {
				visibility = jsonObj.optString("visibility");
			} else {
				visibility = "visible";
			}
		}
	}
	
	public boolean isCell() {
		return cell;
	}
	
	public boolean isMarqueeLabel() {
		return marqueeLabel;
	}
	
	public String getAlign() {
		return align;
	}
	
	public String getVerticalDirection() {
		return verticalAlign;
	}
	
	public ApiRequest2 getAction() {
		return action;
	}
	
	public void setEnabled(boolean enabled) {
		View elementView = getElementView();
		if (elementView != null) {
			elementView.setEnabled(enabled);
		}
	}
	
	/**
	 * Reports false while there is no view.
	 */
	public boolean getEnabled() {
		View elementView = getElementView();
		return (elementView == null) ? false : elementView.isEnabled();
	}
	
	/**
	 * Maps view constants to tags: GONE gives "collapse", INVISIBLE gives "hidden", anything else
	 * gives "visible". With no view, getVisibility gives INVISIBLE, so this returns "hidden".
	 */
	public String getVisibilityTag() {
		int v = getVisibility();
		if (v == View.INVISIBLE) {
			return "hidden";
		} else if (v == View.GONE) {
			return "collapse";
		} else {
			return "visible";
		}
	}
	
	/**
	 * Matching ignores case; any other tag, null included, makes the view VISIBLE.
	 */
	public void setVisibilityByTag(String tag) {
		int u = View.VISIBLE;
		if ("hidden".equalsIgnoreCase(tag)) {
			u = View.INVISIBLE;
		} else if ("collapse".equalsIgnoreCase(tag)) {
			u = View.GONE;
		}
		setVisibility(u);
	}
	
	public void setVisibility(int visibility) {
		View target = getElementView();
		if (target != null) {
			target.setVisibility(visibility);
		}	
	}

	public int getVisibility() {
		View target = getElementView();
		return (target == null) ? View.INVISIBLE : target.getVisibility();
	}

	public String getClassify() {
		return classify;
	}
	
	private void setClassify(String classify) {
		this.classify = classify;
	}
	
	private void setType(String type) {
		this.type = type;
	}
	
	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	private void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Creates the group on first use and adds to it, so earlier listeners stay active; null is
	 * ignored.
	 */
	protected void setClickListener(View.OnClickListener listener) {
		if (listener != null) {
			if (clickListener == null) {
				clickListener = new ClickListenerGroup();
			}
			clickListener.addOnClickListener(listener);
		}
	}
	
	/**
	 * Wires action clicks only when a view exists, the element is not a FingerprintElement, and
	 * either onclick or action was parsed. Each call adds another ElementClickListener to the
	 * group.
	 */
	protected void bindClickListener() {
		View target = getElementView();
		if (target != null) {
			if (!(this instanceof FingerprintElement) && (clickAction != null || getAction() != null)) {
				setClickListener(new ElementClickListener(this));
				target.setOnClickListener(clickListener);
			}
		}
	}
	
	/**
	 * Keys are matched ignoring case, and unknown keys give null. "display" is read from the view,
	 * so INVISIBLE and GONE both give "false". "disable" is the inverse of the view's enabled
	 * state, so with no view it gives "true".
	 */
	@Override
	public String attr(String key) {
		String value = null;
		if ("_class".equalsIgnoreCase(key)) {
			value = getClassify();
		} else if ("type".equalsIgnoreCase(key)) {
			value = getType();
		} else if ("name".equalsIgnoreCase(key)) {
			value = getName();
		} else if ("display".equalsIgnoreCase(key)) {
			value = (getVisibility() == View.VISIBLE) ? "true" : "false";
		} else if ("disable".equalsIgnoreCase(key)) {
			value = (getEnabled() ? "false" : "true");
		} else if ("visibility".equalsIgnoreCase(key)) {
			value = getVisibilityTag();
		}
		return value;
	}

	/**
	 * Returns false and changes nothing for an unknown key.
	 */
	@Override
	public boolean attr(String key, String value) {
		boolean attrEnable = true;
		int v = View.VISIBLE;
		if ("_class".equalsIgnoreCase(key)) {
			setClassify(value);
		} else if ("type".equalsIgnoreCase(key)) {
			setType(value);
		} else if ("name".equalsIgnoreCase(key)) {
			setName(value);
		} else if ("display".equalsIgnoreCase(key)) {
			// Any value but "false" shows the view, and hiding uses INVISIBLE, not GONE: for
			// example "no" still shows it.
			display = !"false".equalsIgnoreCase(value);
			v = display ? View.VISIBLE : View.INVISIBLE;
			setVisibility(v);
		} else if ("disable".equalsIgnoreCase(key)) {
			// Only "true", in any case, disables the view.
			disable = "true".equalsIgnoreCase(value);
			setEnabled(!disable);
		} else if ("visibility".equalsIgnoreCase(key)) {
			// Stores the raw value first, then maps it to a view constant.
			visibility = value;
			setVisibilityByTag(visibility);
		} else {
			attrEnable = false;
		}
		return attrEnable;
	}

	@Override
	public boolean event(String key, LuaValue function) {
		boolean eventEnable = false;
		View target = getElementView();
		if (target != null) {
			eventEnable = true;
			if (onClickKey.equalsIgnoreCase(key)) {
				setClickListener(new ScriptClickListener(this, function));
				target.setOnClickListener(clickListener);
			} else {
				eventEnable = false;
			}
		}
		return eventEnable;
	}
	
	/**
	 * May return null; every method here that uses the view checks for that.
	 */
	public abstract View getElementView();
	
	public abstract int getRealId();
	
	public abstract JsonObject getSubmitValue();
	
	public abstract boolean verify();
	
	public abstract boolean verifyInput();
	
	public abstract void showErrorMsg(String errStr);
	
	public abstract void setDefaultMargin(int left, int top, int right,
			int bottom);
	
	public abstract T getView(Activity activity, ViewGroup root, boolean attachToRoot);
}
