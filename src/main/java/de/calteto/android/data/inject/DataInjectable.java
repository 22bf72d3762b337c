/*
 * Marks the component type that DataInjector stores and returns.
 */
package de.calteto.android.data.inject;

import component.DataComponent;

public interface DataInjectable extends DataComponent {

}
