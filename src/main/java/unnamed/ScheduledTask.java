/*
 * Base for a repeatable task. Subclasses implement call(), and the public fields carry its timing,
 * run state, attribute bitmask and a counter for a scheduler to manage. Equality and hash use only
 * the class name, so two instances of the same subclass count as one task in sets and maps.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ScheduledTask {
	public long repeat = 0; // repeat interval
	public long next = 0; // next run time
	public long delay = 0; // initial delay
	// run state
	public AtomicInteger state = new AtomicInteger(STATE_PENGDING);
	/**
	 * Bitmask of the flag constants below: for example 5 = PERMANENT | AUTO_REMOVED makes
	 * isPermanent and isAutoRemoved true and the other two checks false.
	 */
	public AtomicInteger attribut = new AtomicInteger(0);
	public AtomicInteger count = new AtomicInteger(0);

	public static final int PERMANENT = 1; // permanent
	public static final int MUST_NETWORK = 2; // cannot run without network
	public static final int AUTO_REMOVED = 4; // removed automatically when finished
	public static final int MUST_ACCURATE = 8; // must run at the exact time

	static final int STATE_PENGDING = 0;
	static final int STATE_RUNNING = 1;
	static final int STATE_STOP = 2;
	static final int STATE_FINISHED = 3;

	protected void onStop() {
	}

	protected void onResume() {
	}

	protected void onRemove() {
	}

	public boolean equals(Object obj) {
		// A null argument falls through to Object.equals, which returns false.
		if (obj != null) {
			return TextUtils.equals(getClass().getName(), obj.getClass().getName());
		}
		return super.equals(obj);
	}

	public int hashCode() {
		return getClass().getName().hashCode();
	}

	public boolean isPermanent() {
		return (attribut.get() & PERMANENT) > 0;

	}

	public boolean isMustNetwork() {
		return (attribut.get() & MUST_NETWORK) > 0;
	}

	public abstract boolean call();

	public boolean isAutoRemoved() {
		return (attribut.get() & AUTO_REMOVED) > 0;
	}

	public boolean isMustAccurate() {
		return (attribut.get() & MUST_ACCURATE) > 0;
	}
}
