/*
 * A Message carrying a log severity; MsgType lists the levels, but the constructor accepts any
 * Object as the type.
 */
package org.solnolix.core.observer;

public class LogMessage extends Message {
        
    public enum MsgType {
        INFO, SUCCESS, WARNING, ERROR, RESET;
    }
    
    public LogMessage(Object sender, Object type, Object content) {
        super(sender, type, content);
    }
}
