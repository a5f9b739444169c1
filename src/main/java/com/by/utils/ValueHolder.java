/*
 * Mutable one-value box letting an inner class or lambda change a value through a final reference;
 * the no-arg constructor leaves it null.
 */
package com.by.utils;

/**
 * 当需要在内部类或匿名内部类内调用外部方法的局部变量时，需要将局部变量声明为final
 * 但是这样是无法改变局部变量自身的值的，如果想要改变局部变量，可以声明一个final对象，在方法中将局部变量赋予该对象的属性，在内部类中，
 * 通过访问对象，使其属性改变，就能够修改局部变量。
 * 本类提供一个泛型变量，可以满足大多数情况的需求
 */

public class ValueHolder<T> {

    private T value ;

    public ValueHolder(){}

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
    public ValueHolder(T value){
    	this.value=value;
    }
    
}
