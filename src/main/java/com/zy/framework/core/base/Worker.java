/*
 * A Thread whose run passes the stored task to the abstract process method, so the task is set
 * before start.
 */
package com.zy.framework.core.base;

public abstract class Worker<D> extends Thread{

	private D task = null;

	public Worker(){}

	public Worker(D task){
		this.task = task;
	}

	public abstract void process(D task);

	public D getTask(){
		return task;
	}

	public void setTask(D task){
		this.task = task;
	}

	@Override
	public void run() {
		this.process(task);
	}

}
