package com.norvilix.nicestore.loginregister;

/** A suggested invite code was tapped. */
public class InviteCodeEvent {
    public String inviteCode;

    public InviteCodeEvent(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
