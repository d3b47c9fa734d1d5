package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 支付界面的提示
 */
public class ToastUtil2 {

    /**
     * 屏幕中央的文字提示
     */
    public static void showTextToastCenter(Activity activity, String text) {
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 屏幕中央带图标的提示
     */
    public static void showToast(Activity activity, int imageResId, String text) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(activity);
        image.setImageResource(imageResId);
        layout.addView(image);
        TextView label = new TextView(activity);
        label.setText(text);
        layout.addView(label);
        Toast toast = new Toast(activity);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
