/*
 * Selects Parameter nodes by UID, with the UIDs kept in a semicolon-separated string property.
 * apply looks up each stored UID under the given root and collects the Parameters it finds. add,
 * remove and clear change the in-memory set and then rewrite the string from it, so after these
 * calls the property matches the set.
 */
package org.solnolix.core.optimization;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.StringTokenizer;

import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;

public class ParameterFilterSelection extends ParameterFilter {

    public static final String SELECTION = "Selection";

    private Set<Parameter> parameters = new LinkedHashSet<>();
    private Property<String> optimizableIDS;

    private static String separator = ";";


    public ParameterFilterSelection() {

        addNode(optimizableIDS = new Property<>(this,
                "ids",
                ""));

    }


    @Override
    public String getType() {
        return SELECTION;
    }


    @Override
    public Set<Parameter> apply(IBase root) {

        parameters.clear();

        StringTokenizer tokenizer = new StringTokenizer(optimizableIDS.getValue(), separator);

        while (tokenizer.hasMoreTokens()) {

            // A UID that matches no node, or matches a node that is not a Parameter, is dropped
            // without error.
            IBase base = BaseUtils.getNodeByID(root, Parameter.class, tokenizer.nextToken(), true);

            if (base instanceof Parameter) {
                parameters.add((Parameter) base);
            }
        }

        return Collections.unmodifiableSet(parameters);
    }


    public void add(IBase opt) {

        if (opt instanceof Parameter) {
            parameters.add((Parameter) opt);
        } else {
            // A node that is not a Parameter adds every parameter that
            // Optimizations.getFullParameterList returns for it.
            parameters.addAll(Optimizations.getFullParameterList(opt));
        }

        refreshIDS();

    }


    public void remove(Parameter par) {

        parameters.remove(par);

        refreshIDS();

    }


    public void clear() {

        parameters.clear();

        refreshIDS();

    }


    private void refreshIDS() {

        StringBuilder sbIDS = new StringBuilder();
        // Each UID is followed by the separator, so UIDs a and b give "a;b;". The StringTokenizer
        // in apply produces no empty token for the trailing separator.
        for (IBase base : parameters) sbIDS.append(base.getUID() + separator);

        System.out.println("ParameterFilterSelection: refreshIDS: IDS = " + sbIDS);

        optimizableIDS.setValue(sbIDS.toString());

    }
}
