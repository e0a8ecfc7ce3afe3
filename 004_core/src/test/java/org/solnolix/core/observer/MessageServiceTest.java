/*
 * Checks the shared MessageService for three things. An observer added twice gets a message once.
 * A removed observer gets nothing. An observer that removes itself inside update does not keep
 * later observers from being called. Both tests use the one instance from getInstance, so each
 * removes the observers it added and leaves no listeners behind for the other.
 */
package org.solnolix.core.observer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MessageServiceTest {

    @Test
    void deliversToRegisteredObserversOnlyAndOnce() {
        List<Message> received = new ArrayList<>();
        List<Message> removedReceived = new ArrayList<>();
        Observer observer = received::add;
        Observer removed = removedReceived::add;
        MessageService service = MessageService.getInstance();
        service.addObserver(observer);
        // The second add of the same observer must not lead to a second delivery, so received is
        // expected to hold the message once.
        service.addObserver(observer);
        service.addObserver(removed);
        service.removeObserver(removed);

        Message message = new Message(this, "EVENT", 42);
        service.notifyObservers(message);
        // After this removal the "LATER" message must not reach observer, which keeps received at
        // one entry.
        service.removeObserver(observer);
        service.notifyObservers(new Message(this, "LATER", null));

        assertEquals(1, received.size());
        assertSame(message, received.get(0));
        assertEquals(0, removedReceived.size());
    }

    @Test
    void observerRemovingItselfDuringUpdateDoesNotStopDelivery() {
        MessageService service = MessageService.getInstance();
        List<Object> order = new ArrayList<>();
        Observer self = new Observer() {
            @Override
            public void update(Message message) {
                order.add("self");
                // The observer removes itself while the service is delivering "A". The expected
                // order shows that next still gets "A" and that self is not called again for "B".
                service.removeObserver(this);
            }
        };
        Observer next = message -> order.add(message.getType());
        service.addObserver(self);
        service.addObserver(next);

        service.notifyObservers(new Message(null, "A", null));
        service.notifyObservers(new Message(null, "B", null));
        service.removeObserver(next);

        assertEquals(List.of("self", "A", "B"), order);
    }
}
