package org.solnolix.core.base;

import java.lang.reflect.InvocationTargetException;
import java.text.Format;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link IBase} for simple class properties holding
 * values and labels. Provides a simple Property type class
 * for storage of member parameters. Generic parameters are supported
 * with provided value and optional min and max values. Extra values may
 * also be stored in an integrated map using a name key.
 * </p>
 * 
 * @see {@link PropertyChangeListener}
 * @see {@link PropertyChangeEvent}
 * 
 * 
 */

public class Property<T> extends AbstractBase implements Configurable {
	public static final String PROPERTY_TYPE = "Property";
	public static final String MIN_VALUE = "min";
	public static final String MAX_VALUE = "max";
	public static final String ESD_VALUE = "esd";
	private T valueT;
	/**
	 * Optional values share type T with the main value; min and max live here under MIN_VALUE and
	 * MAX_VALUE.
	 */
	private Map<String,T> optValues = null;
	private Format valueFormat = null;
	/**
	 * getFullLabel shows at most this many ancestors unless changed with withParentLabelLevel.
	 */
	private int parentLabelLevel = 3;

	/**
	 * Create property with certain title and value.
	 * 
	 * @param parent
	 *            {@link IBase} parent node
	 * @param label
	 *            {@link String} label of property
	 * @param value
	 *            {@link T} default value of property
	 */
	public Property(final IBase parent, final String label, final T value) {
		super(parent);
		// Created before anything else so the five-argument constructor's setOptValue calls find a
		// map.
		optValues = new LinkedHashMap<>();
		this.setLabel(label);
		this.setValue(value);
	}

	/**
	 * Create property with certain title and value and min/max extremes.
	 * 
	 * @param parent
	 *            {@link IBase} parent node
	 * @param label
	 *            {@link String} label of property
	 * @param value
	 *            {@link T} default value of property
	 * @param min
	 *            {@link T} default minimum of property
	 * @param max
	 *            {@link T} default maximum of property
	 */

	public Property(final IBase parent, final String label, final T value, final T min, final T max) {
		this(parent, label, value);
		// Min and max are only stored; setValue never checks the value against them.
		setOptValue(MIN_VALUE, min);
		setOptValue(MAX_VALUE, max);
	}

	/** Set the value format and return this property. */
	public Property<T> withValueFormat(Format format) {
		valueFormat = format;
		return this;
	}

	/** Set the parent label level and return this property. */
	public Property<T> withParentLabelLevel(int level) {
		parentLabelLevel = level;
		return this;
	}

	@Override
	public String getType() {
		return PROPERTY_TYPE;
	}

	@Override
	public List<? extends IBase> getNodes() {
		return Collections.emptyList();
	}

	@Override
	public void copyFrom(IBase base) {
		// A non-Property argument is ignored. The cast is unchecked, and the source's parent is
		// also taken. Optional values and format are not copied.
		if (base instanceof Property<?>) {
			setParentNode(base.getParentNode());
			setLabel(base.getLabel());
			setValue(((Property<T>) base).getValue());
		}
	}

	/** Copy value from another property. */
	@SuppressWarnings("unchecked")
	public void copyValueFrom(Property<?> base) {
		T copyT = (T)base.getValue();
		// The type check runs only when both values are non-null, so a null source clears the
		// value and a null current value accepts any type. Example: an Integer property given a
		// Double throws.
		if ((copyT!=null) && (valueT != null)) {
			if (!valueT.getClass().isInstance(copyT)) {
				throw new IllegalArgumentException("Cannot copy " + copyT.getClass().getSimpleName() +
						" into " + valueT.getClass().getSimpleName() +
						" property " + getLabel());
			}
		}
		valueT = copyT;
	}

	@Override
	public String getFullLabel() {
		return getFullLabel(parentLabelLevel);
	}

	/** Get value of property. */
	public T getValue() {
		return valueT;
	}

	/** Set value of property. */
	public void setValue(T value) {
		this.valueT = value;
	}

	/** Get optional value. */
	public T getOptValue(String key) {
		// Returns null for a key never set.
		return optValues.get(key);
	}

	/** Set optional value. */
	public void setOptValue(String key, T value) {
		optValues.put(key, value);
	}
	
	/** Format value using local format */
	public String formatValue() {
		if (valueFormat != null) {
			return valueFormat.format(valueT);
		} else {
			// A null value throws NullPointerException here and in toString.
			return valueT.toString();
		}
	}
	
	/** Format value using the given format, if any */
	public String formatValue(Format rformat) {
		// A null rformat falls back to toString, not to this property's own valueFormat.
		if (rformat != null) {
			return rformat.format(valueT);
		} else {
			return valueT.toString();
		}
	}
	
	@Override
	public String toString() {
		return valueT.toString();
	}
	
	/**
	 * Set the value of the property using the static method 'valueOf'
	 * taking a String parameter of the same class as the current value.
	 */
	public void valueOf(String val) {
		try {
			// Special case for java.lang.String because that does not define valueOf(String)
			if (valueT.getClass().isAssignableFrom(String.class)) {
				valueT = (T)val;
			} else {
				// The receiver is ignored because valueOf is static. Example: an Integer value
				// with "42" becomes Integer.valueOf("42"), which is 42. Parse failures arrive
				// wrapped in InvocationTargetException, and the value is left unchanged.
				valueT = (T) valueT.getClass().getMethod("valueOf", String.class).invoke(valueT, val);
			}
		} catch (NoSuchMethodException | InvocationTargetException ex) {
			ex.printStackTrace();
		} catch (IllegalAccessException | IllegalArgumentException | SecurityException ex) {
			ex.printStackTrace();
		} 
	}
	
	/**
	 * Set the value of the property using the String constructor of the
	 * same class as the current value.
	 */
	public void fromString(String val) {
		try {
			// Needs a public String constructor, for example Double with "1.5". On failure the
			// stack trace is printed and the value stays unchanged.
			valueT = (T) valueT.getClass().getConstructor(String.class).newInstance(val);
		} catch (InstantiationException | NoSuchMethodException 
				| InvocationTargetException ex) {
			ex.printStackTrace();
		} catch (IllegalAccessException | IllegalArgumentException | SecurityException ex) {
			ex.printStackTrace();
		} 
	}
}
