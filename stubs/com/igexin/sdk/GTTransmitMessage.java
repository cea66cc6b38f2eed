// Stand-in for Getui's transmitted message (its payload), handed to GTIntentService.
package com.igexin.sdk;

public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
