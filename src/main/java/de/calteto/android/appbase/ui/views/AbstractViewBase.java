/*
 * Empty abstract class with no members, so subclasses inherit nothing.
 */
package de.calteto.android.appbase.ui.views;

public abstract class AbstractViewBase
{
}
