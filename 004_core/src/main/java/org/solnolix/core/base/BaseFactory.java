package org.solnolix.core.base;

import java.util.Map;
import java.util.function.Supplier;

public interface BaseFactory<T extends IBase>
{
    /**
     * Fetch an element map
     * @return The map
     */
    Map<String, Supplier<T>> getElementMap();

    /**
     * Create an element from the map given type and parent node
     * @param parent The parent node
     * @param type The type of element to create
     * @return The created element
     *
     * @throws IllegalArgumentException
     */
    default T create(IBase parent, String type) throws IllegalArgumentException
    {
        // An unknown type throws IllegalArgumentException naming that type. A known type gives a
        // fresh instance with its parent set.
        Supplier<T> function = getElementMap().get(type);

        if (function != null)
        {
            T obj = function.get();
            obj.setParentNode(parent);

            return obj;
        }
        else
            throw new IllegalArgumentException("No such element: " + type);
    }

    String getBaseClassID();

    default String getBaseClassName()
    {
        return getBaseClassID();
    }

    default String getElementLabel(String type)
    {
        // Builds a throwaway instance with no parent only to read its label. Unknown types throw,
        // as in create.
        T obj = this.create(null, type);
        return obj.getLabel();
    }
}
