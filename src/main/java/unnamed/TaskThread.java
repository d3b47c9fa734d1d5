/*
 * Thread that, once started, calls LoginManager3.process with the isTbUser flag captured at
 * construction.
 */
package unnamed;

class TaskThread extends Thread {
    final LoginManager3.LoginCallback taskHandler;
    final boolean flag;

    TaskThread(LoginManager3.LoginCallback loginCallback, boolean isTbUser) {
        super();
        this.taskHandler = loginCallback;
        this.flag = isTbUser;
    }

    @Override
    public void run() {
        LoginManager3.process(flag);
    }
}
