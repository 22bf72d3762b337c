/*
 * Shows a paged list of tags of one type in a toolbar screen. readArguments picks the tag type and
 * the title. onViewCreated sets up the RecyclerView and subscribes to the view model's LiveData
 * for that type. Each ready resource is submitted to the TagAdapter and sets the toolbar title.
 */
package de.calteto.android.appbase.ui.fragment.tag;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import javax.inject.Inject;

import de.calteto.android.domain.consts.TagType;

import adapters.TagAdapter;
import app.base.ComponentInterface;
import app.data.Resource;
import logging.Logger2;
import app.ui.BaseToolbarFragment;
import app.util.ResourceStatusUtils;
import app.viewmodel.TagViewModel;
import androidx.paging.PagedList;

public class TagFullListFragment
        extends BaseToolbarFragment
{
    public static final String TAG = TagFullListFragment.class.getSimpleName();

    @Inject
    TagViewModel presenter;

    private TagAdapter adapter;

    /**
     * Kept across view recreation, so the view model is asked for the list only once per fragment
     * instance.
     */
    private LiveData tagListData;
    private TagType tagType;

    @Override
    protected void injectComponent(ComponentInterface component)
    {
        component.inject(this);
    }

    protected void setupRecyclerView()
    {
        // Without an attached activity, neither a layout manager nor an adapter is created.
        if (getActivity() != null)
        {
            // Setup tag RecyclerView
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            binding.recyclerView.setLayoutManager(linearLayoutManager);

            adapter = new TagAdapter();
            binding.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();

        if (tagListData != null)
        {
            tagListData.removeObservers(getViewLifecycleOwner());
        }
        else
        {
            tagListData = presenter.getTagsByType(tagType);
        }

        tagListData.observe(getViewLifecycleOwner(), resource -> onTagListLoaded((Resource) resource));
    }

    private void onTagListLoaded(Resource resource)
    {
        Logger2.forTag(TAG).info("observe getTagFullList -> [%s]", resource);
        // Resources that are not ready leave the list and the title unchanged.
        if (ResourceStatusUtils.isDataReady(resource))
        {
            PagedList pagingData = (PagedList) resource.getData();
            this.adapter.submitList(pagingData);
            setToolbarTitle(toolbarTitle);
        }
    }

    @Override
    protected void readArguments(final Bundle args)
    {
        super.readArguments(args);
        if (args != null)
        {
            // The tag type arrives as its ordinal. A missing key yields 0, the first constant, and
            // a value outside the enum's range throws ArrayIndexOutOfBoundsException.
            tagType = TagType.values()[args.getInt("BUNDLE_KEY_TAG_TYPE")];
            toolbarTitle = args.getString("BUNDLE_KEY_TITLE");
        }
    }
}
