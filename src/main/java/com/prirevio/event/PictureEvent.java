package com.prirevio.event;

/**
 * Posted on EventBus after the avatar upload; the message is the url of the new picture.
 */
public class PictureEvent {
    private String mMsg;

    public PictureEvent(String msg) {
        this.mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
