/*
 * Base unit of work for a TaskContainer: the container sets itself as owner, calls acceptInput
 * (which stores the input before validateInput judges it), runs execute, then reads what setOutput
 * stored.
 */
package org.garnevio.android.library.task;

public abstract class Task {
	
	private Object input = null;
	private Object output = null;
	private TaskContainer owner = null;
	
	public Task() {
		
	}
	
	public void clearOwner(){
		owner = null;
	}
	
	final void setOwner(TaskContainer owner){
		this.owner = owner;
	}
	
	final boolean acceptInput(Object o){
		input = o;
		return validateInput(o);
	}
	
	protected Object getInput(){
		return input;
	}
	
	protected void setOutput(Object o){
		output = o;
	}
	
	Object getOutput(){
		return output;
	}
	
	public abstract void execute();
	public abstract boolean validateInput(Object o);

}
