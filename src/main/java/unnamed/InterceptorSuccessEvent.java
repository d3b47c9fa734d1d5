package unnamed;

/**
 * 拦截的操作成功完成，弹出的网页对话框随之关闭
 */
public class InterceptorSuccessEvent extends BaseEvent {
}
