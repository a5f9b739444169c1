/*
 * Holds an input text together with a flag that marks it as right or not.
 */
package com.renvitro.mobileticket.entity;

public class InputControlBean {

    private String content;
    /**
     * Starts as true, so isRight reports true until setRight(false) is called.
     */
    private boolean isRight = true;

    public String getContent() {
        return content;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

}
