/*
 * Mutable pairing of a name with an int code.
 */
package com.renvitro.mobileticket.map;

public class NameCodePair {
    private int code;
    private String name;
    /**
     * Leaves code at 0 and name at null until the setters fill them.
     */
    public NameCodePair(){
    }
    /**
     * Takes the name first and then the code, the reverse of the field order.
     */
    public NameCodePair(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
