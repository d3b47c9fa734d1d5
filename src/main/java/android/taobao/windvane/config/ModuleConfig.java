package android.taobao.windvane.config;

/**
 * 模块配置，数据以JSON保存在ConfigStorage中
 */
public class ModuleConfig {
}
