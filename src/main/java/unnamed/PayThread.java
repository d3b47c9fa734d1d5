/*
 * Thread that runs payByService for the given form context off the calling thread.
 */
package unnamed;

class PayThread extends Thread {
	final PayEventHandler eventHandler;
	final FormContext formContext;
	PayThread(PayEventHandler eventHandler, FormContext formContext) {
		super();
		this.eventHandler = eventHandler;
		this.formContext = formContext;
	}
	@Override
	public void run() {
		eventHandler.payByService(formContext);
	}
}
