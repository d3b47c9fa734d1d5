/*
 * Switch element whose verifyInput returns true unconditionally, so validation never blocks on it.
 */
package unnamed;

/**
 * Switch开关：开与关都是有效的选择，不要求打开
 */
public class CheckboxComponent extends CheckboxElement
{

    @Override
    public boolean verifyInput()
    {
        return true;
    }
}
