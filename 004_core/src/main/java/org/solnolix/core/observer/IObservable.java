/*
 * Contract for objects that register observers and broadcast a Message to them.
 */
package org.solnolix.core.observer;

public interface IObservable {
    
    void addObserver(Observer observer);
    
    void removeObserver(Observer observer);
    
    void notifyObservers(Message message);
}
