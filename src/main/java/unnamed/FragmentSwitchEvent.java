/*
 * Event that describes a switch from one fragment to another, with a flag that marks it as a back
 * move. All three fields can be changed through setters.
 */
package unnamed;

import android.support.v4.app.Fragment;

public class FragmentSwitchEvent extends BaseEvent {

    private Fragment fromFragment;
    private Fragment toFragment;

    private boolean back=false;

    /**
     * Leaves both fragments null and back false until the setters are called.
     */
    public FragmentSwitchEvent(){

    }

    /**
     * @param back 是否为返回操作
     */
    public FragmentSwitchEvent(boolean back){
        this.back=back;
    }




    public Fragment getFromFragment() {
        return fromFragment;
    }

    public void setFromFragment(Fragment fromFragment) {
        this.fromFragment = fromFragment;
    }

    public Fragment getToFragment() {
        return toFragment;
    }

    public void setToFragment(Fragment toFragment) {
        this.toFragment = toFragment;
    }

    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }
}
