/*
 * Adapts an Invoker to Android's click callback: each click passes the clicked view as the single
 * argument, and a null invoker makes clicks do nothing.
 */
package app.inject.event;

import android.view.View;

public class ClickListener extends InvokerHolder implements View.OnClickListener {

    public ClickListener(Invoker invoker) {
        super(invoker);
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        if (this.invoker != null) {
            this.invoker.invoke(new Object[]{view});
        }
    }
}
