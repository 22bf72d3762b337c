/*
 * Static setter that stores an injected MemoryMonitor in ToolbarFragment's package-private
 * castHelper field.
 */
package de.calteto.android.appbase.ui.fragment;

import app.ui.util.MemoryMonitor;

import dagger.MembersInjector;

public abstract class ToolbarFragmentInjector implements MembersInjector
{

    public static void injectCastHelper(ToolbarFragment fragment, MemoryMonitor monitor) {
        fragment.castHelper = monitor;
    }
}
