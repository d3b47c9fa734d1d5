package unnamed;

/**
 * 多行文本输入
 */
public class TextAreaComponent extends InputElement {

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId("mini_ui_textarea");
    }
}
