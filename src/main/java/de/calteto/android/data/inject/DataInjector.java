/*
 * Holds one process-wide data component and a lazily built DataModule in a single enum constant.
 * init must run before requireComponent or getComponent, which otherwise throw.
 */
package de.calteto.android.data.inject;

import android.content.Context;

import component.DataComponent;

import java.util.Objects;

public enum DataInjector {

    INSTANCE;

    DataModule uniqueInstance;

    /**
     * Builds the module with the first Context passed, and later calls return it whatever context
     * they pass.
     */
    public DataModule getDataModule(Context context) {
        if (uniqueInstance == null)
            uniqueInstance = new DataModule(context);

        return uniqueInstance;
    }

    private DataInjectable mComponent;

    /**
     * A DataComponent that does not implement DataInjectable throws ClassCastException here.
     */
    public void init(DataComponent component) {
        init((DataInjectable) component);
    }

    /**
     * Later calls replace the stored component.
     */
    public void init(DataInjectable component) {
        mComponent = component;
    }

    /**
     * @return the (non-null) component-like object passed to init.
     * @throws NullPointerException if no component was set
     */
    public DataInjectable requireComponent() {
        return Objects.requireNonNull(mComponent, "Component not set, no injections can be done on this Injector");
    }

    public DataComponent getComponent() {
        return requireComponent();
    }
}
