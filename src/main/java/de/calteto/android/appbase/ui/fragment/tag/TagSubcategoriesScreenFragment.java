/*
 * Container screen that hosts a SubCategoriesFragment for one tag. The tag comes from the
 * arguments in readArguments, is handed to the child created in createFragment, and names the
 * toolbar once the view exists.
 */
package de.calteto.android.appbase.ui.fragment.tag;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import tags.SubCategoriesFragment;

import de.calteto.android.appbase.ui.fragment.AbstractContainerFragment;
import de.calteto.android.domain.models.Tag;

import app.base.ComponentInterface;
import logging.Logger2;
import app.tracking.Screen;

public class TagSubcategoriesScreenFragment
        extends AbstractContainerFragment
{
    public static final String TAG = TagSubcategoriesScreenFragment.class.getSimpleName();

    private Tag tag;

    @Override
    protected Fragment createFragment()
    {
        return SubCategoriesFragment.newInstance(tag);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
    {
        Logger2.forTag(TAG).info("onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        // Without a tag in the arguments the toolbar title is left as it is, while createFragment
        // still passes null to the child.
        if (tag != null)
        {
            setToolbarTitle(tag.getName());
        }
    }

    /**
     * Reported to tracking as a full list screen.
     */
    @Override
    public Screen getListType()
    {
        return Screen.FULL_LIST;
    }

    @Override
    protected void injectComponent(ComponentInterface component)
    {
        component.inject(this);
    }

    @Override
    protected void readArguments(final Bundle args)
    {
        super.readArguments(args);
        if (args != null)
        {
            tag = args.getParcelable("BUNDLE_KEY_TAG");
        }
    }
}
