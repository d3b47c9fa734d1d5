/*
 * Supplies one page for each group of 29 emoji, each page a grid of 3 rows by 10 image cells built
 * in code. A cell takes its image and its shortcut tag from the chat input view's smiley manager,
 * and every filled cell uses the view's shared click listener. The page has 30 slots, so the last
 * slot of each full page becomes a delete key. On the final page, a delete key follows the last
 * emoji.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.apad.R;
import com.taobao.apad.wangxin.view.WxChatInputView;

public class EmojiPagerAdapter extends BaseAdapter {
    final WxChatInputView view;

    public EmojiPagerAdapter(WxChatInputView view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        // 每页29个表情
        return (int)Math.ceil(WxChatInputView.getSmileyManager(view).getSmilyResId().length * 1.0 / 29);
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The grid is built and bound only when no convertView is passed; a passed-in view is
        // returned as it is.
        if (convertView == null) {

            // Width 0 with weight 1 spreads the 10 cells evenly across a row; rows use height 0
            // with weight 1 the same way.
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
            LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout grid = new LinearLayout(view.getContext());
            grid.setLayoutParams(gridParams);
            grid.setOrientation(LinearLayout.VERTICAL);
            convertView = grid;

            // 每页3行
            for (int i = 0; i < 3; i++) {
                // 一行
                LinearLayout line = new LinearLayout(view.getContext());
                line.setLayoutParams(rowParams);
                line.setOrientation(LinearLayout.HORIZONTAL);
                grid.addView(line);
                for (int j = 0; j < 10; j++) {
                    ImageView iv = new ImageView(view.getContext());
                    iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    iv.setPadding(5, 0, 5, 0);
                    iv.setLayoutParams(cellParams);
                    line.addView(iv);
                    // Pages advance by 29, but a page has 30 slots, so slot (2, 9) would hold the
                    // next page's first emoji. For page 1 that is 29 + 20 + 9 = 58, which is where
                    // page 2 starts.
                    int index = position * 29 + i * 10 + j;
                    // On a full page, the last slot shows the delete key instead of an emoji.
                    if (i == 2 && j == 9
                            && index < WxChatInputView.getSmileyManager(view).getSmilyResId().length) {
                        // 删除键
                        iv.setImageResource(R.drawable.aw_wangxin_emoji_del);
                        iv.setOnClickListener(WxChatInputView.getClickListener(view));
                    } else if (index < WxChatInputView.getSmileyManager(view).getSmilyResId().length) {
                        iv.setImageResource(WxChatInputView.getSmileyManager(view).getSmilyResId()[index]);
                        iv.setTag(WxChatInputView.getSmileyManager(view).getShortCuts()[index]);
                        iv.setOnClickListener(WxChatInputView.getClickListener(view));
                    } else if (index == WxChatInputView.getSmileyManager(view).getSmilyResId().length) {
                        // 最后一个表情之后放一个删除键
                        iv.setImageResource(R.drawable.aw_wangxin_emoji_del);
                        iv.setOnClickListener(WxChatInputView.getClickListener(view));
                    }
                }
            }

        }
        return convertView;
    }
}
