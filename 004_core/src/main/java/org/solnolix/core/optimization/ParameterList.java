/*
 * Holds a resizable list of Parameter children of one type. While auto-labelling is on, each
 * child's label is the base label followed by its index. Every change made through resize,
 * addParameter or removeParameter relabels all entries, so indices stay contiguous after a
 * removal. getNodes exposes the children as this node's subnodes.
 */
package org.solnolix.core.optimization;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.IBase;

public class ParameterList extends AbstractBase {

    private List<Parameter> parameters = null;
    private String parameterLabel = null;
    private boolean autoLabel = true;


    public ParameterList(IBase parent,
                         String label,
                         String baseLabel,
                         String type,
                         int npar) {

        super(parent);

        setLabel(label);
        setType(type);

        parameterLabel = baseLabel;

        parameters = new ArrayList<>();

        // Must run after parameters and parameterLabel are set, because it builds the new
        // Parameters from both.
        resize(npar);
    }


    public boolean isAutoLabel() {
        return autoLabel;
    }


    /**
     * Turning auto-labelling back on does not relabel anything until the list next changes.
     */
    public void setAutoLabel(boolean auto) {
        autoLabel = auto;
    }


    private void updateParameters() {

        if (!isAutoLabel()) {
            return;
        }

        // With base label "p" and three parameters, the labels become p0, p1 and p2; after index 1
        // is removed, the former p2 becomes p1.
        for (int n = 0; n < parameters.size(); n++) {
            parameters.get(n).setLabel(parameterLabel + n);
        }
    }


    public Parameter getParameter(int position) {

        return parameters.get(position);
    }


    public int getSize() {

        return parameters.size();
    }


    public void resize(int npar) {

        // Resizing discards all existing parameters and their values; it does not keep the first
        // entries.
        parameters.clear();

        for (int np = 0; np < npar; np++) {
            parameters.add(new Parameter(this, parameterLabel, getType(), 0.0));
        }

        updateParameters();

    }


    public void addParameter() {

        parameters.add(new Parameter(this, parameterLabel, getType(), 0.0));

        updateParameters();

    }


    public void removeParameter(int position) {

        // An out-of-range position is ignored rather than throwing, unlike getParameter.
        if (position < 0 || position >= parameters.size()) return;

        parameters.remove(position);

        updateParameters();
    }


    @Override
    public List<? extends IBase> getNodes() {

        List<IBase> nodes = new ArrayList<>();

        nodes.addAll(parameters);

        return nodes;
    }
}
