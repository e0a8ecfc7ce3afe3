/*
 * Callback that receives, through update, the Messages an IObservable pushes.
 */
package org.solnolix.core.observer;

public interface Observer {
    
    void update(Message message);
}
