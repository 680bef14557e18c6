package com.prirevio.event;

/**
 * Posted on EventBus when the login state changes: 0 after login, 1 after logout.
 */
public class LoginEvent {
    private int eventType;

    public LoginEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
