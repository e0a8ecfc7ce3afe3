package org.solnolix.core.observer;

/**
 * One notification passed from an IObservable to its Observers: what happened
 * (usually an Events constant of the sender's class, sometimes a plain String or a UI event) and
 * an optional payload, which is null when observers are expected to re-read the state themselves.
 */
public class Message {

    private final Object type;
    private final Object content;

    /**
     * @param sender  object that sends the message, may be null (not kept: no observer asks)
     * @param type    kind of event the message announces
     * @param content payload of the event, may be null
     */
    public Message(Object sender, Object type, Object content) {
        this.type = type;
        this.content = content;
    }

    /**
     * @return the kind of event, compared by observers with == or instanceof
     */
    public Object getType() {
        return type;
    }

    /**
     * @return the payload, or null when the message carries none
     */
    public Object getContent() {
        return content;
    }
}
