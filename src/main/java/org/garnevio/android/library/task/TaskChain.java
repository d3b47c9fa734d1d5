/*
 * Runs tasks in the order they were added, passing each task's output to the next as its input,
 * starting from setInput's value. Returns false if there are no tasks or a task rejects its input,
 * and true after every task has run.
 */
package org.garnevio.android.library.task;

import java.util.ArrayList;

public class TaskChain implements TaskContainer {

	private ArrayList<Task> tasks = new ArrayList<Task>();
	private Object input = null;
	private int state = 0;
	
	public void setInput(Object o){
		input = o;
	}
	
	public TaskChain addTask(Task task){
		// Duplicates are skipped, so each task instance runs at most once per execute.
		if(task != null && !tasks.contains(task)){
			tasks.add(task);
		}
		return this;
	}
	
	@Override
	public boolean execute() {
		boolean res = false;
		if(tasks != null && tasks.size() > 0){
			state = 0;
			Object tmp = input;
			for(Task task:tasks){
				if(state == 1){
					return false;
				}else if(state == 2){
					return true;
				}

				task.setOwner(this);
				
				if(!task.acceptInput(tmp)){
					return false;
				}
				
				task.execute();
				task.clearOwner();
				
				// A task that never calls setOutput passes null to the next task.
				tmp = task.getOutput();
			}
			res = true;
		}
		return res;
	}

}
