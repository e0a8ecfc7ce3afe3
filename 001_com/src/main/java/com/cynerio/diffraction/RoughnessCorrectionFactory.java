/*
 * Lists the roughness correction types by name for the framework's BaseFactory lookup. A static
 * LinkedHashMap maps each name to a constructor supplier, so entries keep insertion order with
 * None first and Suortti second. Its keys match the getType() values of the classes they build.
 * getInstance() creates the single shared instance on first call.
 */
package com.cynerio.diffraction;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.solnolix.core.base.BaseFactory;

public final class RoughnessCorrectionFactory implements BaseFactory{
    
    private static Map factories;
    private static RoughnessCorrectionFactory instance;
    
    static{
        factories = new LinkedHashMap();
        factories.put("None", (Supplier<RoughnessCorrection>) NoRoughnessCorrection::new);
        factories.put("Suortti", (Supplier<RoughnessCorrection>) SuorttiRoughnessCorrection::new);
        instance = null;
    }
    
    private RoughnessCorrectionFactory(){}
    
    public static RoughnessCorrectionFactory getInstance(){
        if (instance == null){
            instance = new RoughnessCorrectionFactory();
        }
        return instance;
    }

    @Override
    public final Map getElementMap() {
        return factories;
    }

    public final String getBaseClassID() {
        return "RoughnessCorrection";
    }

    public final String getBaseClassName() {
        return "Roughness";
    }
    
}
