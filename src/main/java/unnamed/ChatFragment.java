/*
 * Shows a one-to-one chat with the contact named in the fragment arguments, inside a dialog-hosted
 * parent when there is one. The chat is only built once the current account is logged in.
 * initAccountChat works out the target user id and may wait for an asynchronous sub-account
 * redirect; initConversation then loads the first page of messages and wires up the input, list,
 * recorder and listeners. Helper callback and Runnable classes keep a reference to this fragment,
 * reach its package-private fields, and post their UI work through the shared handler. Touches on
 * the record control drive a start, stop and cancel cycle guarded by isRecordIdle.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.wangxin.view.WxChatInputView;
import com.taobao.apad.wangxin.view.WxRecordMicView;
import com.taobao.apad.wangxin.view.widget.pulltorefresh.PullToRefreshListView;
import com.veltara.injector.InjectView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@PageConfig(utName = R.string.ut_aliwangwangchat)
public class ChatFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Filled by the injector from the given view ids; the package-private views here are also read
     * by helper classes such as RefreshCompleteCallback and the login tasks.
     */
    @InjectView(R.id.chat_listview) PullToRefreshListView refreshListView;
    @InjectView(R.id.inputView) WxChatInputView inputView;
    @InjectView(R.id.item_area) private RelativeLayout itemLayout;
    @InjectView(R.id.shop_area) private RelativeLayout shopLayout;

    @InjectView(R.id.text_chat_nick) private TextView userIdText;
    @InjectView(R.id.text_chat_signature) private TextView signatureText;

    @InjectView(R.id.image_chat_mode) private ImageView chatModeIcon;
    @InjectView(R.id.img_goback) private View closeButton;
    @InjectView(R.id.record_mic_view) private WxRecordMicView recordMicView;
    @InjectView(R.id.btn_shop) private ImageView shopButton;
    private View popupView;

    private PopupWindow popupWindow;
    private PopupWindow maskWindow;

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment;
     * helpers post their UI work here.
     */
    Handler handler = new Handler();

    /**
     * Replaced on every showLoadingDialog call, so dismissLoadingDialog only dismisses the most
     * recent dialog.
     */
    Dialog loadingDialog;


    ListView listView;
    ChatAdapter chatAdapter;

    private WangxinAccount currentAccount;
    private ConversationManager2 conversationManager;
    private ContactManager3 contactManager;

    Conversation conversation;
    String toUserId;
    /**
     * List returned for the first page and handed to ChatAdapter; later refreshes only notify the
     * adapter and never reassign this field.
     */
    List<Message2> messages;

    private VoiceRecorder voiceRecorder;
    /**
     * Number of messages asked for by the first getMessages call.
     */
    private final int pageSize = 20;

    private LoginStateChecker loginHelper;
    private Rect micRect;

    /**
     * Callback objects are created once per fragment instance, and each keeps a back reference to
     * this fragment.
     */
    private View.OnLongClickListener longClickListener = new MessageLongClickListener(this);
    private LoginStateChecker.LoginCallback loginCallback = new AutoLoginListener(this);
    private ResultCallback2 reloadCallback = new ReloadCallback(this);

    ResultCallback2 refreshCallback = new RefreshCompleteCallback(this);
    private ResultCallback2 modeSwitchCallback = new ModeSwitchCallback(this);
    private ResultCallback2 contactCallback = new ContactCallback(this);
    private ResultCallback2 subAccountRedirectCallback = new SubAccountRedirectCallback(this);
    private ResultCallback2 messageCallback = new MessageCallback(this);

    /**
     * Added to the conversation in initConversation and removed in onDestroyView.
     */
    private Conversation.ConversationListener conversationListener = new ConversationListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    /**
     * Order matters: listView and loginHelper must be set before initAccountChat, because
     * initConversation uses listView, and onResume and onDestroyView use loginHelper.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 设置弹出输入法的模式
        Fragment parentFragment = getParentFragment();
        // Only with a DialogFragment parent that has a live dialog: the keyboard stays hidden on
        // open, and the window resizes when it appears.
        if (parentFragment instanceof DialogFragment) {
            Dialog dialog = ((DialogFragment) parentFragment).getDialog();
            if (dialog != null) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // 拦截back事件
                dialog.setOnKeyListener(new ChatDialogKeyListener(this));
            }
        }

        listView = refreshListView.getRefreshableView();
        loginHelper = new LoginStateChecker(loginCallback);

        // 初始化对应的账号
        if (currentAccount == null) {
            currentAccount = WangxinManager.getInstance().getCurrentAccount();
        }
        if (currentAccount != null && currentAccount.getWXContext().getLoginState() == CloudConstants.LoginState.success) {
            initAccountChat();
        }

        updateLayoutHeight();
    }

    /**
     * Sets the chat_container height from the screen height. Landscape uses the full height.
     * Portrait uses 65% for heights in (1280, 2560], 70% in (1024, 1280], and 80% otherwise. For
     * example, portrait 1920 gives (int)(1920*0.65)=1248, and 1280 gives 896.
     */
    private void updateLayoutHeight() {
        int height = 0;
        View containerLayout = getView().findViewById(R.id.chat_container);
        int screenHeight = APadApplication.getScreen().height;

        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (screenHeight > 1280 && screenHeight <= 2560) {
                height = (int) (screenHeight * 0.65);
            } else if (screenHeight > 1024 && screenHeight <= 1280) {
                height = (int) (APadApplication.getScreen().height * 0.7);
            } else {
                height = (int) (screenHeight * 0.8);
            }
        }else {
            height = screenHeight;
        }
        containerLayout.getLayoutParams().height = height;
    }

    private void refreshInput() {
        if (inputView != null) {
            inputView.onConfigurationChanged();
        }
    }

    /**
     * Recomputes the container height for the new orientation and lets the input view adapt to it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateLayoutHeight();
        refreshInput();
    }

    /**
     * Returns true only when it actually hid an open emoji selector, which is what lets
     * ChatDialogKeyListener consume Back.
     */
    final boolean closeEmojiSelector() {
        if (inputView != null && inputView.isEmojiSelectorOpen()) {
            inputView.hideEmojiSelector();
            return true;
        }
        return false;
    }

    /**
     * The dialog is built at once but shown later by ShowDialogRunnable on the handler; the
     * factory's third argument is the inverse of cancelable.
     */
    void showLoadingDialog(String title, boolean cancelable) {
        loadingDialog = LoadingDialogs.createLoadingDialog(MainActivity.getInstance(), title, !cancelable);
        handler.post(new ShowDialogRunnable(this));
    }

    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the update when the login check fails, or before initAccountChat has set
        // contactManager.
        if (!loginHelper.checkLoginState() || contactManager == null) {
            return;
        }
        // 更新状态图标和个性签名
        Contact contact = contactManager.getContact(toUserId);
        // Refreshes the status icon, the signature and the shop area from the contact the manager
        // holds for toUserId.
        updateModeIcon(contact.getOnlineStatus());
        updateSignature(contact);
        updateShopButton(contact);
    }

    @Override
    public void onDestroyView() {
        // Teardown mirrors setup: detach the conversation listener, release the login checker,
        // drop the picture event subscription, stop the recorder and clear the adapter.
        super.onDestroyView();
        TaoLog.Logd("wx", "chat onDestroyView");
        if (conversation != null) {
            conversation.removeListener(conversationListener);
        }
        loginHelper.recycle();
        APadApplication.me().unregisterEventListener(this);

        // 停止录音
        if (voiceRecorder != null) {
            voiceRecorder.recycle();
            voiceRecorder = null;
        }
        // With recordMicView null, the start, stop and cancel record methods return early from now
        // on.
        recordMicView = null;
        micRect = null;
        if (chatAdapter != null) {
            chatAdapter.clear();
        }
    }

    /**
     * 聊天页面初始化
     */
    final void initAccountChat() {
        // The account is read again and the window is closed if there is no logged-in account.
        currentAccount = WangxinManager.getInstance().getCurrentAccount();
        if (currentAccount == null || currentAccount.getWXContext().getLoginState() != CloudConstants.LoginState.success) {
            XRouter.cancleWindow();
            return;
        }
        currentAccount = WangxinManager.getInstance().getCurrentAccount();

        conversationManager = currentAccount.getConversationManager();
        contactManager = currentAccount.getContactManager();
        toUserId = "";

        // toUserId comes from to_userid; if that is empty, it is built from to_nick with
        // AccountUtils.addCnhHupanPrefix. An empty result closes the window.
        Bundle bundle = getArguments();
        toUserId = bundle.getString("to_userid");
        // 没有cnhhupan则需要有昵称
        if (TextUtils.isEmpty(toUserId)) {
            String toNick = bundle.getString("to_nick");
            if (!TextUtils.isEmpty(toNick)) {
                toUserId = AccountUtils.addCnhHupanPrefix(toNick);
            }
        }

        if (TextUtils.isEmpty(toUserId)) {
            XRouter.cancleWindow();
        }

        // 子账号重定向
        if (!TextUtils.isEmpty(getItemId()) || !TextUtils.isEmpty(getOrderId())) {
            Map<String, String> extraParam = new HashMap<String, String>();
            String type = "BOUGHT";
            if (!TextUtils.isEmpty(getItemId())) {
                type = "DETAIL";
                extraParam.put("itemId", getItemId());
            } else {
                extraParam.put("orderId", getOrderId());
            }
            String status = bundle.getString("order_status");
            // 显示等待对话框
            showLoadingDialog("", true);
            TaoLog.Logd("wx", "子账号重定向 start");
            contactManager.asyncRedirectChildAccount(toUserId, status, type, extraParam, subAccountRedirectCallback);

        } else {
            // 没有子账号
            try {
                initConversation();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    final void initConversation() {
        // Reuses the existing conversation with toUserId or creates a temporary peer-to-peer one.
        // The first page then loads with reloadCallback, which later redraws and scrolls.
        conversation = conversationManager.getConversation(toUserId);
        if (conversation == null) {
            conversation = conversationManager.createTempConversation(toUserId, ConversationType.P2P.getValue());
        }
        if (conversation != null) {
            conversation.addListener(conversationListener);
        }

        // 初始化列表
        messages = conversation.getMessages(pageSize, reloadCallback);
        // Input, recorder and click listeners are set here rather than in onViewCreated, so they
        // only exist once a conversation is ready.
        inputView.setOnSendListener(new InputSendListener(this));
        inputView.setOnKeyBoradListener(new KeyboardShowListener(this));
        inputView.setRecordListener(this);
        inputView.setActivity(MainActivity.getInstance());

        voiceRecorder = new VoiceRecorder(audioRecordCallback, 60000L, 1000L, 500L);

        shopButton.setOnClickListener(this);
        itemLayout.setOnClickListener(this);
        // INVISIBLE keeps the item area's space in the layout when there is no item id.
        itemLayout.setVisibility(TextUtils.isEmpty(getItemId()) ? View.INVISIBLE : View.VISIBLE);
        userIdText.setText(AccountUtils.getShortUserID(toUserId));

        closeButton.setOnClickListener(this);
        refreshListView.setOnRefreshListener(new RefreshListener(this));

        // 使用listview，并绑定上adapter
        chatAdapter = new ChatAdapter(this, messages, currentAccount, longClickListener);
        listView.setAdapter(chatAdapter);
        listView.setOnScrollListener(scrollListener);
        chatAdapter.notifyDataSetChanged();

        // Any earlier registration is dropped before registering again, since initConversation can
        // run more than once; the handler method is named onPicSelected.
        APadApplication.me().unregisterEventListener(this);
        APadApplication.me().registerEventListener(SubmitPicsEvent.class, this, "onPicSelected");

        // 同步联系人状态
        if (contactManager != null) {
            contactManager.syncContactOnlineStatus(toUserId, modeSwitchCallback);
            // 获取联系人介绍
            contactManager.getDetailContact(toUserId, contactCallback);
        }
    }

    /**
     * Status 0 shows the online image and 1 the offline image; any other value leaves the icon
     * unchanged.
     */
    void updateModeIcon(int status) {
        if (status == 0) {
            chatModeIcon.setBackgroundResource(R.drawable.online);
        } else if (status == 1) {
            chatModeIcon.setBackgroundResource(R.drawable.offline);
        }

    }

    /**
     * 显示签名
     */
    void updateSignature(Contact contact) {
        String signatures = contact.getSignatures();
        if (TextUtils.isEmpty(signatures)) {
            signatureText.setText("");
        } else {
            signatureText.setText(signatures);
        }
    }

    final void updateShopButton(Contact contact) {
        // Shows the shop area when the sellerid argument is non-null or the contact has a
        // non-empty shop URL.
        if (getSellerId() != null || !TextUtils.isEmpty(contact.getShopUrl())) {
            shopLayout.setVisibility(View.VISIBLE);
        } else {
            shopLayout.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Reuses one popup view and window across calls and binds copy and delete to the given message
     * each time. Subtype 0 shows both buttons at 176dp; other subtypes hide copy and its separator
     * and halve the width to 88dp. A full-screen mask window is shown behind the popup. The popup
     * sits centred above the anchor at x = anchorWidth/2 - width/2 and y = -(anchorHeight +
     * popupHeight + 10).
     */
    void showPopupMenu(Message2 msg, View parent) {
        if (popupView == null) {
            popupView = View.inflate(getActivity(), R.layout.popup_chat_message, null);
        }
        View copyBtn = popupView.findViewById(R.id.copy_btn);
        View deleteBtn = popupView.findViewById(R.id.delete_btn);
        View sepImg = popupView.findViewById(R.id.sep_img);

        copyBtn.setOnClickListener(new CopyClickListener(this, msg));
        deleteBtn.setOnClickListener(new DeleteClickListener2(this, msg));
        int width = APadApplication.getScreen().dp2px(176);
        if (msg.getSubType() == 0) {
            copyBtn.setVisibility(View.VISIBLE);
            sepImg.setVisibility(View.VISIBLE);
        } else {
            copyBtn.setVisibility(View.GONE);
            sepImg.setVisibility(View.GONE);
            width = width / 2;
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set so that a touch outside the focusable popup can dismiss
            // it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOnDismissListener(new PopupDismissListener5(this));
            popupWindow.setHeight(APadApplication.getScreen().dp2px(42));
        }
        if (maskWindow == null) {
            View contentView = new RelativeLayout(getActivity());
            contentView.setBackgroundResource(R.color.dialog_loading_bg);
            maskWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            maskWindow.setAnimationStyle(R.style.popup_animation);
        }

        maskWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(parent, parent.getWidth() / 2 - width / 2, -parent.getHeight() -
                popupWindow.getHeight() - 10);

    }

    /**
     * Dismisses both windows; either may still be null if no popup has been shown.
     */
    final void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (maskWindow != null) {
            maskWindow.dismiss();
        }
    }


    /**
     * Reached through the event registration in initConversation. Each selected path is sent as
     * its own image message, in list order.
     */
    public void onPicSelected(SubmitPicsEvent event) {
        ArrayList<String> imagePaths = event.getImagePathList();

        if (imagePaths != null && imagePaths.size() > 0) {
            for (String path : imagePaths) {
                sendImage(path);
            }
        }

    }

    /**
     * Compresses the image and stores the bytes under imagesDir, named by the MD5 of the source
     * path. Writes a 100dp thumbnail under imagesDir/img/, named by the MD5 of the stored path
     * plus _pre. Sends an image message with the stored file's byte size, dimensions and type.
     */
    private void sendImage(String path) {
        byte[] originBytes;

        try {
            originBytes = BitmapCompressor.compressBitmap(path);

        } catch (OutOfMemoryError ex) {
            BitmapCache.getInstance(2).clearCache();
            ToastHelper.showTip("发送图片异常");
            return;
        }

        String binPath = WangWangStoragePaths.imagesDir;
        String binMd5 = Md5Utils.getMD5Value(path);
        AudioFileFactory.writeFile(binPath, binMd5, originBytes);
        long length = originBytes.length;
        String targetFile = binPath + File.separator + binMd5;

        int dp100 = APadApplication.getScreen().dp2px(100);
        Bitmap preBitmap = BitmapCompressor.compressBitmap(targetFile, dp100, dp100);

        // 获取文件类型
        String ext = ImageUtils.getImageType(targetFile);

        // An unknown type stops here, after the full-size file has already been written.
        if (ext == null) {
            ToastHelper.showTip("文件格式未知");
            return;
        }
        // 生成缩略图的路径
        String preMd5 = Md5Utils.getMD5Value(targetFile + "_pre");

        String preImgPath = binPath + "/img/";

        AudioFileFactory.writeBitmap(preImgPath, preMd5, preBitmap, ext);

        Rect rect = ImageUtils.getImageRect(targetFile);

        Message2 msg2 = MessageFactory2.createImageMessag(targetFile, preImgPath + preMd5, rect.width(), rect.height(), (int)length, ext);
        sendMessage(msg2);
    }

    private String getItemId() {
        return getArguments().getString("itemid");
    }

    private String getSellerId() {
        return getArguments().getString("sellerid");
    }

    private String getOrderId() {
        return getArguments().getString("orderid");
    }


    void scrollToBottom(boolean smooth) {

        // Posted after any earlier refresh posts, so the scroll runs once the list has applied
        // them.
        handler.post(new ScrollRunnable(this, smooth));
    }

    final void refreshMessages() {
        // Posts RefreshListRunnable instead of touching the adapter directly, so the redraw runs
        // on the handler's thread.
        handler.post(new RefreshListRunnable(this));
    }

    /**
     * 发送消息
     */
    public void sendMessage(Message2 msg) {
        // The message is only sent when a conversation exists, but the list is still redrawn and
        // scrolled. messageCallback redraws again when the send finishes.
        if (conversation != null) {
            conversation.sendMessage(msg, messageCallback);
        }
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
        scrollToBottom(true);
    }

    // 发送宝贝链接
    private void sendProductLink() {
        // Builds the item page address from the itemid argument and sends it as a plain text
        // message.
        String url = "http://detail.taobao.com/item.htm?id=" + getItemId();

        Message2 msgVendor = MessageFactory2.createTextMessage(url);

        sendMessage(msgVendor);
    }

    private void openShop() {
        // A seller id opens ShopFragment2 with it as seller_id. Otherwise the contact's shop URL,
        // if any, is forwarded in a NavigationRequest.
        String sellerId = getSellerId();
        if (TextUtils.isEmpty(sellerId)) {
            Contact contact = contactManager.getContact(toUserId);
            if (!TextUtils.isEmpty(contact.getShopUrl())) {
                XRouter.forwardPage(new NavigationRequest(3, contact.getShopUrl()));
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("seller_id", sellerId);
            XRouter.forwardPage(new NavigationRequest(ShopFragment2.class).setArgs(bundle));
        }
    }

    /**
     * Down stops any playing voice and starts recording, up stops it, and a move into the mic
     * view's on-screen rectangle cancels it. Always returns false, so the view still receives the
     * events.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (chatAdapter != null) {
                chatAdapter.stopPlayVoice();
            }
            startVoiceRecord();
        } else if (action == MotionEvent.ACTION_UP) {
            stopVoiceRecord();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Once a cancel has set the idle flag, later moves in the same press return here, so a
            // cancel happens at most once.
            if (isRecordIdle) {
                return false;
            }

            float x = event.getRawX();
            float y = event.getRawY();
            // The mic rectangle is measured on the first move and cached until onDestroyView
            // clears it.
            if (micRect == null) {
                micRect = ViewUtils2.getViewAbsoluteLocation(recordMicView);
            }

            // 手指移到录音麦克风区域内则取消录音
            if (micRect.contains((int) x, (int) y)) {
                cancelVoiceRecord();
            }
        }
        return false;
    }

    /**
     * True outside a recording; startVoiceRecord sets it false, and stop or cancel set it back to
     * true.
     */
    private boolean isRecordIdle = true;

    private void startVoiceRecord() {
        // voiceRecorder is null before initConversation and recordMicView is null after
        // onDestroyView; in either state recording does nothing.
        if (recordMicView == null || voiceRecorder == null) {
            return;
        }
        isRecordIdle = false;
        recordMicView.setVisibility(View.VISIBLE);
        voiceRecorder.startRecorder();
    }

    final void stopVoiceRecord() {
        if (recordMicView == null || voiceRecorder == null) {
            return;
        }

        isRecordIdle = true;
        // 不在收集声音
        recordMicView.setVisibility(View.INVISIBLE);
        voiceRecorder.stop();
    }


    private void cancelVoiceRecord() {
        if (recordMicView == null || voiceRecorder == null) {
            return;
        }
        isRecordIdle = true;
        recordMicView.setVisibility(View.INVISIBLE);
        voiceRecorder.cancel();// 不能发送出去
    }

    private ResultCallback2 audioRecordCallback = new AudioRecordCallback(this);

    final void updateVolumeImg() {
        if (recordMicView != null && voiceRecorder != null) {
            // Scales the amplitude with integer division: 16384*7/32768 gives 3, and 32767 gives
            // 6.
            int volumn = voiceRecorder.getAmplitude() * 7 / 32768;
            recordMicView.setVolumeImg(volumn);
        }

    }

    private AbsListView.OnScrollListener scrollListener = new ChatScrollListener(this);

    @Override
    public void onClick(View v) {
        // The close button closes the window, the item area sends the item link and the shop
        // button opens the shop; other ids are ignored.
        switch (v.getId()) {
            case R.id.img_goback:
                XRouter.cancleWindow();
                break;
            case R.id.item_area:
                sendProductLink();
                break;
            case R.id.btn_shop:
                openShop();
                break;
            default:
                break;
        }
    }
}
