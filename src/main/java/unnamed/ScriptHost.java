package unnamed;

/**
 * 运行界面脚本的窗体，由脚本引擎交给各个脚本库
 */
public interface ScriptHost {
}
