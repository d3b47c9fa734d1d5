/*
 * Footer of the invalid-goods section, holding a clear button. setData only shows or hides it
 * depending on whether a title component is given. A click disables the button for one second and
 * shows a confirmation box whose agree handler receives this view and the clear listener. Only the
 * constructor that takes a parent builds a usable view.
 */
package com.taobao.apad.cart.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import unnamed.InvalidGoodsClearClickListener;
import unnamed.MessageBox;
import unnamed.TitleComponent;
import unnamed.EnableViewRunnable;

public class CartInvalidTailView extends RelativeLayout implements View.OnClickListener {

    public interface InvalidGoodsClearListener {
        void onInvalidGoodsCleared();
    }

    private TitleComponent data;

    @InjectView(R.id.cart_invalid_clear_button)
    private ViewGroup clearButton;

    private InvalidGoodsClearListener clearListener;

    @Deprecated
    public CartInvalidTailView(Context context) {
        super(context);
        // Always throws; the view has to be built with a parent.
        throw new RuntimeException("unsupported constructor");
    }

    public CartInvalidTailView(Context context, ViewGroup parent) {
        super(context);
        intViews(parent);
    }

    public void intViews(ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached to it; the result is
        // added to this view instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cart_invalid_tail_layout, parent, false);
        addView(view);
        SimpleInjector.injectViewMembers(this, view);
        clearButton.setOnClickListener(this);
    }

    public void setOnInvalidGoodsClearListener(InvalidGoodsClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public void setData(TitleComponent data) {
        this.data = data;
        if (this.data == null) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            final int id = view.getId();
            if (id <= 0) {
                return;
            }
            switch (id) {
                case R.id.cart_invalid_clear_button: {
                    // Disabled before the dialog opens, so a quick second tap within the one
                    // second cannot open a second confirmation.
                    disableTemporarily(view);

                    // May be null; it is passed as it is to the agree handler.
                    InvalidGoodsClearListener listener = clearListener;
                    MessageBox.MessageBoxOptions options = new MessageBox.MessageBoxOptions();
                    options.setButtonStyle(5);
                    options.setAgreeClickListener(new InvalidGoodsClearClickListener(this, listener));

                    //显示提示框
                    MessageBox messageBox = new MessageBox(options);
                    messageBox.show(R.string.cart_invalid_clear_confirm);

                }
                break;
            }
        }
    }

    // 暂时禁用按钮，1秒后恢复，防止重复点击
    private void disableTemporarily(View view) {
        if (view != null) {
            view.setEnabled(false);
            // Re-enabling is posted 1000 ms later; the runnable receives this view and the button.
            view.postDelayed(new EnableViewRunnable(this, view), 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the listener is released; the button keeps this view as its click listener.
        clearListener = null;
        super.onDetachedFromWindow();
    }
}
