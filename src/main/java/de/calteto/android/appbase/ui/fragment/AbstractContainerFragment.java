/*
 * Hosts one child fragment inside a toolbar layout that scrolls. onCreateView inflates the
 * binding, and the three toolbar accessors read their views from it, so they work only between
 * onCreateView and onDestroyView. After the view exists, onViewCreated attaches the child that the
 * subclass builds in createFragment. A child already registered under the shared tag is reused
 * instead.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ui.binding.FlexboxScrollBinding;
import app.resources.Strings;

public abstract class AbstractContainerFragment extends ToolbarFragment
{
    /**
     * Holds the inflated views from onCreateView until onDestroyView sets it to null; the
     * accessors dereference it, so calling them outside that window throws a NullPointerException.
     */
    private FlexboxScrollBinding binding;

    @Nullable
    protected Fragment currentFragment;

    protected abstract Fragment createFragment();

    @Override
    protected final View getContentView()
    {
        return binding.toolbar.toolbarContainer;
    }

    @Override
    protected final Toolbar createToolbar()
    {
        return binding.toolbar.toolbar;
    }

    @Override
    protected TextView createTitleView()
    {
        return binding.toolbar.toolbarTitle;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FlexboxScrollBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // itself may stay alive, for example on the back stack.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        attachChildFragment();
    }

    private void attachChildFragment()
    {
        FragmentManager fragmentManager = getChildFragmentManager();

        // Looking the child up by tag first means a child that the child FragmentManager restored
        // after recreation is reused, so a second copy is never added to the container.
        currentFragment = fragmentManager.findFragmentByTag(ExpandableItemFragment.TAG29);

        if (currentFragment == null)
        {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            currentFragment = createFragment();

            fragmentTransaction.add(Strings.CONTAINER_ID, currentFragment, ExpandableItemFragment.TAG29);
            // commit is asynchronous, so the child is attached on a later pass of the
            // FragmentManager, not by the time this method returns.
            fragmentTransaction.commit();
        }
    }
}
