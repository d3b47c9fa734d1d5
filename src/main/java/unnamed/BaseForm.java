/*
 * Builds and drives a form screen from JSON. parse reads form-level flags and block definitions,
 * and renderForm inflates the block views into the layout. A global-layout callback then calls
 * startForm, which runs only once: it aligns input labels, fires a value-changed event, runs the
 * on-load action and starts the form's Lua script. User and script events flow through onEvent,
 * which records statistics, handles home-switch and hint events itself, and hands every other
 * event to a PayEventHandler built during parse. The class also serves as element locator and
 * script host, answering lookups by id or attribute from the BlockManager's elements.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.pay.GlobalConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.LuaError;

public abstract class BaseForm extends FormWindow
  implements ElementLocator, ScriptHost
{
  /**
   * Top-level containers parsed from the form's blocks array. renderForm may permanently remove
   * title and bottom entries from it in scroll mode, and dispose nulls it.
   */
  private List<ContainerElement> blocks = null;
  /**
   * Sub-form definitions keyed by name, kept unparsed until loadSubForm asks for one.
   */
  private JsonObject subFormsJson = null;
  private ScriptRunner luaExecutor;
  private ViewGroup tipsContainer;
  /**
   * Shared by all form instances and reset by every constructor. Once a SwitchHint event has shown
   * a hint, further SwitchHint events return false until a new form is created.
   */
  protected static boolean guideShown = false;
  protected boolean showGuide = false;
  protected boolean fullScreen;
  protected boolean scroll = false;
  protected boolean needOnBack = false;
  private boolean disableBack = false;
  /**
   * Created lazily by loadSubForm and reused for later sub-form names; DelayedFormFill also
   * assigns it directly.
   */
  RotatingMiniWindowForm subForm;
  private String imageUrl;
  protected BlockManager blockManager = new BlockManager();

  Map<String, int[]> elementSizes = new HashMap();

  protected BaseForm(FormContext formContext)
  {
    super(formContext);
    this.started = false;
    this.disableBack = false;
    // Resetting the static flag here lets each new form show a hint again.
    guideShown = false;
  }

  public ScriptRunner getLuaExcutor()
  {
    return this.luaExecutor;
  }

  public void setLuaExcutor(ScriptRunner executor)
  {
    this.luaExecutor = executor;
  }

  public ViewGroup getTipsContainer()
  {
    return this.tipsContainer;
  }

  public void setTipsContainer(ViewGroup tipsContainer)
  {
    this.tipsContainer = tipsContainer;
  }

  /**
   * Reads options from the nested "form" object after the superclass has parsed the common fields.
   * guide, scroll and needOnback keep their current values when the key is absent, while type,
   * disableBack and image are always overwritten. The PayEventHandler is built last so it receives
   * the flags just parsed.
   */
  public void parse(JsonObject forminfo) throws AppErrorException
  {
    super.parse(forminfo);
    JsonObject formJson = forminfo.optJSONObject("form");
    if (formJson.has("guide")) {
      this.showGuide = formJson.optBoolean("guide");
    }
    // Only the exact type value "fullscreen" turns on full-screen rendering.
    this.fullScreen = TextUtils.equals(formJson.optString("type"), "fullscreen");
    this.disableBack = formJson.optBoolean("disableBack");
    this.imageUrl = formJson.optString("image");
    // The manager that parses the blocks is the same one that getElements, getById and the input
    // helpers query later.
    this.blocks = this.blockManager.parseBlocks(this, formJson.optJSONArray("blocks"));
    if (formJson.has("scroll")) {
      this.scroll = formJson.optBoolean("scroll");
    }
    if (formJson.has("needOnback")) {
      this.needOnBack = formJson.optBoolean("needOnback");
    }
    this.payEventHandler = new PayEventHandler(this.payContext, this.payParams, this.disableBack, this.fullScreen, this.needOnBack);
  }

  public void parseSubForms(JsonObject formsJson)
  {
    this.subFormsJson = formsJson;
  }

  /**
   * Picks the block container inside the scroll view or the plain one, depending on the scroll
   * flag, and makes it visible. The layout must contain the chosen id.
   */
  protected LinearLayout getBlocksLayout(View guideLayout)
  {
    LinearLayout linBlocks = null;
    if (this.scroll)
      linBlocks = (LinearLayout)guideLayout.findViewById(ResourceUtil.getId("mini_scroll_linBlocksConpent"));
    else {
      linBlocks = (LinearLayout)guideLayout.findViewById(ResourceUtil.getId("mini_linBlocksConpent"));
    }
    linBlocks.setVisibility(View.VISIBLE);
    return linBlocks;
  }

  /**
   * Rebuilds the form UI. It removes stale children of the content layout, refills the blocks
   * container, and in scroll mode moves the title and bottom blocks out of the scroll area. Screen
   * marquee views are appended to the content layout. The global-layout listener added at the end
   * is what later starts the form.
   */
  protected void renderForm(Activity activity, ViewGroup guideLayout, ViewGroup contentLayout)
  {
    int childCount;
    if (contentLayout != null) {
      childCount = contentLayout.getChildCount();
      // Walks backwards so that removing a child does not shift the indices still to be visited.
      // The mini_layout root and the guide layout are kept, and a sub-form window removes nothing.
      for (int i = childCount - 1; i >= 0; i--) {
        View childView = contentLayout.getChildAt(i);

        if ((childView.getId() != ResourceUtil.getId("mini_layout")) && (childView.getId() != guideLayout.getId()) && (!(this instanceof RotatingMiniWindowForm)))
        {
          contentLayout.removeView(childView);
        }
      }
    }
    List marqueelist;
    View view;
    this.activity = activity;
    LinearLayout linBlocks = getBlocksLayout(guideLayout);
    // Blocks are re-added from scratch each time, so a second render does not duplicate views.
    linBlocks.removeAllViews();
    KeyboardManager.hideKeyboard(this.activity, null);
    if (this.blocks != null) {
      if (this.scroll) {
        // In scroll mode the title and bottom blocks are placed outside the scrolling area
        ContainerElement firstBlock = this.blocks.get(0);
        if ((firstBlock instanceof BaseBlockComponent) && (TextUtils.equals(firstBlock.getContentType(), "title")))
        {
          // Removing the title from the list means a later renderForm no longer sees it, so the
          // title is moved only on the first render.
          this.blocks.remove(firstBlock);
          LinearLayout titleBlock = (LinearLayout)guideLayout.findViewById(ResourceUtil.getId("mini_title_block"));

          titleBlock.addView(firstBlock.getView(this.activity, titleBlock, this.fullScreen));
        }
        // The emptiness check covers a list whose only block was the title just removed.
        ContainerElement lastBlock = this.blocks.isEmpty() ? null : this.blocks.get(this.blocks.size() - 1);
        if ((lastBlock instanceof BaseBlockComponent) && (TextUtils.equals(lastBlock.getContentType(), "bottom")))
        {
          this.blocks.remove(lastBlock);
          LinearLayout bottomBlock = (LinearLayout)guideLayout.findViewById(ResourceUtil.getId("mini_bottom_block"));

          bottomBlock.addView(lastBlock.getView(this.activity, bottomBlock, this.fullScreen));
        }
      }

      // Collects views that blocks want placed at screen level. They are added to contentLayout
      // only after all blocks, and are dropped when contentLayout is null.
      marqueelist = new ArrayList();
      Iterator blockIterator = this.blocks.iterator();
      while (blockIterator.hasNext()) {
        ContainerElement block = (ContainerElement)blockIterator.next();
        view = block.getView(activity, linBlocks, this.fullScreen);
        linBlocks.addView(view);
        block.getScreenMarqueeList();
        if (block.getScreenMarqueeList() != null) {
          marqueelist.addAll(block.getScreenMarqueeList());
        }
      }
      if (marqueelist.size() > 0) {
        if (contentLayout != null) {
          childCount = marqueelist.size();
          for (int i = 0; i < childCount; i++) {
            contentLayout.addView((View)marqueelist.get(i));
          }
        }
      }
    }
    // Each render adds another listener. The started flag in startForm keeps repeated layout
    // passes from restarting the form.
    linBlocks.getViewTreeObserver().addOnGlobalLayoutListener(new FormLayoutListener(this));
  }

  /**
   * Returns false when the event, form context or pay handler is missing. Otherwise it first
   * records a statistic for the event kind; ValueChanged and LocalDismiss events, and actions with
   * empty text, record nothing. It then dispatches: SwitchHome simulates a back key press,
   * SwitchHint shows a hint sub-form once per guideShown reset, and every other kind goes to the
   * PayEventHandler, whose result is returned.
   */
  public boolean onEvent(Object sender, Event event)
  {
    boolean ret = true;
    if ((event != null) && (this.formContext != null) && (this.payEventHandler != null)) {
      String tradeNo = this.formContext.getTradeNo();
      EventType2 type = event.getEventType();
      // A submit stores the event's net error code and clears the shared network-error flag before
      // the request is handled.
      if (type.kind == EventType2.ActionKind.Submit) {
        String netErrorCode = type.getNetErrorCode();
        NetworkErrorState.getInstance().setNetErrorCode(netErrorCode);
        NetworkErrorState.getInstance().setNetError(false);
      }
      if (type.kind == EventType2.ActionKind.Back) {
        StatisticsUtils.UC_JJ_06(GlobalConstant.APPID, this.formName, tradeNo);
      } else if (type.kind == EventType2.ActionKind.Exit) {
        StatisticsUtils.UC_JJ_08(GlobalConstant.APPID, this.formName, tradeNo);
      } else if (type.kind == EventType2.ActionKind.SwitchHint) {
        StatisticsUtils.UC_JJ_07(GlobalConstant.APPID, tradeNo);
      }
      else if ((type.kind != EventType2.ActionKind.ValueChanged) && (type.kind != EventType2.ActionKind.LocalDismiss)) {
        String action = type.getAction();
        if (!TextUtils.isEmpty(action)) {
          // Commas in the action are replaced before logging, so "a,b" is recorded as "a%20b".
          StatisticsUtils.UC_JJ_04(GlobalConstant.APPID, this.formName, action.replaceAll(",", "%20"), tradeNo);
        }
      }
      if (EventType2.ActionKind.SwitchHome == type.kind) {
        // Key code 4 is the back key and action 0 is a key-down, so the activity reacts as if the
        // user pressed back.
        this.activity.onKeyDown(4, new KeyEvent(0, 4));
      } else if (type.kind == EventType2.ActionKind.SwitchHint) {
        if (guideShown) {
          return false;
        }
        guideShown = true;
        ret = showHint(type.getAction());
      }
      else {
        ret = this.payEventHandler.handleEvent(sender, event, this.formShower, this.activity, this.formContext, this, this.extra);
      }
    } else {
      ret = false;
    }
    return ret;
  }

  /**
   * Requires a sub-form to exist. It is disposed and dropped, so the next loadSubForm creates a
   * fresh one.
   */
  protected void disposeSubForm()
  {
    this.subForm.dispose();
    this.subForm = null;
  }

  /**
   * Disposes every block, then drops references and disposes the resource manager and any script
   * runner. The keyboard is hidden before the activity reference is cleared, because hiding needs
   * the activity.
   */
  public void dispose() {
    if (this.blocks != null) {
      for (ContainerElement block : this.blocks) {
        block.dispose();
      }
    }
    this.blocks = null;
    this.blockManager = null;
    this.formShower = null;
    this.extra = null;
    FormResourceManager.getInstance().dispose();
    if (this.luaExecutor != null) {
      this.luaExecutor.dispose();
      this.luaExecutor = null;
    }
    KeyboardManager.hideKeyboard(this.activity, null);
    this.activity = null;
  }

  /**
   * Returns null once dispose has cleared the manager.
   */
  public final List<BaseElement<?>> getElements()
  {
    return this.blockManager != null ? this.blockManager.getElements() : null;
  }

  protected final List<ContainerElement> getBlocks()
  {
    return this.blocks;
  }

  /**
   * Returns null when no sub-form definition has the given name. Otherwise the single cached
   * RotatingMiniWindowForm is reused and reparsed. The definition is wrapped under a "form" key
   * because parse reads it from there. A JSON error is only logged, and the window is still
   * returned.
   */
  protected RotatingMiniWindowForm loadSubForm(String subFormName) throws AppErrorException
  {
    RotatingMiniWindowForm window = null;
    if ((this.subFormsJson != null) && (this.subFormsJson.has(subFormName))) {
      JsonObject subformJson = this.subFormsJson.optJSONObject(subFormName);
      if (this.subForm == null) {
        this.subForm = new RotatingMiniWindowForm(this.formContext);
      }
      JsonObject formJson = new JsonObject();
      try {
        formJson.put("form", subformJson);
        this.subForm.parse(formJson);
      } catch (JSONException e) {
        LogUtils.printExceptionStackTrace(e);
      }
      window = this.subForm;
    }
    return window;
  }

  public final void setFormShower(FormShower formShower) {
    this.formShower = formShower;
  }

  /**
   * The first action parameter names the sub-form to show; an empty name returns false. The
   * keyboard is hidden first, and DelayedFormFill fills the sub-form 200 ms later on the UI
   * thread.
   */
  private boolean showHint(String action)
  {
    boolean ret = false;
    String[] params = ActionParser.getActionParams(action);
    String paramFormName = params[0];
    if (!TextUtils.isEmpty(paramFormName)) {
      Activity activity = this.activity;
      ViewGroup content = (ViewGroup)activity.findViewById(ResourceUtil.getId("mini_layout"));
      ViewUtils.hideKeybroad(content.getWindowToken(), activity);

      content.postDelayed(new DelayedFormFill(this, paramFormName, activity, content), 200L);

      ret = true;
    }
    return ret;
  }

  protected void refresh()
  {
    super.refresh();
  }

  /**
   * The second action parameter refers to a target. If it names an element and the first element
   * with that name is an input, that input's formatted text is merged into the parameter before
   * performAction runs. If the first matching element is not an input, the search stops and the
   * parameter is left as it was.
   */
  protected void handleAction(Event event)
  {
    EventType2 eventType = event.getEventType();
    String action = eventType.getAction();
    String[] actionParams = ActionParser.getActionParams(action);
    String targetName = actionParams[1];
    String elementName = ActionParser.getElementName(targetName);
    if (!TextUtils.isEmpty(elementName)) {
      // The first element with the referenced name supplies its formatted text, if it is an input
      List<BaseElement<?>> elements = getElements();
      for (BaseElement element : elements) {
        if (TextUtils.equals(elementName, element.getName())) {
          if (!(element instanceof InputElement))
            break;
          InputElement input = (InputElement)element;
          actionParams[1] = ActionParser.merge(targetName, input.getFormatText());

          break;
        }
      }
    }

    performAction(eventType, actionParams);
  }

  /**
   * Runs at most once per form, triggered by the first global layout pass. Label widths are synced
   * before the initial ValueChanged event. The on-load action is then dispatched or scheduled, and
   * the Lua script starts last.
   */
  void startForm() {
    if (!this.started) {
      this.started = true;
      syncLabelWidths();
      onEvent(null, new Event(new EventType2(EventType2.ActionKind.ValueChanged)));
      triggerDefaultAction();
      runLuaScript();
    }
  }

  /**
   * Does nothing without an on-load action. With a positive delay, the action is sent as a type 15
   * message for this form's biz id and later run by ActionDispatchRunnable; otherwise its events
   * go to onEvent at once.
   */
  protected void triggerDefaultAction()
  {
    if (this.onLoadAction != null)
      if (this.onLoadDelay > 0) {
        MspMessage message = new MspMessage();
        message.bizId = this.formContext.getBizId();
        message.type = 15;
        message.obj = new ActionDispatchRunnable(this);
        MessageDispatcher3.getInstance().distributeMessage(message, this.onLoadDelay);
      }
      else
      {
        EventType2[] eventTypes = EventType2.getActionType(this.onLoadAction);
        onEvent(this, eventTypes);
      }
  }

  /**
   * Two passes align the input labels. The first pass feeds each input the running value and keeps
   * what it returns; the second pass hands the final value to every input. For example, if the
   * first-pass calls return 80, 120 and 120, each input then receives 120.
   */
  private void syncLabelWidths()
  {
    List<InputElement> syncs = new ArrayList();
    int max = 0;
    for (BaseElement element : getElements()) {
      if ((element instanceof InputElement)) {
        InputElement inputElement = (InputElement)element;
        max = inputElement.syncLabelWidth(max);
        syncs.add(inputElement);
      }
    }
    for (InputElement inputElement : syncs)
      inputElement.syncLabelWidth(max);
  }

  /**
   * These UI-thread helpers post runnables that read the block manager only when they run, so a
   * form disposed in between makes them do nothing.
   */
  public void clearInputView()
  {
    this.activity.runOnUiThread(new ClearInputRunnable(this));
  }

  public void showInputMethod()
  {
    this.activity.runOnUiThread(new FocusFirstInputRunnable(this));
  }

  /**
   * Unlike the other helpers, it first checks the activity and manager, so after dispose it posts
   * nothing.
   */
  public void hideInputMethod()
  {
    if ((this.activity != null) && (this.blockManager != null))
      this.activity.runOnUiThread(new HideKeyboardRunnable(this));
  }

  public void clearSpwdInput()
  {
    this.activity.runOnUiThread(new ClearWeakInputsRunnable(this));
  }

  protected RotatingMiniWindowForm getSubForm()
  {
    return this.subForm;
  }

  public void submit()
  {
  }

  public void toast(String msg)
  {
    if (this.formShower != null)
      this.formShower.showToast(msg);
  }

  public void dismiss()
  {
    onEvent(null, new Event(new EventType2(EventType2.ActionKind.Dismiss)));
  }

  /**
   * Sends a Back event, so it is logged and handled exactly like the user going back.
   */
  public void exit()
  {
    onEvent(null, new Event(new EventType2(EventType2.ActionKind.Back)));
  }

  public void open(String subForm, String userData)
  {
    openForm(subForm, userData);
  }

  public void alert(String title, String message)
  {
  }

  public void confirm(String title, String message, String positiveText, String positiveAction, String negativeText, String negativeAction, String cancelAction)
  {
  }

  public Activity getContext()
  {
    return this.activity;
  }

  /**
   * Builds a ReadSms event with the query form as its action and the parsed rules as its source
   * JSON. If the rules are invalid JSON, the error is logged and the event is still sent without
   * them.
   */
  public void readSms(String queryForm, String rules)
  {
    EventType2 eventType = new EventType2(EventType2.ActionKind.ReadSms);
    eventType.setAction(queryForm);
    try {
      eventType.setSourceJson(new JsonObject(rules));
    } catch (JSONException e) {
      LogUtils.printExceptionStackTrace(e);
    }
    onEvent(null, new Event(eventType));
  }

  /**
   * Returns null for a null or empty id, after dispose, or when the id maps to an element that is
   * not a ViewElement.
   */
  public ViewElement getById(String elementId)
  {
    ViewElement viewElement = null;
    if ((elementId != null) && (!"".equals(elementId)))
    {
      if ((this.blockManager != null) && (this.blockManager.elementMap != null) && (this.blockManager.elementMap.containsKey(elementId)))
      {
        BaseElement element = (BaseElement)this.blockManager.elementMap.get(elementId);
        if ((element instanceof ViewElement)) {
          viewElement = (ViewElement)element;
        }
      }
    }
    return viewElement;
  }

  /**
   * Returns null for a null or empty attribute name, and also when there are no elements.
   * Otherwise it returns a list, possibly empty, of view elements whose attribute matches
   * attrValue.
   */
  public List<ViewElement> getByAttr(String customAttr, String attrValue)
  {
    List viewElements = null;
    if ((customAttr == null) || ("".equals(customAttr))) {
      return null;
    }

    List elements = getElements();
    if (elements != null) {
      viewElements = new ArrayList();
      for (int i = 0; i < elements.size(); i++) {
        BaseElement element = (BaseElement)elements.get(i);
        if ((element instanceof ViewElement)) {
          ViewElement viewElement = (ViewElement)element;
          String attr = viewElement.attr(customAttr);

          // A null attrValue matches only elements whose attr returns null; a non-null value needs
          // an equal string.
          boolean equals = (attrValue == null) && (attr == null);
          boolean same = (attr != null) && (attr.equals(attrValue));
          if ((equals) || (same)) {
            viewElements.add(viewElement);
          }
        }
      }
    }
    return viewElements;
  }

  /**
   * Stops at the first element that fails verify, so later elements are not checked. With no
   * elements, the form counts as valid.
   */
  public boolean validate()
  {
    List<BaseElement<?>> elements = getElements();
    boolean result = true;
    if (elements != null) {
      for (BaseElement element : elements)
        if (!element.verify()) {
          result = false;
          break;
        }
    }
    return result;
  }

  /**
   * Does nothing for a null or empty script. The loader gets this form twice, once as element
   * locator and once as script host. Lua errors go to the script error handler and other
   * exceptions are only logged, so a failing script never aborts startForm.
   */
  private void runLuaScript()
  {
    if ((this.luaScript != null) && (!"".equals(this.luaScript))) try {
        ScriptLoader reader = new ScriptLoader(this, this);
        reader.load(this.luaScript);
        this.luaExecutor = new ScriptRunner(reader);
        this.luaExecutor.execute();
      } catch (LuaError error) {
        ScriptErrorHandler.handle(error);
      } catch (Exception e) {
        LogUtils.printExceptionStackTrace(e);
      }
  }
}
