package unnamed;

/**
 * 一笔交易的窗体管理器，窗体显示在支付界面加载后交来的host上
 */
public class MiniWindowManager {
    FormShower host;

    public void onWindowLoaded(FormShower host) {
        this.host = host;
    }
}
