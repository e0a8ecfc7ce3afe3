/*
 * Static log entry points that drop messages below a minimum verbosity, optionally append a
 * newline and, by message type, wrap the text in a LogMessage with sender and type. Each
 * LogMessage is sent to the observers of the MessageService instance, not to this class's own
 * list. A single private instance also keeps a separate observer list that addObserver,
 * removeObserver and notifyObservers manage.
 */
package org.solnolix.core.utils;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.observer.IObservable;
import org.solnolix.core.observer.LogMessage;
import org.solnolix.core.observer.LogMessage.MsgType;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.observer.Observer;

public class ReXLogger implements IObservable {
	List<Observer> observers = new ArrayList<Observer>();

	/**
	 * Created once when the class loads; the private constructor blocks any other instance.
	 */
	private static ReXLogger service = new ReXLogger();
	/**
	 * Messages with a verbosity below this value are discarded before any formatting or sending.
	 */
	private static int minVerbosity = 1;

	private ReXLogger() {

	}
	
	public static final void register(Observer observer) {
	}

	@Override
	public void addObserver(Observer o) {
		observers.add(o);

	}

	@Override
	public void removeObserver(Observer o) {
		observers.remove(o);

	}

	@Override
	public void notifyObservers(Message msg) {
		// size() is re-read on each pass, so an observer added during notification is also called,
		// in insertion order.
		for (int no = 0; no < observers.size(); no++)
			observers.get(no).update(msg);

	}

	/**
	 * Uses verbosity 1 and a trailing newline, so it passes the filter while minVerbosity stays 1.
	 */
	public static void Message(MsgType type, Object sender, String message) {
		Message(type, sender, message, 1, true);
	}

	public static void Message(MsgType type, Object sender, String message, int verbosity, boolean newline) {
		if (verbosity < minVerbosity)
			return;

		message = newline ? message + "\n" : message;

		// SUCCESS has no case here and reaches default, so nothing is sent; success messages must
		// go through MessageSuccess directly.
		switch (type) {
		case INFO:
			MessageInfo(sender, message, verbosity);
			break;
		case WARNING:
			MessageWarning(sender, message, verbosity);
			break;
		case ERROR:
			MessageError(sender, message, verbosity);
			break;
		case RESET:
			MessageReset(sender, message, verbosity);
		default:
			break;
		}
	}

	private static void MessageReset(Object sender, String message, int verbosity) {
		MessageService.getInstance().notifyObservers(new LogMessage(sender, MsgType.RESET, message));
	}
	
	/**
	 * Skips the verbosity filter and newline handling of Message, so callers get neither; the
	 * verbosity argument is not used.
	 */
	public static void MessageInfo(Object sender, String message, int verbosity) {
		MessageService.getInstance().notifyObservers(new LogMessage(sender, MsgType.INFO, message));
	}
	
	public static void MessageSuccess(Object sender, String message, int verbosity) {
		MessageService.getInstance().notifyObservers(new LogMessage(sender, MsgType.SUCCESS, message));
	}

	private static void MessageWarning(Object sender, String message, int verbosity) {
		MessageService.getInstance().notifyObservers(new LogMessage(sender, MsgType.WARNING, message));
	}

	public static void MessageError(Object sender, String message, int verbosity) {
		MessageService.getInstance().notifyObservers(new LogMessage(sender, MsgType.ERROR, message));
	}

}
