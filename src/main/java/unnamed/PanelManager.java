/*
 * Tracks a stack of Android activities ("panels") and drives navigation between them through one
 * shared instance. livePanels is the back stack in binding order with the top last. Entries move
 * to dyingPanels once their activity is finished and leave it when that panel unbinds.
 * delayedDyingPanels holds entries parked by a switch until the next bindPanel finishes them. The
 * switch methods start the target activity from the top LIVE entry's activity, run a not-yet-done
 * PreProcessor first (whose callback re-enters switchPanel), and then trim the stack by launch
 * mode and kill path. bindPanel and unbindPanel must be called as each panel's activity appears
 * and goes away, so the lists keep matching the real activities.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.util.TaoLog;
import android.util.SparseArray;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * Implements both processor callbacks so a PreProcessor can resume a switch through
 * onPreProcessDone and a PostProcessor can report back through onPostProcessDone.
 */
@Deprecated
public class PanelManager implements PostProcessor.PostProcessListener,
		PreProcessor.PreProcessCallback {
	/**
	 * Free-form key/value store, created lazily by the first setPanelContext; destroy empties it
	 * but keeps the map.
	 */
	private HashMap<String, Object> panelContext;
	/**
	 * Single shared instance; only its creation in getInstance is guarded by the class lock, and
	 * no other method takes a lock.
	 */
	private static PanelManager instance;
	private PanelChangeListener panelChangeListener;
	private PanelPrepareChangeListener panelPrepareChangeListener;

	/**
	 * Activity.overridePendingTransition, looked up by reflection in init; while it is null
	 * (before init or after a failed lookup) invokeOverrideTransition does nothing, so every
	 * transition call becomes a no-op.
	 */
	private Method overrideTransitionMethod;
	/**
	 * Optional loader that getClass tries before Class.forName.
	 */
	private ClassLoader classLoader;
	/** 打开以后，未死的列表 */
	private ArrayList<PanelContext> livePanels = null;
	/** 打开以后，可能正在死的列表 */
	private ArrayList<PanelContext> dyingPanels = null;
	/**
	 * Entries taken out of livePanels by delayPanelsExcept during a switch; they keep their
	 * activities until killDelayedDyingPanels finishes them at the next bindPanel.
	 */
	private ArrayList<PanelContext> delayedDyingPanels = null;

	/**
	 * Extras keyed by panel id, stored when a panel is started with extras and moved into the new
	 * PanelContext by addPanel; a second start of the same id before it binds overwrites the first
	 * Bundle.
	 */
	private SparseArray<Bundle> panelBundles = null;

	/** 导航路径的变量 */
	private ArrayList<NavItem> panelInfos = new ArrayList<NavItem>();
	/** 切换杀列表的变量 */
	private int[][] killPaths = null;
	/**
	 * Pair passed as (enter, exit) to overridePendingTransition after a forward start; used only
	 * when the array has at least two elements.
	 */
	private int[] enterAnimation = null;
	/**
	 * Pair applied after back navigations, restarts and exit-animated starts, with the same
	 * two-element minimum.
	 */
	private int[] exitAnimation = null;

	/** 正被切换中，此时忽略新的切换请求 */
	private boolean switching = false;
	/** 正在回退中 */
	private boolean backing = false;

	/** 构造函数 */
	protected PanelManager() {
		TaoLog.Logd("PanelManager",
				"new PanelManager() in thread:" + Thread.currentThread().getName());
		// The lists are created here rather than in init, so bind, unbind and destroy work even
		// before init has run.
		livePanels = new ArrayList<PanelContext>();
		dyingPanels = new ArrayList<PanelContext>();
		delayedDyingPanels = new ArrayList<PanelContext>();
		panelBundles = new SparseArray<Bundle>();
	}

	/**
	 * Lazily creates the instance on first call; later calls return that same object.
	 */
	public static synchronized PanelManager getInstance() {
		if (instance == null) {
			instance = new PanelManager();
		}
		return instance;
	}

	/**
	 * Appends every NavItem to panelInfos, so calling init twice leaves duplicate routes; infos
	 * must be non-null because its toString is used in the log. killPath and both animation arrays
	 * are kept by reference, not copied.
	 */
	public void init(NavItem[] infos, int[][] killPath, int[] eranim,
			int[] exanim) {
		TaoLog.Logd("PanelManager", "PanelManager init() form:"
				+ infos.toString() + " killpath:" + killPath);
		for (NavItem info : infos) {
			panelInfos.add(info);
		}
		killPaths = killPath;
		enterAnimation = eranim;
		exitAnimation = exanim;

		// Any failure during the lookup is swallowed and leaves overrideTransitionMethod null,
		// which only disables transition animations.
		try {
			overrideTransitionMethod = Activity.class.getMethod(
					"overridePendingTransition", Integer.TYPE, Integer.TYPE);
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		} catch (Exception e) {
		}
	}

	/**
	 * Appends without a duplicate check; lookups such as panelName2ID return the first match.
	 */
	public void add(NavItem info) {

		panelInfos.add(info);
	}

	/**
	 * Linear scan comparing titles with equals; returns the id of the first NavItem whose title
	 * matches exactly, or -1 when none does. Example: items titled "A" (id 3) and "B" (id 7) give
	 * 7 for "B" and -1 for "b".
	 */
	public int panelName2ID(String name) {
		if (null != panelInfos) {
			for (NavItem ni : panelInfos) {
				if (ni.title.equals(name))
					return ni.id;
			}
		}
		return -1;
	}

	public void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	/**
	 * Clears the dying, delayed, bundle and context state but leaves livePanels, panelInfos, the
	 * listeners and the shared instance, so a later init appends routes to the existing list.
	 */
	public void destroy() {
		TaoLog.Logd("PanelManager", "destroy");
		dyingPanels.clear();
		delayedDyingPanels.clear();
		panelBundles.clear();
		if (panelContext != null) {
			panelContext.clear();
		}
	}

	public void setOnPanelChangeListener(PanelChangeListener l) {
		panelChangeListener = l;
	}

	public void setOnPanelPrepareChangeListener(PanelPrepareChangeListener l) {
		panelPrepareChangeListener = l;
	}

	/**
	 * Records a panel whose activity has come up. Entries parked by the preceding switch are
	 * finished first; then the panel is added as new, revived from the dying list, or matched to
	 * an entry already live. Afterwards the live count is capped and both navigation guards are
	 * cleared.
	 */
	public void bindPanel(Panel panel) {
		TaoLog.Logd("PanelManager",
				String.format("######PANEL bindPanel() %s", panel.toString()));

		logPanelStack();
		// Running this before the new panel is recorded means the parked entries are finished only
		// once the target of the switch has actually appeared.
		killDelayedDyingPanels();

		int newPanelId = panel.getPanelID();
		// A panel in neither list is new. The prepare listener fires only when livePanels is
		// empty, i.e. for the first panel, with -1 as the old id; addPanel then attaches any
		// extras stored for its id.
		if (indexOfPanel(panel) == -1 && indexOfDyingPanel(panel) == -1) {
			if (livePanels.size() == 0 && panelPrepareChangeListener != null) {
				panelPrepareChangeListener.OnPanelPrepareChange(-1,
						newPanelId);
			}
			addPanel(panel);

			TaoLog.Logd("PanelManager", String.format("bindPanel %s with %s, p:%d",
					RouteUtils.name(panelInfos, newPanelId), panel.toString(),
					livePanels.size()));

			if (panelChangeListener != null) {
				panelChangeListener.OnPanelChange(-1, newPanelId);
			}
		} else {
			// Recomputed because the test above does not say which list matched; a dying entry
			// takes priority over a live one.
			int deadIndex = indexOfDyingPanel(panel);
			int livingIndex = indexOfPanel(panel);
			if (deadIndex != -1) {
				TaoLog.Logd("PanelManager",
						String.format("bindPanel for dying %s %s",
						RouteUtils.name(panelInfos, newPanelId),
						panel.toString()));
				// A panel bound again while dying is revived: its mode goes back to LIVE and it is
				// appended at the top of livePanels, whatever position it held before.
				PanelContext context = dyingPanels.get(deadIndex);
				context.mode = Panel.PanelState.LIVE;
				dyingPanels.remove(deadIndex);
				livePanels.add(context);
			} else if (livingIndex != -1) {
				// An already-live panel whose lanchmode is 2 has every entry above it finished and
				// moved to dying; with any other lanchmode nothing changes.
				if (RouteUtils.lanchmode (panelInfos, panel.getPanelID()) == 2) {
					removePanelsAbove(livingIndex);
					TaoLog.Logd("PanelManager", String.format("bindpanel for singletask, remove up panel"));
				}else{
					TaoLog.Logd("PanelManager", String.format("bindpanel don't need bind panel"));
				}
			} else {
				addPanel(panel);
				TaoLog.Logd("PanelManager", String.format("bindpanel bind panel %s %s",
						RouteUtils.name(panelInfos, newPanelId), panel.toString()));
			}
			// Both branches report -1 as the old id; only the prepare listener is told the source
			// panel.
			if (panelChangeListener != null) {
				panelChangeListener.OnPanelChange(-1, newPanelId);
			}
		}

		// 有新的Panel进来－－》检查存活页面是否过多，必要时清理后台页面状栈
		if (countLivePanels() >= 15) {
			// Once 15 or more entries are LIVE, one non-type-0 entry near the bottom is finished
			// and kept as a FAKEDIED placeholder. Only one is converted per bind, so 15 LIVE
			// entries become 14 LIVE plus a placeholder.
			fakeRemoveFirstPanel();
		}
		// 解锁销毁事件处理
		switching = false;
		// Both guards are cleared on every bind, so a back or backto refused while backing is
		// accepted again as soon as the revealed panel binds.
		backing = false;
	}

	// 移除所有带预处理器的Panel
	public void removeAllPreProcPanel() {
		// Walks the stack from the top and affects only entries whose route has a PreProcessor.
		// Placeholders are dropped; any other matching entry has its activity finished, its
		// PostProcessor run if not yet done, and is moved to dying to await unbindPanel.
		TaoLog.Logd("PanelManager", String.format("######PANEL remove all preprocess panel"));
		// Iterating backwards with a ListIterator lets iterator.remove drop entries mid-walk
		// without skipping elements or causing a ConcurrentModificationException.
		final ListIterator<PanelContext> iterator = livePanels
				.listIterator(livePanels.size());
		while (iterator.hasPrevious()) {
			final PanelContext context = iterator.previous();
			if (RouteUtils.getpreproxy(panelInfos,context.panelId) != null) {
				if (context.mode == Panel.PanelState.FAKEDIED) {
					iterator.remove();
					continue;
				}

				context.panel.getActivity().finish();

				final PostProcessor postProcessor = RouteUtils.getpostproxy(panelInfos,  
						context.panelId);
				if (postProcessor != null && !postProcessor.isPostProcessDone()) {
					postProcessor.doPostProcess(this);
				}
				context.mode = Panel.PanelState.DYING;
				iterator.remove();
				dyingPanels.add(context);
			}
		}
	}

	/**
	 * Same treatment as removeAllPreProcPanel, applied to every entry, which leaves livePanels
	 * empty and every real entry in dying.
	 */
	public void removeAllPanel() {
		TaoLog.Logd("PanelManager", String.format("######PANEL remove all panel in"));
		final ListIterator<PanelContext> iterator = livePanels
				.listIterator(livePanels.size());
		while (iterator.hasPrevious()) {
			final PanelContext context = iterator.previous();
			if (context.mode == Panel.PanelState.FAKEDIED) {
				iterator.remove();
				continue;
			}

			context.panel.getActivity().finish();

			final PostProcessor postProcessor = RouteUtils.getpostproxy(panelInfos,
					context.panelId);
			if (postProcessor != null && !postProcessor.isPostProcessDone()) {
				postProcessor.doPostProcess(this);
			}
			context.mode = Panel.PanelState.DYING;
			iterator.remove();
			dyingPanels.add(context);
		}
	}

	
	/**
	 * 获得当前Panel
	 */
	public Panel getCurrentPanel() {
		// Placeholders are skipped, so this is the top LIVE entry's panel, or null when no entry
		// is LIVE.
		PanelContext panelContext = findTopLivePanel();
		return panelContext != null ? panelContext.panel : null;
	}

	/**
	 * Switch that clears most of the stack. Nothing happens when panelId is 0, while switching is
	 * set, or when no LIVE entry exists to start from. Parked entries stay visible until the
	 * target binds, at which point killDelayedDyingPanels finishes them.
	 */
	public void switchPanelForNewPath(int panelId, Bundle extras) {
		TaoLog.Logd("PanelManager", String.format("######PANEL switch new path in, to = %s",
				RouteUtils.name(panelInfos,panelId)));
		logPanelStack();

		if (panelId == 0 || switching) {
			TaoLog.Logd("PanelManager", String.format("switching or dest is 0"));
			return;
		}

		PanelContext topPanelContext = findTopLivePanel();
		if (topPanelContext == null) {
			TaoLog.Logd("PanelManager", String.format("switch, no live panel"));
		} else {
			final int fromPanelId = topPanelContext.panelId;
			TaoLog.Logd("PanelManager", String.format("switch from %s to %s  p:%d",
					topPanelContext.name, RouteUtils.name(panelInfos,panelId),
					livePanels.size()));

			// With a pending PreProcessor the target is not started here; doPreProcess receives
			// this as callback and onPreProcessDone later continues through switchPanel. Meanwhile
			// all entries except the main route and the route RouteUtils.loginid returns are
			// parked.
			PreProcessor preProcessor = RouteUtils.getpreproxy(panelInfos,panelId);
			// 有预处理器，并且预处理器还未执行处理
			if (preProcessor != null && !preProcessor.isPreProcessDone()) {
				preProcessor.doPreProcess(panelId, extras, this);
				TaoLog.Logd("PanelManager", String.format("%s doPreProcess", preProcessor.toString()));
				delayPanelsExcept(RouteUtils.loginid(panelInfos));
			} else {

				// indexOfPanelId returns the bottom-most entry with that id, placeholders
				// included, so a FAKEDIED entry also counts as existing.
				final int id = indexOfPanelId(panelId);
				if (id == -1) {
					// 找不到目标Panel，那么触发目标Panel的创建
					TaoLog.Logd("PanelManager", String.format("switch  go into  create new panel"));
					if (panelPrepareChangeListener != null) {
						panelPrepareChangeListener.OnPanelPrepareChange(
								fromPanelId, panelId);
					}
					startPanel(topPanelContext.panel.getActivity(), panelId,
							extras);
					// -1 matches no entry, so everything but main-route entries is parked.
					// Example: stack [main, 4, 6] switching to 9 parks 6 and 4, and only main
					// remains live until 9 binds.
					delayPanelsExcept(-1);
				} else {
					// Switching to the panel already on top neither starts nor parks anything.
					if (fromPanelId == panelId) {
						// 两个Panel是同一个Panel,这种情况，我们默认认为不作处理
						TaoLog.Logd("PanelManager", String.format("panel same match"));
					} else {

						if (panelPrepareChangeListener != null) {
							panelPrepareChangeListener.OnPanelPrepareChange(
									fromPanelId, panelId);
						}
						startPanel(topPanelContext.panel.getActivity(),
								panelId, extras);
						// For lanchmode 2 the existing entries with the target id also stay live;
						// otherwise only main-route entries stay.
						if(RouteUtils.lanchmode (panelInfos,panelId) == 2){
							delayPanelsExcept(panelId);
						}else{
							delayPanelsExcept(-1);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Same decisions as switchPanel, but the target is started with startActivityForResult on the
	 * top activity so the result returns there with requestCode.
	 */
	public void switchPanelForResult(int panelId, Bundle extras, int requestCode) {
		TaoLog.Logd("PanelManager", String.format("######PANEL switch with code in, to = %s",
				RouteUtils.name(panelInfos,panelId)));
		logPanelStack();

		if (panelId == 0 || switching) {
			TaoLog.Logd("PanelManager", String.format("switching or dest is 0"));
			return;
		}

		PanelContext topPanelContext = findTopLivePanel();
		if (topPanelContext == null) {
			TaoLog.Logd("PanelManager", String.format("switch, no live panel"));
		} else {
			final int fromPanelId = topPanelContext.panelId;
			TaoLog.Logd("PanelManager", String.format("switch from %s to %s  p:%d",
					topPanelContext.name, RouteUtils.name(panelInfos,panelId),
					livePanels.size()));

			PreProcessor preProcessor = RouteUtils.getpreproxy(panelInfos,panelId);
			// 有预处理器，并且预处理器还未执行处理
			if (preProcessor != null && !preProcessor.isPreProcessDone()) {
				preProcessor.doPreProcess(panelId, extras, this);
				TaoLog.Logd("PanelManager", String.format("%s doPreProcess", preProcessor.toString()));
			} else {

				final int id = indexOfPanelId(panelId);
				if (id == -1) {
					// 找不到目标Panel，那么触发目标Panel的创建
					TaoLog.Logd("PanelManager", String.format("switch  go into  create new panel"));
					if (panelPrepareChangeListener != null) {
						panelPrepareChangeListener.OnPanelPrepareChange(
								fromPanelId, panelId);
					}
					startPanelForResult(topPanelContext.panel.getActivity(),
							panelId, extras, requestCode);

					// The pair {from, to} is checked against killPaths; on a match the top LIVE
					// entry with the source id is finished and moved to dying. Example: with {5,
					// 9} in killPaths, switching from 5 to 9 finishes panel 5 once 9 has been
					// started.
					int[] abc = new int[2];
					abc[0] = fromPanelId;
					abc[1] = panelId;
					if (RouteUtils.inKillPath(killPaths, abc)) {
						killDyingPanelById(fromPanelId);
					}
				} else {
					if (panelPrepareChangeListener != null) {
						panelPrepareChangeListener.OnPanelPrepareChange(
								fromPanelId, panelId);
					}
					startPanelForResult(topPanelContext.panel.getActivity(),
							panelId, extras, requestCode);

					// The new activity is started before the stack is trimmed. lanchmode 2
					// finishes everything above the bottom-most entry with the target id.
					// lanchmode 1 with the target already on top removes nothing. In every other
					// case the kill path is applied and every LIVE entry with the target id is
					// finished, so the newly started instance is the only one left when it binds.
					if(RouteUtils.lanchmode (panelInfos,panelId) == 2){
						removePanelsAbove(id);
					}else if(RouteUtils.lanchmode (panelInfos,panelId) == 1 && fromPanelId == panelId){
						TaoLog.Logd("PanelManager", String.format("panel singletop match"));
					}else{
						int[] abc = new int[2];
						abc[0] = fromPanelId;
						abc[1] = panelId;
						if (RouteUtils.inKillPath(killPaths, abc)) {
							killDyingPanelById(fromPanelId);
						}
						removePanelsById(panelId);
					}
				}
			}
		}
	}

	/**
	 * Like switchPanel, but the source entry is also finished with killLivePanel, so it leaves the
	 * stack.
	 */
	public void switchPanelWithFinish(int panelId, Bundle extras) {
		TaoLog.Logd("PanelManager", String.format("######PANEL switch finish in, to = %s",
				RouteUtils.name(panelInfos,panelId)));
		logPanelStack();

		if (panelId == 0 || switching) {
			TaoLog.Logd("PanelManager", String.format("switching or dest is 0"));
			return;
		}

		PanelContext topPanelContext = findTopLivePanel();
		if (topPanelContext == null) {
			TaoLog.Logd("PanelManager", String.format("switch, no live panel"));
		} else {
			final int fromPanelId = topPanelContext.panelId;
			TaoLog.Logd("PanelManager", String.format("switch from %s to %s  p:%d",
					topPanelContext.name, RouteUtils.name(panelInfos,panelId),
					livePanels.size()));

			PreProcessor preProcessor = RouteUtils.getpreproxy(panelInfos,panelId);
			// 有预处理器，并且预处理器还未执行处理
			if (preProcessor != null && !preProcessor.isPreProcessDone()) {
				preProcessor.doPreProcess(panelId, extras, this);
				TaoLog.Logd("PanelManager", String.format("%s doPreProcess", preProcessor.toString()));
			} else {

				final int id = indexOfPanelId(panelId);
				if (id == -1) {
					// 找不到目标Panel，那么触发目标Panel的创建
					TaoLog.Logd("PanelManager", String.format("switch  go into  create new panel"));
					if (panelPrepareChangeListener != null) {
						panelPrepareChangeListener.OnPanelPrepareChange(
								fromPanelId, panelId);
					}
					startPanel(topPanelContext.panel.getActivity(), panelId,
							extras);

					int[] abc = new int[2];
					abc[0] = fromPanelId;
					abc[1] = panelId;
					// If the kill path already finished the source, it was the top LIVE entry with
					// that id, i.e. topPanelContext itself, now DYING, so the killLivePanel call
					// below does nothing for it.
					if (RouteUtils.inKillPath(killPaths, abc)) {
						killDyingPanelById(fromPanelId);
					}
					killLivePanel(topPanelContext);
				} else {
					if (panelPrepareChangeListener != null) {
						panelPrepareChangeListener.OnPanelPrepareChange(
								fromPanelId, panelId);
					}
					startPanel(topPanelContext.panel.getActivity(), panelId,
							extras);

					// With lanchmode 2 the source is not finished explicitly; removePanelsAbove
					// finishes it anyway whenever it sits above the target.
					if(RouteUtils.lanchmode (panelInfos, panelId) == 2){
						removePanelsAbove(id);
					}else if(RouteUtils.lanchmode (panelInfos,panelId) == 1 && fromPanelId == panelId){
						TaoLog.Logd("PanelManager", String.format("panel singletop srcid == dstid match"));
					}
					else{
						int[] abc = new int[2];
						abc[0] = fromPanelId;
						abc[1] = panelId;
						if (RouteUtils.inKillPath(killPaths, abc)) {
							killDyingPanelById(fromPanelId);
						}
						removePanelsById(panelId);
						killLivePanel(topPanelContext);
					}
				}
			}
		}
	}

	/**
	 * Base switch that keeps the source on the stack. onPreProcessDone also resumes here,
	 * whichever switch variant began the preprocessing.
	 */
	public void switchPanel(int panelId, Bundle extras) {
		TaoLog.Logd("PanelManager", String.format("######PANEL switch in, to = %s",
				RouteUtils.name(panelInfos,panelId)));
		logPanelStack();

		if (panelId == 0 || switching) {
			TaoLog.Logd("PanelManager", String.format("switching or dest is 0"));
			return;
		}

		PanelContext topPanelContext = findTopLivePanel();
		if (topPanelContext == null) {
			TaoLog.Logd("PanelManager", String.format("switch, no live panel"));
		} else {
			final int fromPanelId = topPanelContext.panelId;
			TaoLog.Logd("PanelManager", String.format("switch from %s to %s  p:%d",
					topPanelContext.name, RouteUtils.name(panelInfos,panelId),
					livePanels.size()));

			PreProcessor preProcessor = RouteUtils.getpreproxy(panelInfos,panelId);
			// 有预处理器，并且预处理器还未执行处理
			if (preProcessor != null && !preProcessor.isPreProcessDone()) {
				preProcessor.doPreProcess(panelId, extras, this);
				TaoLog.Logd("PanelManager", String.format("%s doPreProcess", preProcessor.toString()));
			} else {

				final int id = indexOfPanelId(panelId);
				if (id == -1) {
					// 找不到目标Panel，那么触发目标Panel的创建
					TaoLog.Logd("PanelManager", String.format("switch  go into  create new panel"));
					if (panelPrepareChangeListener != null) {
						panelPrepareChangeListener.OnPanelPrepareChange(
								fromPanelId, panelId);
					}
					startPanel(topPanelContext.panel.getActivity(), panelId,
							extras);
					int[] abc = new int[2];
					abc[0] = fromPanelId;
					abc[1] = panelId;
					if (RouteUtils.inKillPath(killPaths, abc)) {
						killDyingPanelById(fromPanelId);
					}
				} else {
					if (panelPrepareChangeListener != null) {
						panelPrepareChangeListener.OnPanelPrepareChange(
								fromPanelId, panelId);
					}
					startPanel(topPanelContext.panel.getActivity(), panelId,
							extras);
					if(RouteUtils.lanchmode (panelInfos,panelId) == 2){
						removePanelsAbove(id);
					}else if(RouteUtils.lanchmode (panelInfos,panelId) == 1 && fromPanelId == panelId){
						TaoLog.Logd("PanelManager", String.format("panel singletop match"));
					}else{
						int[] abc = new int[2];
						abc[0] = fromPanelId;
						abc[1] = panelId;
						if (RouteUtils.inKillPath(killPaths, abc)) {
							killDyingPanelById(fromPanelId);
						}
						removePanelsById(panelId);
					}
				}
			}
		}
	}

	/**
	 * Walks down from the top, with index tracking each entry's position, and stops before
	 * livingIndex. LIVE entries are finished and moved to dying; placeholders are dropped; other
	 * entries stay. Example: with 5 entries and livingIndex 2, positions 4 and 3 are processed and
	 * position 2 is kept.
	 */
	private void removePanelsAbove(int livingIndex) {
		int index = livePanels.size() - 1;
		final ListIterator<PanelContext> iterator = livePanels
				.listIterator(livePanels.size());
		while (iterator.hasPrevious() && index > livingIndex) {
			final PanelContext context = iterator.previous();
			if (context.mode == Panel.PanelState.LIVE) {
				context.panel.getActivity().finish();

				context.mode = Panel.PanelState.DYING;
				iterator.remove();
				dyingPanels.add(context);

			} else if (context.mode == Panel.PanelState.FAKEDIED) {
				iterator.remove();
			}
			index--;
		}
	}

	/**
	 * Finishes every LIVE entry with this id anywhere in the stack, not only the top one, running
	 * the route's PostProcessor when it is not yet done; placeholders with the id are left in
	 * place. index is used only for logging.
	 */
	private void removePanelsById(int panelId) {
		int index = livePanels.size() - 1;
		final ListIterator<PanelContext> iterator = livePanels
				.listIterator(livePanels.size());
		while (iterator.hasPrevious()) {
			final PanelContext context = iterator.previous();
			if (context.panelId == panelId) {
				if (context.mode == Panel.PanelState.LIVE) {
					context.panel.getActivity().finish();
					TaoLog.Logd("PanelManager", String.format("removePanel  %d: %s", index,
							context.name));

					final PostProcessor postProcessor = RouteUtils.getpostproxy(panelInfos,
							panelId);
					if (postProcessor != null
							&& !postProcessor.isPostProcessDone()) {
						postProcessor.doPostProcess(this);
						TaoLog.Logd("PanelManager", String.format("%s doPostProcess",
								postProcessor.toString()));
					}
					context.mode = Panel.PanelState.DYING;
					iterator.remove();
					dyingPanels.add(context);
					TaoLog.Logd("PanelManager", String.format("exist same panel %s, remove",
							context.name));
				}
			}
			index--;
		}
	}

	/**
	 * Removes the record of a panel whose activity has gone away. The dying list is searched first
	 * and, on a hit, the live list is skipped. Otherwise the non-placeholder live entry holding
	 * this panel is removed, which covers activities that finished without going through back() or
	 * a kill.
	 */
	public void unbindPanel(Panel panel) {
		TaoLog.Logd("PanelManager", String.format("######PANEL unbindPanel() %s",
				panel.toString()));
		boolean bShouldSearch = true;


		// With no dying entries, a panel matching a placeholder returns immediately; any other
		// panel falls through to the live search below.
		if (dyingPanels.size() == 0) {
			Iterator<PanelContext> iterator = livePanels.iterator();
			while (iterator.hasNext()) {
				PanelContext context = iterator.next();
				if ((context.panel == panel)
						&& (context.mode == Panel.PanelState.FAKEDIED)) {
					TaoLog.Logd("PanelManager", String.format("unbind %s, fakedye",
							panel.toString()));
					return;
				}
			}
			TaoLog.Logd("PanelManager", String.format("unbind %s, dying list is null",
					panel.toString()));
		} else {
			int index = 0;
			ListIterator<PanelContext> iterator = dyingPanels.listIterator();
			while (iterator.hasNext()) {
				PanelContext context = iterator.next();
				if (context.panel == panel) {
					iterator.remove();

					TaoLog.Logd("PanelManager", String.format("unbind, dying[%d]:%s instanse:%s",
							index, context.name, panel.toString()));
					// The entry is no longer in either list; clearing its panel reference stops it
					// from holding the panel.
					context.panel = null;
					bShouldSearch = false;
					break;
				}
				index++;
			}
		}

		// DYING表中找不到时，再从存活列表中移除
		if (bShouldSearch) {
			int index = 0;
			ListIterator<PanelContext> iterator = livePanels.listIterator();
			while (iterator.hasNext()) {
				PanelContext context = iterator.next();
				if ((context.panel == panel)
						&& (context.mode != Panel.PanelState.FAKEDIED)) {
					iterator.remove();

					TaoLog.Logd("PanelManager", String.format("unbind, living[%d]:%s instanse:%s . not call back() but activity finish.",
							index, context.name, panel.toString()));
					break;
				}
				index++;
			}
		}

	}

	/**
	 * Only LIVE entries count, so it is false only with exactly one LIVE entry; with zero it is
	 * true. Example: [main LIVE, 4 FAKEDIED] gives false.
	 */
	public boolean canGoback() {
		int count = countLivePanels();
		return count != 1;
	}

	/**
	 * Pops the top panel. Refused while backing is set, and backing is set only when more than one
	 * entry existed, so a second back before the revealed panel binds is ignored.
	 */
	public void back() {
		TaoLog.Logd("PanelManager", String.format("######PANEL back() in"));
		if (backing) {
			TaoLog.Logd("PanelManager", String.format("now baking, do none"));
			return;
		}

		logPanelStack();

		if (livePanels.size() > 0) {
			PanelContext context = livePanels.get(livePanels.size() - 1);
			// A placeholder on top blocks back; only a LIVE top entry can be popped.
			if (context.mode != Panel.PanelState.LIVE) {
				TaoLog.Logd("PanelManager", String.format("the latset panel wasn't living, return"));
				return;
			}

			if (livePanels.size() == 1) {
				PanelContext pre = livePanels.get(0);
				// A lone entry of type 0 is simply finished with the exit animation, leaving no
				// live entries.
				if (RouteUtils.type (panelInfos, pre.panelId) == 0) {
					// 检查如果只有一个页面，那么必然是Main虚拟页面
					final Activity activity = pre.panel.getActivity();
					activity.finish();
					if ((exitAnimation != null) && (exitAnimation.length > 1)) {
						invokeOverrideTransition(activity, exitAnimation[0],
								exitAnimation[1]);
					}

					pre.mode = Panel.PanelState.DYING;

					final PostProcessor postProcessor = RouteUtils.getpostproxy(panelInfos,
							context.panelId);
					if (postProcessor != null
							&& !postProcessor.isPostProcessDone()) {
						postProcessor.doPostProcess(this);
						TaoLog.Logd("PanelManager", String.format("%s doPostProcess",
								postProcessor.toString()));
					}
					livePanels.remove(0);
					dyingPanels.add(pre);
				} else {
					TaoLog.Logd("PanelManager", String.format("back to not exist main"));
					final Activity activity = pre.panel.getActivity();
					int mainid = RouteUtils.mainid(panelInfos);
					if (panelPrepareChangeListener != null) {
						panelPrepareChangeListener.OnPanelPrepareChange(
								pre.panelId, mainid);
					}
					// A lone entry of another type first starts the main route from its own
					// activity and is then finished, so returning from it lands on main.
					startPanelWithExitAnimation(activity, mainid, null);
					pre.panel.getActivity().finish();
					pre.mode = Panel.PanelState.DYING;

					final PostProcessor postProcessor = RouteUtils.getpostproxy(panelInfos,
							context.panelId);
					if (postProcessor != null
							&& !postProcessor.isPostProcessDone()) {
						postProcessor.doPostProcess(this);
						TaoLog.Logd("PanelManager", String.format("%s doPostProcess",
								postProcessor.toString()));
					}
					livePanels.remove(0);
					dyingPanels.add(pre);
				}
			} else {
				// With more entries, the one below the top decides the path: a LIVE entry is
				// revealed just by finishing the top, while a placeholder must first be recreated
				// because its activity no longer exists.
				PanelContext pre = livePanels.get(livePanels.size() - 2);
				if (pre.mode == Panel.PanelState.LIVE) { // 上一个页面有效，正常返回流程
					TaoLog.Logd("PanelManager", String.format("normal back"));
					if (panelPrepareChangeListener != null) {
						panelPrepareChangeListener.OnPanelPrepareChange(
								context.panelId, pre.panelId);
					}
					final Activity activity = context.panel.getActivity();
					activity.finish();
					if ((exitAnimation != null) && (exitAnimation.length > 1)) {
						invokeOverrideTransition(activity, exitAnimation[0],
								exitAnimation[1]);
					}
					context.mode = Panel.PanelState.DYING;

					final PostProcessor postProcessor = RouteUtils.getpostproxy(panelInfos,
							context.panelId);
					if (postProcessor != null
							&& !postProcessor.isPostProcessDone()) {
						postProcessor.doPostProcess(this);
						TaoLog.Logd("PanelManager", String.format("%s doPostProcess",
								postProcessor.toString()));
					}
					livePanels.remove(livePanels.size() - 1);
					dyingPanels.add(context);
				} else { // 倒数第二个是假销毁
					TaoLog.Logd("PanelManager", String.format("back to fake die panel"));
					final Activity activity = context.panel.getActivity();
					if (panelPrepareChangeListener != null) {
						panelPrepareChangeListener.OnPanelPrepareChange(
								context.panelId, pre.panelId);
					}
					// The placeholder is restarted from the top activity with the extras addPanel
					// stored for it, before that activity is finished.
					restartPanel(activity, pre.panelId, pre.extras);
					TaoLog.Logd("PanelManager", String.format("reborn the fake die panel:%s",
							pre.name));
					context.panel.getActivity().finish();
					context.mode = Panel.PanelState.DYING;

					final PostProcessor postProcessor = RouteUtils.getpostproxy(panelInfos,
							context.panelId);
					if (postProcessor != null
							&& !postProcessor.isPostProcessDone()) {
						postProcessor.doPostProcess(this);
						TaoLog.Logd("PanelManager", String.format("%s doPostProcess",
								postProcessor.toString()));
					}
					// Trace for [A LIVE, B FAKEDIED, C LIVE]: C is finished and moved to dying,
					// then B's placeholder is dropped, leaving [A]; B's new activity is added as a
					// fresh entry when it binds.
					livePanels.remove(livePanels.size() - 1); // 死滴就不管了
					dyingPanels.add(context); // 当前才看见死滴
					livePanels.remove(livePanels.size() - 1); // 死滴下线
				}
				// Blocks further back and backto calls until bindPanel clears it.
				backing = true;
			}
		} else {
			TaoLog.Logd("PanelManager", String.format("livelist is null, do none"));
		}
	}

	public void backto(int panelid) {
		TaoLog.Logd("PanelManager", String.format("######PANEL backto() in"));
		if (backing) {
			TaoLog.Logd("PanelManager", String.format("now baking, do none"));
			return;
		}

		logPanelStack();

		// The bottom-most entry with this id, placeholders included, or -1 when the id is not in
		// the stack.
		int destid = indexOfPanelId(panelid);
		// The top LIVE entry, taken before any entry is finished. A route is started from it when
		// no other activity is left to start it.
		PanelContext from = findTopLivePanel();
		if (destid == -1) { // 不存在的页面back，回退到主页
			TaoLog.Logd("PanelManager", String.format("backto not exist panel,  back to main"));
			// Captured before killPanelsExcept, which may remove it; main is then started from it
			// unless it is a placeholder with no panel, in which case the earlier top is used. For
			// a type-0 bottom entry nothing new is started.
			PanelContext context = livePanels.get(0);
			if (RouteUtils.type (panelInfos,context.panelId) == 0) {
				killPanelsExcept(-1);
			} else {
				killPanelsExcept(-1);
				startPanelWithExitAnimation((context.panel != null ? context : from).panel.getActivity(),
						RouteUtils.mainid (panelInfos), null);
			}
		} else { // 存在的页面back，回退到相应页面
			// Pops from the top down to just above destid. Removing by index from the top keeps
			// lower positions valid, so destid still names the target afterwards. Example: stack
			// of 6 with destid 2 handles positions 5, 4 and 3.
			for (int i = livePanels.size() - 1; i > destid; i--) {
				PanelContext context = livePanels.get(i);
				if (context.mode == Panel.PanelState.LIVE) {
					final Activity activity = context.panel.getActivity();
					activity.finish();
					if ((exitAnimation != null) && (exitAnimation.length > 1)) {
						invokeOverrideTransition(activity, exitAnimation[0],
								exitAnimation[1]);
					}
					context.mode = Panel.PanelState.DYING;

					final PostProcessor postProcessor = RouteUtils.getpostproxy(panelInfos,
							context.panelId);
					if (postProcessor != null
							&& !postProcessor.isPostProcessDone()) {
						postProcessor.doPostProcess(this);
						TaoLog.Logd("PanelManager", String.format("%s doPostProcess",
								postProcessor.toString()));
					}

					livePanels.remove(i);
					dyingPanels.add(context);
				} else if (context.mode == Panel.PanelState.FAKEDIED) {
					livePanels.remove(i);
				}
			}

			PanelContext pre = livePanels.get(destid);
			// A placeholder destination has no activity. It is dropped and its route started again
			// from the current top, or from the former top when no LIVE entry is left, with the
			// extras addPanel kept for it.
			if (pre.mode == Panel.PanelState.FAKEDIED) {
				livePanels.remove(destid);
				PanelContext top = findTopLivePanel();
				final Activity activity = (top != null ? top : from).panel.getActivity();
				startPanelWithExitAnimation(activity, panelid, pre.extras);
			}
		}
	}

	/**
	 * Builds an explicit Intent for the route's class; if the class cannot be resolved it logs and
	 * returns without starting anything, and the caller carries on with its own stack updates.
	 */
	private void startPanel(Activity srcActivity, int panelId, Bundle extras) {
		Intent intent = new Intent();
		try {
			intent.setClass(srcActivity, getClass (panelId));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			TaoLog.Logd("PanelManager", String.format("panel not found"));
			return;
		}
		if (extras != null) {
			intent.putExtras(extras);
			// Extras are kept by id so addPanel can attach them to the entry when the new panel
			// binds; back and backto reuse them to recreate a placeholder.
			panelBundles.put(panelId, extras);
		}
		srcActivity.startActivity(intent);

		// Applied after startActivity, since overridePendingTransition takes effect for the start
		// or finish that has just happened.
		if ((enterAnimation != null) && (enterAnimation.length > 1)) {
			invokeOverrideTransition(srcActivity, enterAnimation[0],
					enterAnimation[1]);
		}
	}

	private void startPanelWithExitAnimation(Activity srcActivity, int panelId,
			Bundle extras) {
		// startPanel already applied the enter pair; the exit pair is then passed in a second
		// override call.
		startPanel(srcActivity, panelId, extras);
		if ((exitAnimation != null) && (exitAnimation.length > 1)) {
			invokeOverrideTransition(srcActivity, exitAnimation[0],
					exitAnimation[1]);
		}
	}

	/**
	 * Same as startPanel except that only the exit pair is applied; back uses it to recreate a
	 * placeholder as a backward move.
	 */
	private void restartPanel(Activity srcActivity, int panelId, Bundle extras) {
		Intent intent = new Intent();
		try {
			intent.setClass(srcActivity, getClass (panelId));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			TaoLog.Logd("PanelManager", String.format("panel not found"));
			return;
		}
		if (extras != null) {
			intent.putExtras(extras);
			panelBundles.put(panelId, extras);
		}
		srcActivity.startActivity(intent);
		if ((exitAnimation != null) && (exitAnimation.length > 1)) {
			invokeOverrideTransition(srcActivity, exitAnimation[0],
					exitAnimation[1]);
		}
	}

	/**
	 * Same as startPanel but starts with startActivityForResult so the result is delivered to
	 * srcActivity with requestCode.
	 */
	private void startPanelForResult(Activity srcActivity, int panelId,
			Bundle extras, int requestCode) {
		Intent intent = new Intent();
		try {
			intent.setClass(srcActivity, getClass (panelId));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			TaoLog.Logd("PanelManager", String.format("panel not found"));
			return;
		}
		if (extras != null) {
			intent.putExtras(extras);
			panelBundles.put(panelId, extras);
		}
		srcActivity.startActivityForResult(intent, requestCode);

		if ((enterAnimation != null) && (enterAnimation.length > 1)) {
			invokeOverrideTransition(srcActivity, enterAnimation[0],
					enterAnimation[1]);
		}
	}

	/**
	 * The route name from panelInfos is used as the fully qualified class name. The set loader is
	 * tried first and an exception it throws propagates; Class.forName is used when no loader is
	 * set or it returns null.
	 */
	public Class<?> getClass(final int panelId) throws ClassNotFoundException {
		final String clazzName = RouteUtils.name(panelInfos, panelId);
		Class<?> clazz = null;
		if (classLoader != null) {
			clazz = classLoader.loadClass(clazzName);
		}
		return clazz == null ? Class.forName(clazzName) : clazz;
	}

	/**
	 * 获得列表中的Top Panel
	 * 
	 * @return 列表中的Top Panel, null表示无Panel
	 */
	private PanelContext findTopLivePanel() {
		// Walks from the top and skips placeholders; returns null when every entry is a
		// placeholder or the list is empty.
		final ListIterator<PanelContext> iterator = livePanels
				.listIterator(livePanels.size());
		while (iterator.hasPrevious()) {
			final PanelContext context = iterator.previous();
			if (context.mode == Panel.PanelState.LIVE) {
				return context;
			}
		}

		return null;
	}

	/**
	 * Turns the bottom-most LIVE entry of non-zero type into a placeholder. Its panel reference is
	 * cleared before the activity is finished, so the later unbindPanel for that panel matches
	 * nothing and the entry keeps its id, name and extras for a later restart. index is used only
	 * for logging.
	 */
	private void fakeRemoveFirstPanel() {
		int index = 0;
		final ListIterator<PanelContext> iterator = livePanels.listIterator();
		while (iterator.hasNext()) {
			final PanelContext context = iterator.next();
			if (RouteUtils.type (panelInfos,context.panelId) != 0) {
				if (context.mode == Panel.PanelState.LIVE) {

					final Activity activity = context.panel.getActivity();
					context.panel = null;
					activity.finish();

					TaoLog.Logd("PanelManager", String.format("fakeRemovePanel  [%d]: %s",
							index, context.name));
					context.mode = Panel.PanelState.FAKEDIED;
					break;
				}
			}
			index++;
		}
	}

	/**
	 * 结束存活列表中最上面一个指定id的存活Panel
	 * 
	 * @param panelId
	 */
	private void killDyingPanelById(int panelId) {
		int index = livePanels.size() - 1;
		final ListIterator<PanelContext> iterator = livePanels
				.listIterator(livePanels.size());
		// Placeholders with the id are skipped; the PostProcessor runs if not yet done, and the
		// walk stops after the first LIVE match.
		while (iterator.hasPrevious()) {
			final PanelContext context = iterator.previous();
			if (context.panelId == panelId) {
				if (context.mode == Panel.PanelState.LIVE) {
					context.panel.getActivity().finish();
					TaoLog.Logd("PanelManager", String.format("removePanel  %d: %s", index,
							context.name));

					final PostProcessor postProcessor = RouteUtils.getpostproxy(panelInfos,
							panelId);
					if (postProcessor != null
							&& !postProcessor.isPostProcessDone()) {
						postProcessor.doPostProcess(this);
						TaoLog.Logd("PanelManager", String.format("%s doPostProcess",
								postProcessor.toString()));
					}
					context.mode = Panel.PanelState.DYING;
					iterator.remove();
					dyingPanels.add(context);
					break;
				}
			}
			index--;
		}
	}

	/**
	 * Does nothing unless the entry is LIVE, so an entry already killed is not finished twice. The
	 * list entry is found by identity, from the top.
	 */
	private void killLivePanel(PanelContext context) {
		if (context.mode == Panel.PanelState.LIVE) {
			context.panel.getActivity().finish();

			TaoLog.Logd("PanelManager", String.format("killLivePanel %s", context.name));
			final PostProcessor postProcessor = RouteUtils.getpostproxy(panelInfos,
					context.panelId);
			if (postProcessor != null && !postProcessor.isPostProcessDone()) {
				postProcessor.doPostProcess(this);
				TaoLog.Logd("PanelManager", String.format("%s doPostProcess",
						postProcessor.toString()));
			}
			context.mode = Panel.PanelState.DYING;

			final ListIterator<PanelContext> iterator = livePanels
					.listIterator(livePanels.size());
			while (iterator.hasPrevious()) {
				final PanelContext inListContext = iterator.previous();
				if (inListContext == context) {
					iterator.remove();
					break;
				}
			}
			dyingPanels.add(context);
		}
	}

	/**
	 * Parks entries without finishing their activities. Placeholders are dropped; entries with the
	 * main id or the given id stay. Example: [main, 4, 6] with panelId 6 parks only 4.
	 */
	private void delayPanelsExcept(int panelId) {
		final ListIterator<PanelContext> iterator = livePanels
				.listIterator(livePanels.size());
		while (iterator.hasPrevious()) {
			final PanelContext context = iterator.previous();
			if (context.mode == Panel.PanelState.FAKEDIED) {
				iterator.remove();
			} else {
				if (context.panelId != RouteUtils.mainid (panelInfos)
						&& context.panelId != panelId) {
					delayedDyingPanels.add(context);
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Finishes each parked entry, runs its PostProcessor if not yet done and moves it to dying;
	 * placeholders are dropped.
	 */
	private void killDelayedDyingPanels() {
		final ListIterator<PanelContext> iterator = delayedDyingPanels
				.listIterator(delayedDyingPanels.size());
		while (iterator.hasPrevious()) {
			final PanelContext context = iterator.previous();
			if (context.mode == Panel.PanelState.FAKEDIED) {
				iterator.remove();
			} else {
				context.panel.getActivity().finish();
				TaoLog.Logd("PanelManager", String.format("killDelayedDyingList %s", context.name));
				final PostProcessor postProcessor = RouteUtils.getpostproxy(panelInfos,
						context.panelId);
				if (postProcessor != null && !postProcessor.isPostProcessDone()) {
					postProcessor.doPostProcess(this);
				}
				context.mode = Panel.PanelState.DYING;
				iterator.remove();
				dyingPanels.add(context);
			}
		}
	}

	/**
	 * Finishes and moves to dying every entry except main-route entries and the given id;
	 * placeholders are dropped. With -1 only main-route entries survive.
	 */
	private void killPanelsExcept(int panelId) {
		final ListIterator<PanelContext> iterator = livePanels
				.listIterator(livePanels.size());
		while (iterator.hasPrevious()) {
			final PanelContext context = iterator.previous();
			if (context.mode == Panel.PanelState.FAKEDIED) {
				iterator.remove();
			} else {
				if (context.panelId != RouteUtils.mainid (panelInfos)&& context.panelId != panelId) {
					context.panel.getActivity().finish();
					TaoLog.Logd("PanelManager", String.format("killLivePanel %s", context.name));
					final PostProcessor postProcessor = RouteUtils.getpostproxy(panelInfos,
							context.panelId);
					if (postProcessor != null
							&& !postProcessor.isPostProcessDone()) {
						postProcessor.doPostProcess(this);
					}
					context.mode = Panel.PanelState.DYING;
					iterator.remove();
					dyingPanels.add(context);
				}

			}
		}
	}

	/**
	 * 检查指定Panel是否在列表的位置
	 * 
	 * @param panel
	 * @return 找不到返回-1，否则返回位置
	 */
	private int indexOfPanel(Panel panel) {
		// Compares by identity, so a placeholder whose panel reference was cleared never matches a
		// real panel.
		int index = 0;
		for (PanelContext context : livePanels) {
			if (context.panel == panel) {
				return index;
			}
			index++;
		}
		return -1;
	}

	/**
	 * Returns the bottom-most entry with the id, including placeholders, or -1.
	 */
	private int indexOfPanelId(int panelId) {
		int index = 0;
		for (PanelContext context : livePanels) {
			if (context.panelId == panelId) {
				return index;
			}
			index++;
		}

		return -1;
	}

	/**
	 * 检查指定Panel是否在DYING表的位置
	 * 
	 * @param panel
	 * @return 找不到返回-1，否则返回位置
	 */
	private int indexOfDyingPanel(Panel panel) {
		// Identity comparison, as in indexOfPanel.
		int index = 0;
		for (PanelContext context : dyingPanels) {
			if (context.panel == panel) {
				return index;
			}
			index++;
		}
		return -1;
	}

	/**
	 * Counts only LIVE entries; placeholders are ignored, which is why the 15-entry cap in
	 * bindPanel is not reached again by converting entries.
	 */
	private int countLivePanels() {
		int count = 0;
		for (PanelContext context : livePanels) {
			count = (context.mode == Panel.PanelState.LIVE) ? count + 1 : count;
		}

		return count;
	}

	/**
	 * Creates a LIVE entry at the top. Stored extras are moved out of panelBundles so each start's
	 * Bundle is attached once; without stored extras context.extras stays unset.
	 */
	private void addPanel(Panel panel) {
		PanelContext context = new PanelContext();
		context.panelId = panel.getPanelID();
		context.name = RouteUtils.name(panelInfos, context.panelId);
		context.panel = panel;
		context.mode = Panel.PanelState.LIVE;
		int panelId = panel.getPanelID();
		Bundle extras = panelBundles.get(panelId);
		if (extras != null) {
			context.extras = extras;
			panelBundles.remove(panelId);
		}

		livePanels.add(context);
	}

	/**
	 * Calls overridePendingTransition through the reflected Method; nothing happens when it is
	 * null, and any invocation exception is printed and swallowed.
	 */
	@SuppressWarnings("unchecked")
	private void invokeOverrideTransition(
			@SuppressWarnings("rawtypes") final Activity activity,
			int enterAnim, int exitAnim) {
		try {
			if (overrideTransitionMethod != null) {
				overrideTransitionMethod.invoke(activity, enterAnim, exitAnim);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Debug dump of both lists in order, with index, id, name, panel and mode; it does not change
	 * any state.
	 */
	private void logPanelStack() {
		if (livePanels.size() > 0 || dyingPanels.size() > 0) {
			TaoLog.Logd("PanelManager", "================panel stack================");
		}
		if (livePanels.size() > 0) {
			TaoLog.Logd("PanelManager", "-----------live panel ----------------");
			int p = 0;
			for (PanelContext context : livePanels) {
				TaoLog.Logd("PanelManager", String.format("[%d]: id:%d  name:%s  ipanel:%s  status:%s \r\n",
						p, context.panelId, context.name, context.panel,
						context.mode.toString()));
				p++;
			}
		}

		if (dyingPanels.size() > 0) {
			TaoLog.Logd("PanelManager", "-----------dying panel---------------");
			int p = 0;
			for (PanelContext context : dyingPanels) {
				TaoLog.Logd("PanelManager", String.format("[%d]: id:%d  name:%s  ipanel:%s  status:%s \r\n",
						p, context.panelId, context.name, context.panel,
						context.mode.toString()));
				p++;
			}
		}

		if (livePanels.size() > 0 || dyingPanels.size() > 0) {
			TaoLog.Logd("PanelManager", "==========================================");
		}
	}

	/**
	 * Fired after a panel binds; oldPanelId is always -1 from bindPanel.
	 */
	public static interface PanelChangeListener {
		public void OnPanelChange(int oldPanelId, int newPanelId);
	}

	/**
	 * Fired before a target activity is started or a back is performed, with the source and
	 * destination ids.
	 */
	public static interface PanelPrepareChangeListener {
		public void OnPanelPrepareChange(int oldPanelId, int newPanelId);
	}

	/**
	 * PostProcessors receive this as their listener, but completion changes no state here.
	 */
	@Override
	public void onPostProcessDone() {
	}

	/**
	 * Resumes a switch held by a PreProcessor through switchPanel, using the same id and extras
	 * that were given to doPreProcess.
	 */
	@Override
	public void onPreProcessDone(int panelId, Bundle extras) {
		switchPanel(panelId, extras);
	}

	/**
	 * Creates the map on first use; a repeated key replaces the earlier value.
	 */
	public void setPanelContext (String key, Object o) {
		if (null == panelContext) {
			panelContext = new HashMap<String, Object> ();
		}
		panelContext.put(key, o);
	}

	/**
	 * Returns null both when nothing was ever stored and when the key is absent.
	 */
	public Object getPanelContext (String key) {
		if (null == panelContext) {
			return null;
		} else {
			return panelContext.get(key);
		}
	}
}
