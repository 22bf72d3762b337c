/*
 * Declares an empty abstract class with no members or behaviour.
 */
package de.calteto.android.data.repositories;

public abstract class RepositoryStub
{
}
