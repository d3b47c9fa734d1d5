/*
 * Chat list adapter that maps each message to one of four row layouts (text, voice, image, system)
 * and fills it in. Each row is put on the sent or received side by comparing the author id with
 * the account's own id. While binding, content that is not ready is collected into three
 * insertion-ordered pending sets: link URLs with no cached bitmap, voice messages still in the
 * init download state, and image messages with no cached preview. loadAsyncTask drains those sets
 * by starting download tasks, after passing each set and maxVisibleItemCount to
 * ChatUtils.removeLinkedHashSet. One VoicePlayer is shared by all voice rows, and playingFlipper
 * marks the row whose animation follows playback.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.ui.GoodsFragment;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

public class ChatAdapter extends AsyncLoadAdapter {

    /**
     * Account of the current user: its lid identifies self-sent messages, and it is passed to the
     * download tasks and to the image preview.
     */
    WangxinAccount conversation;
    private VoicePlayer voicePlayer;
    /**
     * Flipper of the voice row most recently started or paused. It is package-visible so
     * MediaCompletionListener can reset it when a clip ends, and it is null until the first voice
     * tap.
     */
    ViewFlipper playingFlipper;
    ChatFragment chatFragment;
    private Context context;
    /**
     * Caller's list, held by reference; getCount, getItem and the shared image click listener all
     * index into it directly.
     */
    List<Message2> messages;
    private SmileyManager smileyManager = SmileyManager.getInstance();
    /**
     * Bitmap cache read for both image previews and link images, looked up by URL.
     */
    private BitmapCache bitmapCache = BitmapCache.getInstance(2);
    /**
     * Pending work gathered during getView. A LinkedHashSet keeps insertion order and drops
     * duplicates, so a row bound several times before the next load still gives a single request.
     */
    private Set<String> pendingLinkImageUrls = new LinkedHashSet<String>();
    private Set<ImageMessage> pendingImageMessages = new LinkedHashSet<ImageMessage>();
    private Set<DownloadableItem> pendingVoiceMessages = new LinkedHashSet<DownloadableItem>();
    private View.OnLongClickListener longClickListener;
    /**
     * Value passed to ChatUtils.removeLinkedHashSet before each pending set is drained; it stays 0
     * until setMaxVisibleItemCount is called.
     */
    private int maxVisibleItemCount;
    /**
     * Emoji size in pixels, computed once as 30 dp on the first text bind; 0 means it has not been
     * computed yet.
     */
    private int emojiSize = 0;
    /**
     * One listener for every image view; it reads the row position from the view tag that
     * bindImageItem sets.
     */
    private View.OnClickListener imageClickListener = new ImageClickListener2(this);

    /**
     * The fragment must already be attached, because the application context is taken from its
     * activity.
     */
    public ChatAdapter(ChatFragment fragment, List<Message2> messageList, WangxinAccount account, View.OnLongClickListener onLongClickListener) {
        this.chatFragment = fragment;
        this.conversation = account;
        this.context = fragment.getActivity().getApplicationContext();
        this.messages = messageList;

        this.longClickListener = onLongClickListener;
        this.voicePlayer = new VoicePlayer();
        // When a clip ends, the completion listener resets the flipper of the row that was
        // playing.
        this.voicePlayer.setOnCompletionListener(new MediaCompletionListener(this));
    }

    /**
     * Stops and recycles the player only while something is playing; an idle player is left as it
     * is.
     */
    public void clear() {
        if (this.voicePlayer != null && this.voicePlayer.isPlaying()) {
            this.voicePlayer.stop();
            this.voicePlayer.recycle();
        }
    }

    /**
     * Drains the three pending sets in turn: link images, then voices, then image previews.
     */
    @Override
    public void loadAsyncTask() {
        loadPendingLinkImages();
        loadPendingVoices();
        loadPendingImages();
    }

    /**
     * Tap handler for one voice row. It chooses between pause, switch and play by using the shared
     * player and the adapter's playingFlipper.
     */
    class VoicePlayClickListener implements View.OnClickListener {

        private VoicePlayer player;
        private DownloadableItem message;
        private ViewFlipper flipper;

        public VoicePlayClickListener(ViewFlipper imageView, DownloadableItem msg, VoicePlayer player) {
            this.flipper = imageView;
            this.message = msg;
            this.player = player;
        }

        @Override
        public void onClick(View view) {
            // Content is either a path inside the audio directory or some other reference.
            // Anything else is mapped to audiosDir plus the name that FileNameUtils.getMD5FileName
            // derives from it.
            String path = message.getContent();
            if (!TextUtils.isEmpty(path)) {
                if (!path.startsWith(WangWangStoragePaths.audiosDir)) {
                    String name = FileNameUtils.getMD5FileName(path);
                    path = WangWangStoragePaths.audiosDir + File.separator + name;
                }
                if (this.player != null) {
                    // Three cases. Tapping the row that is playing pauses it. Tapping another row
                    // while audio plays stops the old row before starting this one. With nothing
                    // playing, this row starts.
                    if (this.player.isPlaying()) {
                        if (playingFlipper == flipper) {
                            playingFlipper = flipper;
                            pauseVoice();
                        } else {
                            // stopVoice must run before playingFlipper is reassigned, so that the
                            // previous row's animation is the one reset.
                            stopVoice();
                            playingFlipper = flipper;
                            playVoice(path);
                        }
                    } else {
                        playingFlipper = flipper;
                        playVoice(path);
                    }
                }
            }
        }

        /**
         * Stops the animation and shows the flipper's first child before pausing the player.
         */
        private void pauseVoice() {
            playingFlipper.stopFlipping();
            playingFlipper.setDisplayedChild(0);
            this.player.pause();
        }

        private void stopVoice() {
            playingFlipper.stopFlipping();
            playingFlipper.setDisplayedChild(0);
            this.player.stop();
        }

        /**
         * playingFlipper must already point at this row's flipper, because the animation is
         * started on it.
         */
        private void playVoice(String path) {
            playingFlipper.startFlipping();
            this.player.play(path);
        }
    }


    /**
     * Tap handler for the failure icon on received voice rows: it restarts the download of the
     * message content with a new DownloadStateTask. A null message, conversation or adapter, null
     * content, or a message that is not a DownloadableItem makes the tap do nothing.
     */
    static class RetryUploadListener implements View.OnClickListener {
        private Message2 message;
        private WangxinAccount conversation;
        private ChatAdapter adapter;

        public RetryUploadListener(Message2 message, WangxinAccount conversation, ChatAdapter adapter) {
            this.message = message;
            this.conversation = conversation;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            try {
                if (message != null && conversation != null && adapter != null) {
                    if (message.getContent() != null) {
                        if (message instanceof DownloadableItem)
                            new DownloadStateTask(adapter, (DownloadableItem) message, conversation).execute(new String[]{message.getContent()});
                    }
                }
            } catch (RejectedExecutionException e) {
                // If the executor rejects the task, the tap is logged and otherwise ignored.
                Logger3.w("ChatAdapter", e);
            }
        }
    }

    /**
     * View references cached on each row through setTag, so rebinding skips findViewById. Fields
     * that a layout does not fill stay null.
     */
    static class BaseHolder {
        TextView timeView;
        ImageView resendIcon;
        ImageView failIcon; //接收失败的图标，可点击重新获取
    }

    static class TextMessageHolder extends BaseHolder {
        TextView receiveText;
        TextView sendText;
        ImageView resendButton; //发送失败的按钮，可点击重新发送
    }

    static class VoiceHolder extends BaseHolder {
        View receiveLayout; //接收的条目
        TextView receiveDuration; //接收语音条目的时间
        ViewFlipper receiveFlipper;
        View sendLayout; //发送的条目
        TextView sendDuration; //发送语音条目的时间
        ViewFlipper sendFlipper;
    }

    /**
     * Not a BaseHolder: system rows have no time label or status icons.
     */
    static class SystemMessageHolder {
        TextView textView;
    }

    static class ImageHolder extends BaseHolder {
        RelativeLayout receiveLayout;
        ImageView receiveImage;
        ProgressBar receiveProgress;
        RelativeLayout sendLayout;
        ImageView sendImage;
        ProgressBar sendProgress;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        // A null list or an out-of-range position gives null instead of throwing.
        if (messages != null && position >= 0 && position < messages.size())
            return messages.get(position);
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the message subtype to a row type: 0 gives text (0); 1, 4, 6 and 7 give image (2);
        // 2 gives voice (1); -3 gives system (3). Any other subtype, or a bad position, falls back
        // to text (0).
        int type = 0;
        if (messages != null && position >= 0 && position < messages.size()) {
            final Message2 message = messages.get(position);
            switch (message.getSubType()) {
                case 0:
                    type = 0;
                    break;
                case 1:
                case 4:
                case 6:
                case 7:
                    type = 2;
                    break;
                case 2:
                    type = 1;
                    break;
                case -3:
                    type = 3;
                    break;
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 to 3), so the list recycles views
        // separately for each type.
        return 4;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The voice and image binders cast the message to DownloadableItem or ImageMessage, so a
        // message's subtype must agree with its class. A bad position returns null instead of a
        // view.
        if (messages != null && position >= 0 && position < messages.size())
            switch (getItemViewType(position)) {
                case 0:
                    view = bindTextItem(view, position);
                    break;
                case 1:
                    view = bindVoiceItem(view, position);
                    break;
                case 2:
                    view = bindImageItem(view, position);
                    break;
                case 3:
                    view = bindSystemItem(view, position);
                    break;
            }
        else view = null;
        return view;
    }


    /**
     * A message counts as self-sent when its author id equals the account's lid; TextUtils.equals
     * treats two nulls as equal.
     */
    private boolean isSelfMessage(final Message2 message) {
        return TextUtils.equals(conversation.getLid(), message.getAuthorId());
    }


    /**
     * Shows the time label only when the message has visible time text. The first row gets a 12 dp
     * top margin and every other row gets 0, centred horizontally. The params are built from the
     * current ones so that width and height are kept.
     */
    private void bindTimeView(TextView timeView, int position, Message2 message) {
        int topMargin = 0;
        if (!TextUtils.isEmpty(message.getMessageTimeVisable())) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(message.getMessageTimeVisable());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(timeView.getLayoutParams());
            params.topMargin = APadApplication.getScreen().dp2px(position == 0 ? 12 : topMargin);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            timeView.setLayoutParams(params);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    //------------------------------------------------------------------
    // 用于填充对话中的文字内容的空间
    private View inflateTextItemView() {
        // Inflated with the MainActivity instance as context, while the other row types use the
        // application context.
        View view = View.inflate(MainActivity.getInstance(), R.layout.item_chat_message_text, null);
        final TextMessageHolder holder = new TextMessageHolder();
        holder.timeView = (TextView) view.findViewById(R.id.time_view);
        holder.receiveText = (TextView) view.findViewById(R.id.receive_text_view);
        holder.sendText = (TextView) view.findViewById(R.id.send_text_view);

        holder.resendButton = (ImageView) view.findViewById(R.id.resend_button);
        // Long presses on either bubble go to the caller's listener, which can find the message
        // through the position tag set in bindTextItem.
        holder.receiveText.setOnLongClickListener(longClickListener);
        holder.sendText.setOnLongClickListener(longClickListener);
        view.setTag(holder);
        return view;
    }

    // 用于填充对话中的音频内容的空间
    private View inflateVoiceItemView() {
        View view = View.inflate(context, R.layout.item_chat_message_voice, null);
        final VoiceHolder holder = new VoiceHolder();
        holder.timeView = (TextView) view.findViewById(R.id.time_view);
        holder.receiveDuration = (TextView) view.findViewById(R.id.receive_duration);
        holder.sendDuration = (TextView) view.findViewById(R.id.send_duration);
        holder.receiveFlipper = (ViewFlipper) view.findViewById(R.id.receive_view_group);
        holder.sendFlipper = (ViewFlipper) view.findViewById(R.id.send_view_group);
        holder.failIcon = (ImageView) view.findViewById(R.id.fail_icon);
        holder.resendIcon = (ImageView) view.findViewById(R.id.resend_icon);
        holder.receiveLayout = view.findViewById(R.id.receive_voice_container);
        holder.sendLayout = view.findViewById(R.id.send_voice_container);
        // The long-press listener is attached to the containers, because they carry the position
        // tags.
        holder.receiveLayout.setOnLongClickListener(longClickListener);
        holder.sendLayout.setOnLongClickListener(longClickListener);
        view.setTag(holder);
        return view;
    }

    // 用于填充对话中的系统内容的空间
    private View inflateSystemItemView() {
        View view = View.inflate(context, R.layout.item_chat_message_system, null);
        final SystemMessageHolder holder = new SystemMessageHolder();
        holder.textView = (TextView) view.findViewById(R.id.system_message_text);
        view.setTag(holder);
        return view;
    }

    // 用于填充对话中的照片内容的空间
    private View inflateImageItemView() {
        View view = View.inflate(context, R.layout.item_chat_message_image, null);
        final ImageHolder holder = new ImageHolder();
        holder.timeView = (TextView) view.findViewById(R.id.time_view);
        holder.receiveLayout = (RelativeLayout) view.findViewById(R.id.receive_image_container);
        holder.receiveImage = (ImageView) view.findViewById(R.id.receive_image_view);
        holder.receiveProgress = (ProgressBar) view.findViewById(R.id.receive_bar);
        holder.failIcon = (ImageView) view.findViewById(R.id.fail_icon);
        holder.sendLayout = (RelativeLayout) view.findViewById(R.id.send_image_container);
        holder.sendImage = (ImageView) view.findViewById(R.id.send_image_view);
        holder.sendProgress = (ProgressBar) view.findViewById(R.id.send_bar);
        holder.resendIcon = (ImageView) view.findViewById(R.id.resend_icon);
        holder.receiveImage.setOnLongClickListener(longClickListener);
        holder.sendImage.setOnLongClickListener(longClickListener);

        // A tap on either image opens the preview through the shared listener.
        holder.receiveImage.setOnClickListener(imageClickListener);
        holder.sendImage.setOnClickListener(imageClickListener);
        view.setTag(holder);
        return view;
    }


    //---------------------------------------------------------------------
    // 向刚才4个空间添加内容
    private View bindTextItem(View view, int position) {
        // A recycled view is reused only when its tag is a TextMessageHolder; any other view is
        // replaced by a fresh inflation.
        if (view == null || view.getTag() == null || !(view.getTag() instanceof TextMessageHolder))
            view = inflateTextItemView();
        if (this.emojiSize <= 0)
            this.emojiSize = APadApplication.getScreen().dp2px(30);
        final Message2 message = messages.get(position);
        final TextMessageHolder holder = (TextMessageHolder) view.getTag();
        bindTimeView(holder.timeView, position, message);
        if (isSelfMessage(message)) {
            holder.receiveText.setVisibility(View.GONE);
            holder.sendText.setVisibility(View.VISIBLE);
            // The content is first turned into a span with smiley images, and replaceImageLinks
            // then works on that text.
            holder.sendText.setText(this.smileyManager.getSmilySpan(this.context, message.getContent(), this.emojiSize));
            // A send state still at init marks a failed send, so the resend button is shown.
            if (message.getHasSend() == MessageState.SendState.init) {
                holder.resendButton.setVisibility(View.VISIBLE);
                // A new listener is attached on each bind, so a recycled row resends the message
                // it shows now and not an older one.
                holder.resendButton.setOnClickListener(new ResendClickListener(message));
            } else {
                holder.resendButton.setVisibility(View.GONE);
            }
            replaceImageLinks(holder.sendText);
        } else {
            holder.receiveText.setVisibility(View.VISIBLE);
            holder.sendText.setVisibility(View.GONE);
            holder.resendButton.setVisibility(View.GONE);
            holder.receiveText.setText(this.smileyManager.getSmilySpan(this.context, message.getContent(), this.emojiSize));
            replaceImageLinks(holder.receiveText);
        }
        // Position tags let the shared long-press listener find the message.
        holder.sendText.setTag(Integer.valueOf(position));
        holder.receiveText.setTag(Integer.valueOf(position));
        return view;
    }

    private View bindVoiceItem(View view, int position) {
        if (view == null || view.getTag() == null || !(view.getTag() instanceof VoiceHolder)) {
            view = inflateVoiceItemView();
        }
        // The cast requires voice rows (subtype 2) to hold DownloadableItem messages.
        final DownloadableItem message = (DownloadableItem) messages.get(position);
        final VoiceHolder holder = (VoiceHolder) view.getTag();
        bindTimeView(holder.timeView, position, message);
        if (isSelfMessage(message)) {
            holder.receiveLayout.setVisibility(View.GONE);
            holder.failIcon.setVisibility(View.GONE);
            holder.sendLayout.setVisibility(View.VISIBLE);
            // The duration label is the play time followed by two apostrophes; for example, 12
            // becomes 12''.
            String duration = message.getPlayTime() + "''";
            holder.sendDuration.setText(duration);
            if (message.getHasSend() == MessageState.SendState.init) {
                holder.resendIcon.setVisibility(View.VISIBLE);
                holder.resendIcon.setOnClickListener(new ResendClickListener(message));
            } else
                holder.resendIcon.setVisibility(View.GONE);
            // Sent voice rows never show the failure icon; only the resend icon can appear, on an
            // init send state.
            holder.sendLayout.setOnClickListener(new VoicePlayClickListener(holder.sendFlipper, message, this.voicePlayer));
            // On both sides, a message whose download state is init is queued for
            // loadPendingVoices.
            if (message.getDownloadState() == MessageState.DownloadState.init)
                pendingVoiceMessages.add(message);
        } else {
            holder.receiveLayout.setVisibility(View.VISIBLE);
            holder.sendLayout.setVisibility(View.GONE);
            holder.resendIcon.setVisibility(View.GONE);
            String duration = message.getPlayTime() + "''";
            holder.receiveDuration.setText(duration);
            // Only received voices offer a retry: a failed download shows the failure icon, and
            // tapping it restarts the download.
            if (message.getDownloadState() == MessageState.DownloadState.fail) {
                holder.failIcon.setVisibility(View.VISIBLE);
                holder.failIcon.setOnClickListener(new RetryUploadListener(message, conversation, this));
            } else {
                holder.failIcon.setVisibility(View.GONE);
            }
            holder.receiveLayout.setOnClickListener(new VoicePlayClickListener(holder.receiveFlipper, message, this.voicePlayer));
            if (message.getDownloadState() == MessageState.DownloadState.init)
                pendingVoiceMessages.add(message);
        }
        holder.sendLayout.setTag(Integer.valueOf(position));
        holder.receiveLayout.setTag(Integer.valueOf(position));
        return view;
    }

    /**
     * System rows show only the content text, with no time label and no side.
     */
    private View bindSystemItem(View view, int position) {
        if (view == null || view.getTag() == null || !(view.getTag() instanceof SystemMessageHolder)) {
            view = inflateSystemItemView();
        }
        final Message2 message = messages.get(position);
        final SystemMessageHolder holder = (SystemMessageHolder) view.getTag();
        holder.textView.setText(message.getContent());
        return view;
    }

    private View bindImageItem(View view, int position) {
        // isFailed comes from the send state for own images and from the download state for
        // received ones; it decides whether a missing preview is queued for loading.
        boolean isFailed = false;
        if (view == null || view.getTag() == null || !(view.getTag() instanceof ImageHolder)) {
            // A non-null view with the wrong holder type is logged before it is replaced.
            if (view != null)
                Log.e("ChatAdapter", "wrong type");
            view = inflateImageItemView();
        }
        final ImageMessage message = (ImageMessage) messages.get(position);
        final ImageHolder holder = (ImageHolder) view.getTag();
        bindTimeView(holder.timeView, position, message);
        if (isSelfMessage(message)) {
            holder.receiveLayout.setVisibility(View.GONE);
            holder.sendLayout.setVisibility(View.VISIBLE);
            isFailed = message.getHasSend() == MessageState.SendState.init;
            if (isFailed) {
                holder.resendIcon.setVisibility(View.VISIBLE);
                holder.resendIcon.setOnClickListener(new ResendClickListener(message));
            } else
                holder.resendIcon.setVisibility(View.GONE);
            bindImageThumbnail(holder.sendImage, holder.sendProgress, message, isFailed);
        } else {
            holder.sendLayout.setVisibility(View.GONE);
            holder.receiveLayout.setVisibility(View.VISIBLE);
            isFailed = message.getDownloadState() == MessageState.DownloadState.fail;
            if (isFailed)
                holder.failIcon.setVisibility(View.VISIBLE);
            else
                holder.failIcon.setVisibility(View.GONE);
            bindImageThumbnail(holder.receiveImage, holder.receiveProgress, message, isFailed);
        }
        holder.receiveImage.setTag(Integer.valueOf(position));
        holder.sendImage.setTag(Integer.valueOf(position));
        return view;
    }

    /**
     * With a cached preview, the bitmap is shown and the progress bar hidden. Otherwise the
     * default drawable is shown: a message that has not failed is queued in pendingImageMessages
     * with the bar visible, and a failed one just hides the bar.
     */
    private void bindImageThumbnail(ImageView imageView, ProgressBar bar, ImageMessage message, boolean isFail) {
        Bitmap bitmap = this.bitmapCache.get(message.getImagePreUrl());
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            bar.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(R.drawable.bg_image_default);
            if (!isFail) {
                pendingImageMessages.add(message);
                bar.setVisibility(View.VISIBLE);
            } else {
                bar.setVisibility(View.GONE);
            }
        }
    }

    // 该方法在加载过程中顺带将URLSpan里面的URL超链接内容一同加载
    private void replaceImageLinks(TextView textView) {
        // Only spannable text can carry URLSpans; plain text is left unchanged.
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int len = text.length();
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(textView.getText());

            URLSpan[] urlSpans = spannableBuilder.getSpans(0, len, URLSpan.class);
            if (urlSpans.length != 0) {
                int N = urlSpans.length;
                for (int i = 0; i < N; i++) {
                    URLSpan span = urlSpans[i];
                    String url = span.getURL();
                    if (!TextUtils.isEmpty(url)) {
                        // Only URLs that begin with http: are handled; https and other schemes
                        // keep their original span.
                        if (url.startsWith("http:")) {
                            int spanEnd = spannableBuilder.getSpanEnd(span);
                            int spanStart = spannableBuilder.getSpanStart(span);
                            // Lays a LinkClickableSpan over the link, so taps go to the goods page
                            // handling.
                            if (spanEnd != -1 && spanStart != -1)
                                spannableBuilder.setSpan(new LinkClickableSpan(url), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            // An uncached link image is queued for loadPendingLinkImages; a cached
                            // one is drawn over the link text.
                            Bitmap bitmap = this.bitmapCache.get(url);
                            if (bitmap == null) {
                                pendingLinkImageUrls.add(url);
                            } else {
                                ImageSpan imageSpan = new ImageSpan(this.context, bitmap);
                                // Newlines go before and after the link, unless it already touches
                                // the start or end of the text, so the image sits on its own line.
                                // Offsets are read again after the inserts because inserted text
                                // moves positions; for example, a link ending at 20 ends at 21
                                // after one newline is inserted before it.
                                int start = spannableBuilder.getSpanStart(span);
                                if (start != -1 && start != 0)
                                    spannableBuilder.insert(start, "\n");
                                int end = spannableBuilder.getSpanEnd(span);
                                if (end != -1 && end != spannableBuilder.length())
                                    spannableBuilder.insert(end, "\n");
                                start = spannableBuilder.getSpanStart(span);
                                end = spannableBuilder.getSpanEnd(span);
                                if (start != -1 && end != -1)
                                    spannableBuilder.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
                // The text is set again only when URL spans were found; otherwise the view keeps
                // its original text.
                textView.setText(spannableBuilder);
            }
        }
    }


    /**
     * Tap handler for http links. A URL that yields an item id opens the goods page with that id
     * as goods_id. Otherwise the intent handler built on MainActivity is tried, and if it
     * declines, a view intent is started for the URI.
     */
    class LinkClickableSpan extends ClickableSpan {


        private String url;

        public LinkClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            String itemId = GoodsImageTask.urlMatcher.getItemIDFromUrl(this.url);
            if (!TextUtils.isEmpty(itemId)) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", itemId);
                XRouter.forwardPage(new NavigationRequest(GoodsFragment.class).setArgs(bundle));
            } else {
                boolean ret = new TmallIntentHandler(MainActivity.getInstance()).doIntent(new NavigationRequest().setUri(this.url));
                if (!ret) {
                    Uri uri = Uri.parse(this.url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Starts the view intent only when ViewUtils2.hasIntentHandler reports a
                    // handler for it.
                    if (ViewUtils2.hasIntentHandler(context, intent))
                        MainActivity.getInstance().startActivity(intent);
                }
            }
        }
    }

    /**
     * Asks for confirmation in a message box before resending. The agree button's
     * ResendConfirmListener reads the adapter and the message from this object.
     */
    class ResendClickListener implements View.OnClickListener {

        /**
         * Exposed so ResendConfirmListener can reach the fragment that sends the message.
         */
        final ChatAdapter adapter = ChatAdapter.this;

        Message2 message;


        public ResendClickListener(Message2 message) {
            this.message = message;
        }

        @Override
        public void onClick(View view) {
            MessageBox.MessageBoxOptions options = new MessageBox.MessageBoxOptions();
            options.setButtonStyle(5);
            options.setAgreeClickListener(new ResendConfirmListener(this));
            new MessageBox(options).show("重发该消息？");
        }
    }


    /**
     * Starts one GoodsImageTask for each queued URL that is not already loading, then empties the
     * set. A task the executor rejects is dropped quietly, and the URL can be queued again on a
     * later bind.
     */
    private void loadPendingLinkImages() {
        if (this.pendingLinkImageUrls.size() > 0) {
            ChatUtils.removeLinkedHashSet(pendingLinkImageUrls, maxVisibleItemCount);
            for (String mPreParse : this.pendingLinkImageUrls) {
                if (!TextUtils.isEmpty(mPreParse) && !GoodsImageTask.isPathInLoading(mPreParse))
                    try {
                        new GoodsImageTask(this.bitmapCache, this, this.context).execute(new String[]{mPreParse});
                    } catch (RejectedExecutionException ignored) {
                    }
            }
            this.pendingLinkImageUrls.clear();
        }
    }

    // 加载语音信息，并将当前正在读取的信息添加到正在加载的列表当中
    private void loadPendingVoices() {
        // Same pattern for voices, keyed by content path; rejected tasks are logged.
        if (this.pendingVoiceMessages.size() > 0) {
            ChatUtils.removeLinkedHashSet(this.pendingVoiceMessages, this.maxVisibleItemCount);
            for (DownloadableItem message : this.pendingVoiceMessages) {
                if (message != null && !TextUtils.isEmpty(message.getContent()) && !DownloadStateTask.isPathInLoading(message.getContent()))
                    try {
                        new DownloadStateTask(this, message, this.conversation).execute(new String[]{message.getContent()});
                    } catch (RejectedExecutionException ex) {
                        Logger3.w("ChatAdapter", ex);
                    }
            }
            this.pendingVoiceMessages.clear();
        }
    }

    // 加载图片，并将当前正在读取的信息添加到正在加载的列表当中
    private void loadPendingImages() {
        // Messages with a preview URL start a DownloadProgressTask unless that URL is already
        // loading. A message with no preview URL is marked download-failed and saved, so received
        // rows then show it as failed instead of queueing it again.
        if (this.pendingImageMessages.size() > 0) {
            ChatUtils.removeLinkedHashSet(this.pendingImageMessages, this.maxVisibleItemCount);
            for (ImageMessage message : this.pendingImageMessages) {
                if (message != null && !TextUtils.isEmpty(message.getImagePreUrl())) {
                    if (!DownloadProgressTask.isPathInLoading(message.getImagePreUrl()))
                        try {
                            new DownloadProgressTask(this, this.bitmapCache, message, this.conversation).execute(new String[]{message.getImagePreUrl()});
                            // Each continue skips the failure marking below, which runs only when
                            // the preview URL is empty.
                            continue;
                        } catch (RejectedExecutionException ignored) {
                            continue;
                        }
                    continue;
                }
                if (message != null) {
                    Logger3.d("ChatAdapter", "image type message preurl is null");
                    message.setHasDownload(MessageState.DownloadState.fail);
                    message.updateToDB();
                }
            }
            this.pendingImageMessages.clear();
        }
    }


    public int getMaxVisibleItemCount() {
        return this.maxVisibleItemCount;
    }

    /**
     * Value used with ChatUtils.removeLinkedHashSet when the pending sets are drained.
     */
    public void setMaxVisibleItemCount(int visibleItemCount) {
        this.maxVisibleItemCount = visibleItemCount;
    }

    /**
     * Unlike clear, this resets the playing row's flipper and the player's current path and does
     * not recycle the player. It relies on playingFlipper having been set whenever a row started
     * playback through VoicePlayClickListener.
     */
    public void stopPlayVoice() {
        if (this.voicePlayer != null && this.voicePlayer.isPlaying()) {
            this.playingFlipper.stopFlipping();
            this.playingFlipper.setDisplayedChild(0);
            this.voicePlayer.setCurrPath("");
            this.voicePlayer.stop();
        }
    }
}
