/*
 * Makes Observable.setChanged public so DefaultNotificationCenter can set the changed flag.
 */
package unnamed;

import java.util.Observable;

public class TopicObservable2 extends Observable {
    public TopicObservable2() {

    }

    @Override
    public void setChanged() {
        super.setChanged();
    }
}
