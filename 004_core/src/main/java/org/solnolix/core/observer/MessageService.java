package org.solnolix.core.observer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Application-wide message bus. Views, handlers and the project register here and receive every
 * message any part of the program sends, synchronously on the sender's thread (observers that
 * touch widgets defer to the UI thread themselves).
 */
public final class MessageService implements IObservable {

    private static final MessageService instance = new MessageService();

    /**
     * Copy-on-write, so an observer may add or remove observers from inside update, and analyses
     * running on worker threads may notify while the UI registers views; a message goes to the
     * observers registered when its delivery started.
     */
    private final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<Observer>();

    private MessageService() {
    }

    /**
     * @return the single service instance
     */
    public static MessageService getInstance() {
        return instance;
    }

    /**
     * Registers an observer; one already registered is not added twice, so it gets each message
     * once.
     */
    @Override
    public void addObserver(Observer observer) {
        observers.addIfAbsent(observer);
    }

    /**
     * Unregisters an observer; it receives no later message.
     */
    @Override
    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /**
     * Delivers the message to every registered observer in registration order.
     */
    @Override
    public void notifyObservers(Message message) {
        for (Observer observer : observers) {
            observer.update(message);
        }
    }
}
