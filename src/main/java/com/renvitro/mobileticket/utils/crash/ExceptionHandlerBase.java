/*
 * Defines the hooks of a crash handler: subclasses implement onStart, onError and onUncaught, and
 * may override onFailure, whose default does nothing. Each package-private notify method calls its
 * hook and prints anything thrown without rethrowing it, so an exception from a hook never reaches
 * the caller.
 */
package com.renvitro.mobileticket.utils.crash;

public abstract class ExceptionHandlerBase {

    final void notifyError(Throwable error) {
        try {
            onError(error);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    final void notifyStart() {
        try {
            onStart();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    final void notifyFailure(Throwable error) {
        try {
            onFailure(error);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    final void notifyUncaught(Thread thread, Throwable error) {
        try {
            onUncaught(thread, error);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    protected abstract void onError(Throwable error);

    protected abstract void onStart();

    protected void onFailure(Throwable error) {

    }

    protected abstract void onUncaught(Thread thread, Throwable error);

}
