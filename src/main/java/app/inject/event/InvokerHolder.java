/*
 * Holds a replaceable Invoker; subclasses read the protected field directly when an event arrives.
 */
package app.inject.event;

public class InvokerHolder {

    protected Invoker invoker;

    public InvokerHolder(Invoker invoker) {
        this.invoker = invoker;
    }

    public Invoker getInvoker() {
        return invoker;
    }

    public void setInvoker(Invoker invoker) {
        this.invoker = invoker;
    }
}
