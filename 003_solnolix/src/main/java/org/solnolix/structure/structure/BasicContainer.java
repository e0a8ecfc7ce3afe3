/*
 * Holds a structure's atoms, bonds and fragments in three lists, each created empty by the
 * constructor. getAtomList and getBondList override StructureContainer.
 */
package org.solnolix.structure.structure;

import java.util.ArrayList;

public class BasicContainer extends StructureContainer{
    private ArrayList<Atom> atoms;
    private ArrayList<Bond> bonds;
    private ArrayList<Fragment> fragments;


    public BasicContainer(StructureComponent parent){
        super(parent);
        atoms = new ArrayList<Atom>();
        bonds = new ArrayList<Bond>();
        fragments = new ArrayList<Fragment>();
    }
    @Override
    public ArrayList<Atom> getAtomList() {
        // Returns the list itself, not a copy, so callers' edits change this container's contents.
        return atoms;
    }
    @Override
    public ArrayList<Bond> getBondList(){return bonds;}
    public ArrayList<Fragment> getFragmentList(){return fragments;}

}
