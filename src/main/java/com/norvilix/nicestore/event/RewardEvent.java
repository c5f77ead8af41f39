/*
 * Carries one reward string, set at construction, in a public field.
 */
package com.norvilix.nicestore.event;

public class RewardEvent {
    public String reward;

    public RewardEvent(String reward) {
        this.reward = reward;
    }
}
