/*
 * Pairs an int state id with a state name in a mutable holder with accessors.
 */
package com.selbetix.fingpay.data;

public class StateMasterData {
    /**
     * Primitive int, so an unset id reads as 0.
     */
    private int stateId;
    private String state;

    public StateMasterData() {
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "StateMasterData{" +
                "stateId=" + stateId +
                ", state='" + state + '\'' +
                '}';
    }
}
