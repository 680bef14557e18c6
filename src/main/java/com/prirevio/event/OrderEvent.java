package com.prirevio.event;

/**
 * Posted on EventBus when an order changes: 0 asks the order list to reload.
 */
public class OrderEvent {
    private int eventType;

    public OrderEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
