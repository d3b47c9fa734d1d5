/*
 * A non-cancelable dialog that shows one image whose background is a frame animation. The
 * animation starts on show() and stops on hide(), and LoadingDismissListener stops it on
 * dismissal.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.taobao.apad.R;

public class LoadingAnimDialog extends Dialog {
    ImageView animationView;
    public LoadingAnimDialog(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context){
        FrameLayout  containerLayout = new FrameLayout(context);
        containerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        
        animationView = new ImageView(context);
        ViewGroup.LayoutParams  param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        animationView.setLayoutParams(param);
        // 帧动画背景
        animationView.setBackgroundResource(R.drawable.loading_anim);
        containerLayout.addView(animationView);
        Drawable d = new ColorDrawable(android.R.color.transparent);
        getWindow().setBackgroundDrawable(d);
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither the back key nor an outside touch closes it, so it ends only when code hides or
        // dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new LoadingDismissListener(this));
        setContentView(containerLayout);
    }
    
    @Override
    public void show(){
        // The animation starts after super.show() and only when it is not already running, so
        // repeated show calls don't restart it.
        super.show();
        AnimationDrawable anim = (AnimationDrawable) animationView.getBackground();
        if(anim!=null&&!anim.isRunning()){
            anim.start();
        }
    }
    
    @Override
    public void hide(){
        super.hide();
        AnimationDrawable anim = (AnimationDrawable) animationView.getBackground();
        if(anim!=null&&anim.isRunning()){
            anim.stop();
        }
    }
}
