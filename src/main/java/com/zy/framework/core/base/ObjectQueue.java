/*
 * Buffers objects in a capacity-limited queue and hands them, one at a time in queue order, to a
 * Consumer on a background thread. offer adds without blocking, put retries until offer succeeds,
 * and start2 creates the consumer thread. The state field, changed under the queue's monitor,
 * drives that thread: RUNNING drains items, WAITING parks it on notEmptyLock until an offer or
 * start2 notifies, and IDLE lets it exit and clear its reference. After each consumed item,
 * notFullLock is notified to wake a producer blocked in put.
 */
package com.zy.framework.core.base;

import com.zy.framework.core.utils.ThreadUtils;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class ObjectQueue<T> {
	
	public static interface Consumer<T>{
		
		public void accept(ObjectQueue<T> queue, T obj);
		
	}
	
	public static class QueueFullException extends RuntimeException{
		
		private static final long serialVersionUID = 1343988542371091535L;
		
	}
	
	public static final int DEFAULT_CAPACITY = 100;
	
	private static int STATE_IDLE = 0;
	private static int STATE_RUNNING = 1;
	private static int STATE_WAITING = 2;
	
	private int state = STATE_IDLE;
	
	private Queue<T> queue = null;
	private Thread thread = null;
	private Consumer<T> consumer = null;
	
	private Object notEmptyLock = new Object();
	private Object notFullLock = new Object();

	/**
	 * Zero or a negative value means no limit, because offer tests capacity > 0.
	 */
	private int capacity = DEFAULT_CAPACITY;
	
	public ObjectQueue() {
		this(DEFAULT_CAPACITY, null);
	}

	public ObjectQueue(Consumer<T> consumer) {
		this(DEFAULT_CAPACITY, consumer);
	}
	
	public ObjectQueue(int capacity, Consumer<T> consumer) {

		this.capacity = capacity;
		this.consumer = consumer;
		
		// The LinkedBlockingQueue itself is unbounded; only offer enforces the limit.
		queue = new LinkedBlockingQueue<T>();
	
	}
	
	public boolean offer(T obj){
		
		synchronized(queue){
			// With capacity 100 and 100 items queued, this returns false and adds nothing.
			if(capacity > 0 && capacity <= queue.size())return false;
			
			queue.add(obj);

			// Only a parked thread is notified, and RUNNING is set first so the woken thread's
			// wait loop ends.
			if(state == STATE_WAITING){
				state = STATE_RUNNING;
				try{
					synchronized(notEmptyLock){
						notEmptyLock.notify();
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			
		}
		
		return true;
		
	}
	
	/**
	 * Waits on notFullLock between failed attempts; any exception, interruption included, is
	 * printed and the loop tries again.
	 */
	public void put(T obj){
		
		boolean added = false;
		while(!added){
			try{
				synchronized(notFullLock){
					added = offer(obj);
					if(!added)notFullLock.wait();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
	}
	
	public void clear(){
		
		synchronized(queue){
			queue.clear();
		}
		
	}

	public void remove(T obj){
		
		synchronized(queue){
			queue.remove(obj);
		}
		
	}

	public int getCapacity() {
		return capacity;
	}
	
	public Consumer<T> getConsumer() {
		return consumer;
	}

	/**
	 * Sets WAITING: a consumer thread that reaches keepRunning in this state exits, one already
	 * parked stays parked, and any later offer sets RUNNING again.
	 */
	public void pause(){

		synchronized(queue){
			state = STATE_WAITING;
		}
		
	}
	
	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public void setConsumer(Consumer<T> consumer) {
		this.consumer = consumer;
	}

	public int size(){
		
		synchronized(queue){
			return queue.size();
		}
		
	}
	
	/**
	 * Sets RUNNING and wakes a parked thread; the field is null before the first start and after
	 * keepRunning has let a thread exit.
	 */
	public void start2(){

		synchronized(queue){
			
			state = STATE_RUNNING;
			synchronized(notEmptyLock){
				notEmptyLock.notify();
			}

			// The thread is created when none is running; it ends when paused or stopped.
			if(thread == null){
				thread = new Thread(){
					
					@Override
					public void run() {
						
						// A thread started while the state is WAITING checks it every 200 ms until
						// it changes.
						while(state == STATE_WAITING){
							ThreadUtils.sleep(200);
						}
						
						while(keepRunning()){
							
							T obj = null;
							
							synchronized(queue){
								obj = queue.poll();
								if(obj == null && state == STATE_RUNNING)state = STATE_WAITING;
							}
							
							if(obj != null){
								
								// The consumer runs outside the queue lock, so offers can proceed
								// meanwhile; consumer has to be set by this point.
								consumer.accept(ObjectQueue.this, obj);
								
								try{
									synchronized(notFullLock){
										notFullLock.notify();
									}
								}catch(Exception ex){
									ex.printStackTrace();
								}
								
							}else{
								
								try{

									// The thread was marked waiting together with the poll, so
									// the next offer knows it must notify.
									synchronized(notEmptyLock){
										while(state == STATE_WAITING){
											notEmptyLock.wait();
										}
									}

								}catch(InterruptedException ex){
									ex.printStackTrace();
								}

							}
							
							
						}
						
					}
					
				};
				
				thread.start();
			}
			
		}
		
	}
	
	/**
	 * IDLE ends both the wait loop and keepRunning, so the thread exits; queued items are kept.
	 */
	public void stop(){
		
		synchronized(queue){
			state = STATE_IDLE;
			synchronized(notEmptyLock){
				notEmptyLock.notify();
			}
		}
		
	}
	
	/**
	 * True only while RUNNING; otherwise thread is cleared under the lock start2 uses, so the next
	 * start2 creates a fresh thread.
	 */
	private boolean keepRunning(){
		
		synchronized(queue){
			if(state == STATE_RUNNING)return true;
			thread = null;
			return false;
		}
		
	}
	
}
