/*
 * Base fragment whose module list always starts with an expandable description section.
 * onViewCreated creates a builder, adds the EXPANDABLE module, lets the subclass add its own
 * sections through configureSections, and only then attaches all modules. updateExpandableView
 * later looks up that module's view and pushes the content into it. A lookup result that is null
 * or is not a DescriptionView is silently ignored.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;

import app.player.ModuleListBuilder;

import de.calteto.android.appbase.ui.views.DescriptionView;
import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.PlayableType;

public abstract class ExpandableItemFragment extends ViewBindingFragment {

	public static final String TAG29 = "g";

	protected abstract void configureSections(@NonNull ModuleListBuilder builder);

	protected final void updateExpandableView(@NonNull PlayableType type,
	                                  @Nullable String title,
	                                  @Nullable String description,
	                                  @Nullable String url) {

		View expandableView = findModuleView(Module.EXPANDABLE);
		if (expandableView instanceof DescriptionView) {
			((DescriptionView) expandableView)
					.updateContent(type, title, description, url);
		}
	}

	@Override
	public void onViewCreated(@NonNull View view,
	                          @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ModuleListBuilder builder = createModuleListBuilder();
		// Added before configureSections, so the description module precedes every subclass
		// section.
		addExpandableSection(builder);
		configureSections(builder);
		builder.attachModules();
	}

	private void addExpandableSection(ModuleListBuilder builder) {
		// Full-width module. Its view comes from createExpandableView through the supplied factory
		// reference.
		builder.addViewModule(Module.EXPANDABLE, FlexboxLayout.LayoutParams.MATCH_PARENT,
				this::createExpandableView);
	}

	private View createExpandableView() {
		DescriptionView view = new DescriptionView(requireContext(), true);
		// Matches the parent's width and wraps its height, so the view can grow when it expands.
		view.setLayoutParams(new FlexboxLayout.LayoutParams(
				FlexboxLayout.LayoutParams.MATCH_PARENT,
				FlexboxLayout.LayoutParams.WRAP_CONTENT)
		);
		return view;
	}
}
