package unnamed;

/**
 * 选择按钮：以按钮显示，点击时执行它的动作
 */
public class SelectComponent extends ButtonElement
{
}
