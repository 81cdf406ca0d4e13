/*
 * Holds one agent's id, nic, name, contact and commission figures, all set once in the constructor
 * with no setters.
 */
package com.norvenex.adapter;

public class Agent {
    /**
     * The commission values are boxed Doubles, so they may be null, and unboxing a null returned
     * by a getter throws NullPointerException.
     */
    private Double commission_rate;
    private String nic = "";
    private String name = "";
    private Double commission;
    private int id;
    private String contact = "";

    public Agent(int id, String nic, String name, String contact, Double commission, Double commission_rate) {
        this.id = id;
        this.nic = nic;
        this.name = name;
        this.contact = contact;
        this.commission = commission;
        this.commission_rate = commission_rate;
    }

    public Double getCommission_rate() {
        return commission_rate;
    }

    public String getNic() {
        return nic;
    }

    public String getName() {
        return name;
    }

    public Double getCommission() {
        return commission;
    }
}
