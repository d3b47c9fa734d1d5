/*
 * When run, exits the app through the application's exit call; EnvironmentChangeListener posts it
 * after a delay.
 */
package unnamed;

import com.taobao.apad.core.APadApplication;

class RestartRunnable implements Runnable{
    
    RestartRunnable ( EnvironmentChangeListener o ) { this.owner = o; }
    final EnvironmentChangeListener owner;

    @Override
    public void run() {
    	APadApplication.exit();
    }
    
};
