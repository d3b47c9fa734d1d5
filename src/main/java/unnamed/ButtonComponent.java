/*
 * Button element whose isSubmitButton answers true whatever its data.
 */
package unnamed;

/**
 * 提交按钮：type为submit的按钮总是提交按钮
 */
public class ButtonComponent extends ButtonElement
{

    @Override
    public boolean isSubmitButton()
    {
        return true;
    }
}
