/*
 * Shows two chip lists in a bottom sheet: languages go in the second recycler and publish dates in
 * the first. Each list uses a FlexboxLayoutManager and a ChipSelectionAdapter, and both report to
 * the same GroupListener. onCreateView must run before filterByQuery or getBinding, because the
 * binding is only set there. filterByQuery marks the publish date that matches a query as selected
 * and sends the change to the dates adapter as a computed diff.
 */
package de.calteto.android.appbase.ui.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ChipSelectionAdapter;

import ui.sheet.SelectableChip;

import com.google.android.flexbox.FlexboxLayoutManager;

import ui.binding.DualRecyclerBinding;

import diff.DiffCallback;

import java.util.ArrayList;
import java.util.List;

import app.listeners.GroupListener;

import kotlin.jvm.internal.Intrinsics;

import sheets.BaseBottomSheetFragment;

public final class FilterFragment extends BaseBottomSheetFragment {
    private final GroupListener listener;
    private final List languages;
    private final List publishDates;
    private DualRecyclerBinding binding;

    public FilterFragment(List languages, List publishDates, GroupListener listener) {
        Intrinsics.checkNotNullParameter(languages, "languages");
        Intrinsics.checkNotNullParameter(publishDates, "publishDates");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.languages = languages;
        this.publishDates = publishDates;
        this.listener = listener;
    }

    private void setupRecycler(RecyclerView view, List items, GroupListener listener) {
        view.setLayoutManager(new FlexboxLayoutManager(getContext()));
        ChipSelectionAdapter adapter = new ChipSelectionAdapter(items, listener);
        view.setAdapter(adapter);
    }

    /**
     * Returns the binding inflated in onCreateView; calling it before then fails the not-null
     * check rather than returning null.
     */
    public final DualRecyclerBinding getBinding() {
        DualRecyclerBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    /**
     * Copies each publish date before changing its selection, so the diff can compare the old and
     * new states. For example, query "7" selects the chip whose value is "7" and deselects every
     * other chip, and a null query selects only chips whose value is null.
     */
    public final void filterByQuery(final String query) {
        // keep copies of the previous state for the diff
        final List oldList = new ArrayList();
        for (SelectableChip date : (List<SelectableChip>) this.publishDates) {
            SelectableChip copy = new SelectableChip(date.getValue(), date.getTitle(), date.isSelected(), date.getType());
            oldList.add(copy);
            date.setSelected(Intrinsics.areEqual(query, date.getValue()));
        }
        // Only the dates recycler (firstList) is notified; the languages list is never changed
        // here.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(oldList, this.publishDates));
        Intrinsics.checkNotNullExpressionValue(result, "calculateDiff(...)");
        RecyclerView.Adapter adapter = getBinding().firstList.getAdapter();
        Intrinsics.checkNotNull(adapter);
        result.dispatchUpdatesTo(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = DualRecyclerBinding.inflate(inflater, container, false);

        // secondList holds the languages and firstList holds the dates, which is why filterByQuery
        // updates firstList.
        RecyclerView languagesRecycler = getBinding().secondList;
        Intrinsics.checkNotNullExpressionValue(languagesRecycler, "recyclerLanguages");
        setupRecycler(languagesRecycler, this.languages, listener);

        RecyclerView datesRecycler = getBinding().firstList;
        Intrinsics.checkNotNullExpressionValue(datesRecycler, "recyclerDates");
        setupRecycler(datesRecycler, this.publishDates, listener);

        LinearLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }
}
