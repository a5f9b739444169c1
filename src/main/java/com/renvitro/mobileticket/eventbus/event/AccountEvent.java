/*
 * Carries one account string. The no-argument constructor leaves it null until setAccount is
 * called; the other constructor sets it at creation.
 */
package com.renvitro.mobileticket.eventbus.event;

public class AccountEvent {

    private String account;

    public AccountEvent(){
        super();
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public AccountEvent(String account){
        this.account = account;
    }
}
