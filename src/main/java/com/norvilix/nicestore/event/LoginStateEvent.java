package com.norvilix.nicestore.event;

/** State 0: logged in (or registered) from a screen that asked for it. */
public class LoginStateEvent {
    private int state;

    public void setState(int state) {
        this.state = state;
    }
}
