/*
 * Login callback for the favorite button. On success it queues an add and reruns the status check,
 * whose result sends that add; on cancel it only shows a tip.
 */
package unnamed;

class ShopCollectLoginListener implements LoginCallback2 {
    final ShopCollectHandler owner;

    ShopCollectLoginListener(ShopCollectHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginSuccess() {
        // 登陆成功 ，请求添加request
        owner.addAfterLogin = true;
        owner.initCollectStatus(owner.shop);
        XRouter.cancleWindow();
    }

    @Override
    public void onLoginCancel() {
        // 未登录不可以添加
        ToastHelper.showTip("未登录，添加收藏失败:(");
    }
}
