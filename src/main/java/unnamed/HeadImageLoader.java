/*
 * Shows contact avatars in ImageViews: a path is bound through ImageLoader2 with the shared bitmap
 * cache at index 1 and a placeholder, while a missing path or contact gets the default or online
 * head directly. As heads are set, lids are collected: every shown contact goes into the
 * online-status set, and contacts without an avatar that need a server request go into the profile
 * set. loadAyncHead later hands these sets, the maxVisible limits and the AsyncLoadAdapter2
 * callback to ContactRefreshHelper.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.taobao.apad.R;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class HeadImageLoader {
    private Fragment fragment;
    private BitmapCache bitmapCache;
    private ImageLoader2 imageLoader;
    private ContactManager3 contactManager;
    private Bitmap defaultHead;
    private Bitmap onlineHead;
    private AsyncLoadAdapter2 callback;
    /**
     * LinkedHashSet keeps lids in the order they were queued.
     */
    private Set<String> wwUserLids;
    private int maxVisible;
    private Set<String> onlineStatusLids;
    private Set<String> lidSet = new HashSet();

    public HeadImageLoader(Fragment fragment, AsyncLoadAdapter2 callback) {
        this.fragment = fragment;
        this.callback = callback;
        this.defaultHead = BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.wx_head_default);
        this.onlineHead = BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.wx_head_online);
        this.bitmapCache = BitmapCache.getInstance(1);
        WangxinAccount account = WangxinManager.getInstance().getCurrentAccount();
        this.imageLoader = new ImageLoader2(fragment.getActivity(), account);
        // Without a current account the contact manager stays null, and setHeadView then always
        // shows the default head.
        if (account != null) {
            this.contactManager = account.getContactManager();
        }
        this.wwUserLids = new LinkedHashSet();
        this.onlineStatusLids = new HashSet();
    }

    public void setMaxVisible(int maxVisible) {
        this.maxVisible = maxVisible;
    }

    public void loadAyncHead() {
        // The online-status refresh gets twice the maxVisible value given to the profile refresh;
        // with maxVisible 10 that is 20.
        ContactRefreshHelper.refreshAdapterWwUser(this.wwUserLids, this.lidSet, this.callback, this.contactManager, this.fragment, this.maxVisible);

        ContactRefreshHelper.refreshAdapterOnlineStatus(this.onlineStatusLids, this.callback, this.fragment, 2 * this.maxVisible, this.contactManager);
    }

    public void setHeadViewWithPath(ImageView headView, String headPath) {
        setHeadViewWithPath(headView, headPath, null);
    }

    public void setHeadViewWithPath(ImageView headView, String headPath, Bitmap headDefaultBitmap) {
        // A null placeholder falls back to the default head.
        if (headDefaultBitmap == null) {
            headDefaultBitmap = this.defaultHead;
        }

        if (!TextUtils.isEmpty(headPath)) {
            // Passing true to GrayscaleBitmapHandler leaves the bitmap unconverted.
            DisplayOptions displayOptions = new DisplayOptions.Builder().setDefaultBitmap(headDefaultBitmap).setImageHandler(new GrayscaleBitmapHandler(this.bitmapCache, true)).setDefaultBitmap(headDefaultBitmap).build();

            this.imageLoader.bind(headView, headPath, displayOptions);
        } else {
            headView.setImageBitmap(headDefaultBitmap);
        }
    }

    public void setHeadView(ImageView headView, Conversation conversation) {
        // The conversation id is used as the contact key.
        String userId = conversation.getConversationId();
        if ((!TextUtils.isEmpty(userId)) && (this.contactManager != null)) {
            BaseContact contact = this.contactManager.getContact(userId);
            if (contact != null) {
                setOnlineHeadView(headView, contact);
                return;
            }

        }

        headView.setImageBitmap(this.defaultHead);
    }

    public void setOnlineHeadView(ImageView headView, ContactInfo3 contactInfo3) {
        if (contactInfo3 != null) {
            // Every non-null contact is queued for an online-status refresh, whether or not it has
            // an avatar.
            this.onlineStatusLids.add(contactInfo3.getLid());

            // Contacts that are not Contact instances keep the default head and get no conversion.
            Bitmap defaultBitmap = this.defaultHead;
            boolean grayscale = true;
            if ((contactInfo3 instanceof Contact)) {
                Contact contact = (Contact)contactInfo3;
                // Online status 0 (online) selects the online head and a coloured avatar; any other
                // status selects the default head and a grey avatar.
                if (contact.getOnlineStatus() == 0) {
                    defaultBitmap = this.onlineHead;
                    grayscale = true;
                } else {
                    defaultBitmap = this.defaultHead;
                    grayscale = false;
                }
            }

            String headPath = contactInfo3.getAvatarPath();
            if (!TextUtils.isEmpty(headPath)) {
                DisplayOptions displayOptions = new DisplayOptions.Builder().setDefaultBitmap(defaultBitmap).setImageHandler(new GrayscaleBitmapHandler(this.bitmapCache, grayscale)).build();

                this.imageLoader.bind(headView, headPath, displayOptions);
            } else {
                if ((contactInfo3 instanceof Contact)) {
                    Contact contact = (Contact)contactInfo3;
                    // Only contacts flagged as needing a server request are queued for a profile
                    // fetch; the placeholder is shown meanwhile.
                    if (contact.isNeedRequestServer()) {
                        this.wwUserLids.add(contactInfo3.getLid());
                    }
                }
                headView.setImageBitmap(defaultBitmap);
            }
        } else {
            // A null contact shows the default head and queues nothing.
            headView.setImageBitmap(this.defaultHead);
        }
    }
}
