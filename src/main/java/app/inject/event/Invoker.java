/*
 * Runs a stored action with a caller-supplied argument array.
 */
package app.inject.event;

public interface Invoker {
    
    public void invoke(Object[] args);
}
