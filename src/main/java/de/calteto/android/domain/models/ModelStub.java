/*
 * Abstract placeholder type whose body declares nothing.
 */
package de.calteto.android.domain.models;

public abstract class
ModelStub
{

}
