/*
 * Runs compute(param) on its own thread and stores the return value in result. execute starts the
 * thread, blocks in ThreadUtils.joinThread until it ends, then returns result; awaitResult does
 * the same wait after a separate start().
 */
package com.zy.framework.core.base;

import com.zy.framework.core.utils.ThreadUtils;

public abstract class ResultTask<D ,R> extends Thread{

	private D param = null;

	private R result = null;

	public ResultTask(){}

	public ResultTask(D param){
		this.param = param;
	}

	public abstract R compute(D param);

	public D getParam(){
		return param;
	}
	
	public void setParam(D param){
		this.param = param;
	}

	/**
	 * A Thread can be started only once, so each instance can be executed once.
	 */
	public R execute(){

		start();

		return awaitResult();

	}

	public R awaitResult(){

		ThreadUtils.joinThread(this);
		
		return result;
	}

	@Override
	public void run() {
		result =  compute(param);
	}

}
