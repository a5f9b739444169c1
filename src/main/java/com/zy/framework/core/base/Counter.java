/*
 * Holds a mutable int that starts at 0 or a given value, grows by add and is replaced by setValue.
 */
package com.zy.framework.core.base;

public class Counter {

	private int value = 0;
	
	public Counter(){}
	
	public Counter(int value){
		this.value = value;
	}
	
	public void add(int value){
		this.value += value;
	}
	
	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
	
}
