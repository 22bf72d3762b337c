/*
 * Gives callers typed, ready-made references to the views of one inflated layout so they need no
 * repeated lookups. inflate builds the view tree from the layout Styles.mediaItem and passes its
 * root to bind. bind finds each required child by an ID read from Strings and throws a
 * NullPointerException naming the first ID that is absent. Only after every check passes does bind
 * call the private constructor, so the object exists only when all its references are set. The
 * header row is wrapped in its own InfoRowBinding2 rather than stored as a plain view, and every
 * field is final and assigned once.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;
import app.resources.Styles;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the root stays
 * private while each child reference is public and final.
 */
public final class MediaItemBinding2 implements ViewBinding {
	private final ConstraintLayout rootView;

	public final ConstraintLayout contentLayout;
	public final TextView titleText;
	public final AppCompatTextView subtitleText;
	/**
	 * Nested binding for the included header row; bind stores it only when InfoRowBinding2.bind
	 * returned a non-null result for the view found under Strings.mediaItemInfoRow.
	 */
	public final InfoRowBinding2 headerBinding;
	public final View separatorView;
	public final View dividerTop;
	public final View dividerBottom;
	public final AppCompatTextView infoText;
	public final AppCompatImageButton closeButton;
	public final RelativeLayout actionLayout;
	public final AppCompatTextView actionText;
	public final TextView footerText;
	public final AppCompatImageView logoImage;

	/**
	 * Reached only from bind, after every child argument has been checked non-null, so callers
	 * never see a partly filled binding.
	 */
	private MediaItemBinding2(ConstraintLayout rootView,
							  ConstraintLayout contentLayout,
							  TextView titleText,
							  AppCompatTextView subtitleText,
							  InfoRowBinding2 headerBinding,
							  View separatorView,
							  View dividerTop,
							  View dividerBottom,
							  AppCompatTextView infoText,
							  AppCompatImageButton closeButton,
							  RelativeLayout actionLayout,
							  AppCompatTextView actionText,
							  TextView footerText,
							  AppCompatImageView logoImage) {
		this.rootView = rootView;
		this.contentLayout = contentLayout;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.headerBinding = headerBinding;
		this.separatorView = separatorView;
		this.dividerTop = dividerTop;
		this.dividerBottom = dividerBottom;
		this.infoText = infoText;
		this.closeButton = closeButton;
		this.actionLayout = actionLayout;
		this.actionText = actionText;
		this.footerText = footerText;
		this.logoImage = logoImage;
	}

	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates with attachToRoot false and then adds the view itself when attachToParent is true.
	 * Inflating with attachToRoot true would return parent instead, and bind would then search and
	 * cast the parent rather than the new root. parent must be non-null whenever attachToParent is
	 * true, because addView is called on it.
	 */
	public static MediaItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(Styles.mediaItem, parent, false);
        if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	/**
	 * Accepts an already inflated view, for example one inflated elsewhere. rootView must be a
	 * ConstraintLayout, but only the cast at the end checks this, so a wrong root type fails with
	 * ClassCastException after all lookups have passed.
	 */
	public static MediaItemBinding2 bind(View rootView) {
		final int contentLayoutId = Strings.mediaItemContentLayout;
		// findChildViewById searches beneath rootView rather than rootView itself, and its generic
		// return type is cast at this assignment, so a view of another class under this ID throws
		// ClassCastException instead of reaching the null check.
		ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, contentLayoutId);
		if (contentLayout == null) {
			// getResourceName turns the numeric ID into its resource name, in the form
			// package:type/entry, so the message points to the layout entry instead of a bare
			// number.
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(contentLayoutId));
		}

		final int titleTextId = Strings.mediaItemTitleText;
		TextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
		if (titleText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleTextId));
		}

		final int subtitleTextId = Strings.mediaItemSubtitleText;
		AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleTextId);
		if (subtitleText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(subtitleTextId));
		}

		final int headerBindingId = Strings.mediaItemInfoRow;
		View headerBindingView = ViewBindings.findChildViewById(rootView, headerBindingId);
		// The include is first found as a plain View and then wrapped. When the view is absent,
		// the ternary yields null, so the missing include produces the same message as any other
		// lookup and names the include's ID.
		InfoRowBinding2 headerBinding = headerBindingView == null ? null : InfoRowBinding2.bind(headerBindingView);
		if (headerBinding == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(headerBindingId));
		}

		final int separatorViewId = Strings.mediaItemSeparator;
		// separatorView, dividerTop and dividerBottom are typed as plain View, so any view class
		// satisfies them and only absence fails.
		View separatorView = ViewBindings.findChildViewById(rootView, separatorViewId);
		if (separatorView == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(separatorViewId));
		}

		final int dividerTopId = Strings.mediaItemDividerTop;
		View dividerTop = ViewBindings.findChildViewById(rootView, dividerTopId);
		if (dividerTop == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(dividerTopId));
		}

		final int dividerBottomId = Strings.mediaItemDividerBottom;
		View dividerBottom = ViewBindings.findChildViewById(rootView, dividerBottomId);
		if (dividerBottom == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(dividerBottomId));
		}

		final int infoTextId = Strings.mediaItemInfoText;
		AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, infoTextId);
		if (infoText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(infoTextId));
		}

		final int closeButtonId = Strings.mediaItemCloseButton;
		AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, closeButtonId);
		if (closeButton == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(closeButtonId));
		}

		// Lookups run in field declaration order, so when several IDs are missing only the first
		// is reported; for example, with both closeButton and footerText absent, the message names
		// the close button's ID.
		final int actionLayoutId = Strings.mediaItemActionLayout;
		RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, actionLayoutId);
		if (actionLayout == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(actionLayoutId));
		}

		final int actionTextId = Strings.mediaItemActionText;
		AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, actionTextId);
		if (actionText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(actionTextId));
		}

		final int footerTextId = Strings.mediaItemFooterText;
		TextView footerText = ViewBindings.findChildViewById(rootView, footerTextId);
		if (footerText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(footerTextId));
		}

		final int logoImageId = Strings.mediaItemLogoImage;
		AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, logoImageId);
		if (logoImage == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(logoImageId));
		}

		// The cast is the only check on the root itself, and it runs after every child has been
		// found.
		return new MediaItemBinding2((ConstraintLayout) rootView,
				contentLayout,
				titleText,
				subtitleText,
				headerBinding,
				separatorView,
				dividerTop,
				dividerBottom,
				infoText,
				closeButton,
				actionLayout,
				actionText,
				footerText,
				logoImage);
	}
}
