/*
 * Mutable holder of a check state, a ticket id and a list position; getters and setters only, with
 * state false, ticketId null and position 0 until set.
 */
package com.renvitro.mobileticket.entity;

public class CheckStateBean {

    private boolean state;
    private String ticketId;
    private int position;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
