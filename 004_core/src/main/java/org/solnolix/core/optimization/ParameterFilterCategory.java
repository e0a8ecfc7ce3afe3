/*
 * Selects the enabled Parameter nodes under a root whose type matches one of the categories stored
 * in a semicolon-separated string property. Each apply call rebuilds the cached result from that
 * string. The add and remove methods parse the string into a set, edit the set and join it back,
 * so duplicate categories collapse.
 */
package org.solnolix.core.optimization;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;

public class ParameterFilterCategory extends ParameterFilter {

    public static final String CATEGORY = "Category";

    /**
     * Insertion-ordered, so apply returns parameters in the order the tree search finds them. The
     * set is cleared and refilled on each apply call, so an unmodifiable view returned earlier
     * shows the new contents as well.
     */
    private Set<Parameter> parameters = new LinkedHashSet<>();
    private Property<String> optimizableCategories;

    private static String separator = ";";


    public ParameterFilterCategory() {

        addNode(optimizableCategories = new Property<>(this,
                "categories",
                ""));

    }


    @Override
    public String getType() {
        return CATEGORY;
    }


    @Override
    public Set<Parameter> apply(IBase root) {

        parameters.clear();

        StringTokenizer tokenizer = new StringTokenizer(optimizableCategories.getValue(),
                separator);

        while (tokenizer.hasMoreTokens()) {

            String category = tokenizer.nextToken();

            // the generic parameter type is not a category
            if (category.equals("Parameter")) continue;

            // A category that matches no node adds nothing to the result.
            List<? extends IBase> nodes = BaseUtils.getNodesByType(root, category, true);

            for (IBase base : nodes) {
                // Matching nodes that are not Parameters, or that are disabled, are skipped.
                if (base instanceof Parameter && base.isEnabled()) {
                    parameters.add((Parameter) base);
                }
            }
        }

        return Collections.unmodifiableSet(parameters);
    }


    public Set<String> getCategories() {

        // An empty string gives an empty set, whereas split would return one empty entry for it.
        if (optimizableCategories.getValue().length() < 1) {
            return new HashSet<>();
        } else {
            String[] categories = optimizableCategories.getValue().split(separator);
            return new HashSet<>(Arrays.asList(categories));
        }
    }


    public void add(String category) {

        Set<String> categorySet = getCategories();
        categorySet.add(category);
        // HashSet order is unspecified, so joining may reorder the stored categories; for example,
        // adding "B" to "A" may give "A;B" or "B;A".
        optimizableCategories.setValue(String.join(separator, categorySet));
    }


    public void remove(String category) {

        Set<String> categorySet = getCategories();
        categorySet.remove(category);
        optimizableCategories.setValue(String.join(separator, categorySet));

    }
}
