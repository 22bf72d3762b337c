/*
 * Binds a layout of 36 child views: 27 settings rows of three row types, five buttons, a fragment
 * container, two TextViews and a divider. inflate builds the tree from Styles.settingsFragment and
 * hands it to bind. bind resolves each child by an ID from Strings in declaration order, throws a
 * NullPointerException naming the first absent ID, and only then builds the object through the
 * private constructor. The constructor and bind's final call both list arguments by position, so
 * adding, removing or reordering a view means editing the field, parameter, lookup and argument
 * lists together. Every reference is final and set once.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;
import app.resources.Styles;
import de.calteto.android.appbase.ui.views.settings.SettingsItemText;
import de.calteto.android.appbase.ui.views.settings.SettingsItemTextDescription;
import de.calteto.android.appbase.ui.views.settings.SettingsItemTextDescriptionSwitch;

/**
 * Binding class for Settings Fragment
 */
public final class SettingsFragmentBinding implements ViewBinding {

	/**
	 * Root of the inflated tree; it is private and exposed only through getRoot, while all child
	 * references are public fields.
	 */
	private final ConstraintLayout rootView;

	/**
	 * Rows are numbered separately within each of the three row types, and the types interleave;
	 * for example, settingsDescription1 sits between settingsSwitch3 and settingsSwitch4. A
	 * field's number therefore counts only earlier rows of its own type, not its position in the
	 * list.
	 */
	public final SettingsItemTextDescriptionSwitch settingsSwitch1;
	public final SettingsItemTextDescriptionSwitch settingsSwitch2;
	public final SettingsItemTextDescriptionSwitch settingsSwitch3;
	/**
	 * Declared as SettingsItemTextDescription, unlike the switch rows around it, so the view under
	 * its ID must be of a compatible class or bind throws ClassCastException at the assignment.
	 */
	public final SettingsItemTextDescription settingsDescription1;
	public final SettingsItemTextDescriptionSwitch settingsSwitch4;
	public final SettingsItemTextDescriptionSwitch settingsSwitch5;
	public final SettingsItemTextDescriptionSwitch settingsSwitch6;
	public final SettingsItemTextDescriptionSwitch settingsSwitch7;
	public final SettingsItemTextDescriptionSwitch settingsSwitch8;
	public final SettingsItemTextDescription settingsDescription2;
	public final SettingsItemTextDescriptionSwitch settingsSwitch9;
	public final SettingsItemTextDescriptionSwitch settingsSwitch10;
	public final SettingsItemTextDescription settingsDescription3;
	public final SettingsItemTextDescriptionSwitch settingsSwitch11;
	public final SettingsItemTextDescription settingsDescription4;
	public final SettingsItemTextDescription settingsDescription5;
	/**
	 * settingsText1 to settingsText6 use the third row type, SettingsItemText, and are looked up
	 * exactly like the other rows; only their declared type differs.
	 */
	public final SettingsItemText settingsText1;
	public final SettingsItemText settingsText2;
	public final SettingsItemText settingsText3;
	public final SettingsItemTextDescription settingsDescription6;
	public final SettingsItemTextDescriptionSwitch settingsSwitch12;
	public final SettingsItemText settingsText4;
	public final SettingsItemText settingsText5;
	public final SettingsItemTextDescription settingsDescription7;
	public final SettingsItemText settingsText6;
	public final SettingsItemTextDescriptionSwitch settingsSwitch13;
	public final SettingsItemTextDescriptionSwitch settingsSwitch14;
	/**
	 * The five buttons are named by ordinal only, and the ordinal follows declaration order, with
	 * fragmentContainer and titleText placed between the second and third and divider between the
	 * third and fourth.
	 */
	public final AppCompatButton firstButton;
	public final AppCompatButton secondButton;
	/**
	 * Held so callers can reach the container by reference; this class runs no fragment
	 * transaction on it.
	 */
	public final FragmentContainerView fragmentContainer;
	public final TextView titleText;
	public final AppCompatButton thirdButton;
	/**
	 * Typed as plain View, so only its presence is checked.
	 */
	public final View divider;
	public final AppCompatButton fourthButton;
	public final AppCompatButton fifthButton;
	public final TextView footerText;

	/**
	 * Takes 37 positional parameters, many of the same type, so swapping two switch arguments
	 * still compiles and silently binds one row to another's field; bind's call must follow this
	 * exact order.
	 */
	private SettingsFragmentBinding(ConstraintLayout rootView,
									SettingsItemTextDescriptionSwitch settingsSwitch1,
									SettingsItemTextDescriptionSwitch settingsSwitch2,
									SettingsItemTextDescriptionSwitch settingsSwitch3,
									SettingsItemTextDescription settingsDescription1,
									SettingsItemTextDescriptionSwitch settingsSwitch4,
									SettingsItemTextDescriptionSwitch settingsSwitch5,
									SettingsItemTextDescriptionSwitch settingsSwitch6,
									SettingsItemTextDescriptionSwitch settingsSwitch7,
									SettingsItemTextDescriptionSwitch settingsSwitch8,
									SettingsItemTextDescription settingsDescription2,
									SettingsItemTextDescriptionSwitch settingsSwitch9,
									SettingsItemTextDescriptionSwitch settingsSwitch10,
									SettingsItemTextDescription settingsDescription3,
									SettingsItemTextDescriptionSwitch settingsSwitch11,
									SettingsItemTextDescription settingsDescription4,
									SettingsItemTextDescription settingsDescription5,
									SettingsItemText settingsText1,
									SettingsItemText settingsText2,
									SettingsItemText settingsText3,
									SettingsItemTextDescription settingsDescription6,
									SettingsItemTextDescriptionSwitch settingsSwitch12,
									SettingsItemText settingsText4,
									SettingsItemText settingsText5,
									SettingsItemTextDescription settingsDescription7,
									SettingsItemText settingsText6,
									SettingsItemTextDescriptionSwitch settingsSwitch13,
									SettingsItemTextDescriptionSwitch settingsSwitch14,
									AppCompatButton firstButton,
									AppCompatButton secondButton,
									FragmentContainerView fragmentContainer,
									TextView titleText,
									AppCompatButton thirdButton,
									View divider,
									AppCompatButton fourthButton,
									AppCompatButton fifthButton,
									TextView footerText) {
		// Each argument is stored unchanged; no view is configured here, so any listeners or text
		// are left to the caller.
		this.rootView = rootView;
		this.settingsSwitch1 = settingsSwitch1;
		this.settingsSwitch2 = settingsSwitch2;
		this.settingsSwitch3 = settingsSwitch3;
		this.settingsDescription1 = settingsDescription1;
		this.settingsSwitch4 = settingsSwitch4;
		this.settingsSwitch5 = settingsSwitch5;
		this.settingsSwitch6 = settingsSwitch6;
		this.settingsSwitch7 = settingsSwitch7;
		this.settingsSwitch8 = settingsSwitch8;
		this.settingsDescription2 = settingsDescription2;
		this.settingsSwitch9 = settingsSwitch9;
		this.settingsSwitch10 = settingsSwitch10;
		this.settingsDescription3 = settingsDescription3;
		this.settingsSwitch11 = settingsSwitch11;
		this.settingsDescription4 = settingsDescription4;
		this.settingsDescription5 = settingsDescription5;
		this.settingsText1 = settingsText1;
		this.settingsText2 = settingsText2;
		this.settingsText3 = settingsText3;
		this.settingsDescription6 = settingsDescription6;
		this.settingsSwitch12 = settingsSwitch12;
		this.settingsText4 = settingsText4;
		this.settingsText5 = settingsText5;
		this.settingsDescription7 = settingsDescription7;
		this.settingsText6 = settingsText6;
		this.settingsSwitch13 = settingsSwitch13;
		this.settingsSwitch14 = settingsSwitch14;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.fragmentContainer = fragmentContainer;
		this.titleText = titleText;
		this.thirdButton = thirdButton;
		this.divider = divider;
		this.fourthButton = fourthButton;
		this.fifthButton = fifthButton;
		this.footerText = footerText;
	}

	/**
	 * Narrows the return type to ConstraintLayout, so callers need no cast to use layout-specific
	 * methods.
	 */
	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates with attachToRoot false and adds the view manually. With true, inflate would return
	 * parent and bind would search the wrong view. parent must be non-null when attachToParent is
	 * true, since addView is called on it.
	 */
	public static SettingsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(Styles.settingsFragment, parent, false);
        if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	/**
	 * Resolves all children before constructing anything, so a thrown exception leaves no
	 * half-built binding behind. rootView must be a ConstraintLayout, which only the cast at the
	 * end enforces.
	 */
	public static SettingsFragmentBinding bind(View rootView) {
		final int settingsSwitch1Id = Strings.settingsSwitch1;
		// findChildViewById searches beneath rootView, not rootView itself, and casts its generic
		// result at this assignment; a view of an unrelated class under this ID throws
		// ClassCastException instead of reaching the null check.
		SettingsItemTextDescriptionSwitch settingsSwitch1 = ViewBindings.findChildViewById(rootView, settingsSwitch1Id);
		if (settingsSwitch1 == null) {
			// getResourceName converts the numeric ID into package:type/entry form for the
			// message, so the failure identifies the missing entry by name.
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsSwitch1Id));
		}

		final int settingsSwitch2Id = Strings.settingsSwitch2;
		SettingsItemTextDescriptionSwitch settingsSwitch2 = ViewBindings.findChildViewById(rootView, settingsSwitch2Id);
		if (settingsSwitch2 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsSwitch2Id));
		}

		final int settingsSwitch3Id = Strings.settingsSwitch3;
		SettingsItemTextDescriptionSwitch settingsSwitch3 = ViewBindings.findChildViewById(rootView, settingsSwitch3Id);
		// Each block repeats the same three steps: read the ID, look it up, and throw if it is
		// absent. The first failure ends bind, so later blocks never run.
		if (settingsSwitch3 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsSwitch3Id));
		}

		final int settingsDescription1Id = Strings.settingsDescription1;
		SettingsItemTextDescription settingsDescription1 = ViewBindings.findChildViewById(rootView, settingsDescription1Id);
		if (settingsDescription1 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsDescription1Id));
		}

		final int settingsSwitch4Id = Strings.settingsSwitch4;
		SettingsItemTextDescriptionSwitch settingsSwitch4 = ViewBindings.findChildViewById(rootView, settingsSwitch4Id);
		if (settingsSwitch4 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsSwitch4Id));
		}

		final int settingsSwitch5Id = Strings.settingsSwitch5;
		// If settingsSwitch5 and footerText were both absent, bind would throw here and never
		// reach the footer lookup, so supplying one missing view can reveal the next on the
		// following run.
		SettingsItemTextDescriptionSwitch settingsSwitch5 = ViewBindings.findChildViewById(rootView, settingsSwitch5Id);
		if (settingsSwitch5 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsSwitch5Id));
		}

		final int settingsSwitch6Id = Strings.settingsSwitch6;
		SettingsItemTextDescriptionSwitch settingsSwitch6 = ViewBindings.findChildViewById(rootView, settingsSwitch6Id);
		if (settingsSwitch6 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsSwitch6Id));
		}

		final int settingsSwitch7Id = Strings.settingsSwitch7;
		SettingsItemTextDescriptionSwitch settingsSwitch7 = ViewBindings.findChildViewById(rootView, settingsSwitch7Id);
		if (settingsSwitch7 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsSwitch7Id));
		}

		final int settingsSwitch8Id = Strings.settingsSwitch8;
		SettingsItemTextDescriptionSwitch settingsSwitch8 = ViewBindings.findChildViewById(rootView, settingsSwitch8Id);
		if (settingsSwitch8 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsSwitch8Id));
		}

		final int settingsDescription2Id = Strings.settingsDescription2;
		// Expects SettingsItemTextDescription; a view under this ID of a class that is not
		// assignable to that type fails at the assignment rather than at the null check below.
		SettingsItemTextDescription settingsDescription2 = ViewBindings.findChildViewById(rootView, settingsDescription2Id);
		if (settingsDescription2 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsDescription2Id));
		}

		final int settingsSwitch9Id = Strings.settingsSwitch9;
		SettingsItemTextDescriptionSwitch settingsSwitch9 = ViewBindings.findChildViewById(rootView, settingsSwitch9Id);
		if (settingsSwitch9 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsSwitch9Id));
		}

		final int settingsSwitch10Id = Strings.settingsSwitch10;
		SettingsItemTextDescriptionSwitch settingsSwitch10 = ViewBindings.findChildViewById(rootView, settingsSwitch10Id);
		if (settingsSwitch10 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsSwitch10Id));
		}

		final int settingsDescription3Id = Strings.settingsDescription3;
		SettingsItemTextDescription settingsDescription3 = ViewBindings.findChildViewById(rootView, settingsDescription3Id);
		if (settingsDescription3 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsDescription3Id));
		}

		final int settingsSwitch11Id = Strings.settingsSwitch11;
		// settingsSwitch11 is the last of an unbroken run of switch and description rows; from the
		// next lookup on, SettingsItemText rows join the mix.
		SettingsItemTextDescriptionSwitch settingsSwitch11 = ViewBindings.findChildViewById(rootView, settingsSwitch11Id);
		if (settingsSwitch11 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsSwitch11Id));
		}

		final int settingsDescription4Id = Strings.settingsDescription4;
		SettingsItemTextDescription settingsDescription4 = ViewBindings.findChildViewById(rootView, settingsDescription4Id);
		if (settingsDescription4 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsDescription4Id));
		}

		final int settingsDescription5Id = Strings.settingsDescription5;
		SettingsItemTextDescription settingsDescription5 = ViewBindings.findChildViewById(rootView, settingsDescription5Id);
		if (settingsDescription5 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsDescription5Id));
		}

		final int settingsText1Id = Strings.settingsText1;
		// The SettingsItemText lookups follow the same rule as the others; the generic call infers
		// SettingsItemText from the declared variable type.
		SettingsItemText settingsText1 = ViewBindings.findChildViewById(rootView, settingsText1Id);
		if (settingsText1 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsText1Id));
		}

		final int settingsText2Id = Strings.settingsText2;
		SettingsItemText settingsText2 = ViewBindings.findChildViewById(rootView, settingsText2Id);
		if (settingsText2 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsText2Id));
		}

		final int settingsText3Id = Strings.settingsText3;
		SettingsItemText settingsText3 = ViewBindings.findChildViewById(rootView, settingsText3Id);
		if (settingsText3 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsText3Id));
		}

		final int settingsDescription6Id = Strings.settingsDescription6;
		SettingsItemTextDescription settingsDescription6 = ViewBindings.findChildViewById(rootView, settingsDescription6Id);
		if (settingsDescription6 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsDescription6Id));
		}

		final int settingsSwitch12Id = Strings.settingsSwitch12;
		// The Strings field read for each row shares the field's own name, e.g.
		// Strings.settingsSwitch12 for settingsSwitch12, which keeps each ID easy to match to its
		// reference.
		SettingsItemTextDescriptionSwitch settingsSwitch12 = ViewBindings.findChildViewById(rootView, settingsSwitch12Id);
		if (settingsSwitch12 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsSwitch12Id));
		}

		final int settingsText4Id = Strings.settingsText4;
		SettingsItemText settingsText4 = ViewBindings.findChildViewById(rootView, settingsText4Id);
		if (settingsText4 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsText4Id));
		}

		final int settingsText5Id = Strings.settingsText5;
		SettingsItemText settingsText5 = ViewBindings.findChildViewById(rootView, settingsText5Id);
		if (settingsText5 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsText5Id));
		}

		final int settingsDescription7Id = Strings.settingsDescription7;
		SettingsItemTextDescription settingsDescription7 = ViewBindings.findChildViewById(rootView, settingsDescription7Id);
		if (settingsDescription7 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsDescription7Id));
		}

		final int settingsText6Id = Strings.settingsText6;
		SettingsItemText settingsText6 = ViewBindings.findChildViewById(rootView, settingsText6Id);
		if (settingsText6 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsText6Id));
		}

		final int settingsSwitch13Id = Strings.settingsSwitch13;
		SettingsItemTextDescriptionSwitch settingsSwitch13 = ViewBindings.findChildViewById(rootView, settingsSwitch13Id);
		if (settingsSwitch13 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsSwitch13Id));
		}

		final int settingsSwitch14Id = Strings.settingsSwitch14;
		// settingsSwitch14 is the 27th and last row lookup; the remaining nine are the buttons and
		// other views.
		SettingsItemTextDescriptionSwitch settingsSwitch14 = ViewBindings.findChildViewById(rootView, settingsSwitch14Id);
		if (settingsSwitch14 == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(settingsSwitch14Id));
		}

		final int firstButtonId = Strings.settingsFirstButton;
		// Unlike the rows, the button IDs come from Strings fields with a settings prefix, e.g.
		// Strings.settingsFirstButton for firstButton, so renaming either side means checking this
		// mapping by hand.
		AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, firstButtonId);
		if (firstButton == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(firstButtonId));
		}

		final int secondButtonId = Strings.settingsSecondButton;
		AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, secondButtonId);
		if (secondButton == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(secondButtonId));
		}

		final int fragmentContainerId = Strings.settingsFragmentContainer;
		// Found like any other child; it must be a FragmentContainerView or the assignment throws.
		FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, fragmentContainerId);
		if (fragmentContainer == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fragmentContainerId));
		}

		final int titleTextId = Strings.settingsTitleText;
		TextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
		if (titleText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleTextId));
		}

		final int thirdButtonId = Strings.settingsThirdButton;
		AppCompatButton thirdButton = ViewBindings.findChildViewById(rootView, thirdButtonId);
		if (thirdButton == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(thirdButtonId));
		}

		final int dividerId = Strings.settingsDivider;
		// Typed as plain View, so any view class under this ID passes and only absence fails.
		View divider = ViewBindings.findChildViewById(rootView, dividerId);
		if (divider == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(dividerId));
		}

		final int fourthButtonId = Strings.settingsFourthButton;
		AppCompatButton fourthButton = ViewBindings.findChildViewById(rootView, fourthButtonId);
		if (fourthButton == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fourthButtonId));
		}

		final int fifthButtonId = Strings.settingsFifthButton;
		AppCompatButton fifthButton = ViewBindings.findChildViewById(rootView, fifthButtonId);
		if (fifthButton == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fifthButtonId));
		}

		final int footerTextId = Strings.settingsFooterText;
		// footerText is the last lookup, reached only when all 35 earlier views were found.
		TextView footerText = ViewBindings.findChildViewById(rootView, footerTextId);
		if (footerText == null) {
			throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(footerTextId));
		}

		// The cast is the only check on the root itself and runs after every child lookup; a root
		// of another type throws ClassCastException here.
		return new SettingsFragmentBinding((ConstraintLayout) rootView,
				settingsSwitch1,
				settingsSwitch2,
				settingsSwitch3,
				settingsDescription1,
				settingsSwitch4,
				settingsSwitch5,
				settingsSwitch6,
				settingsSwitch7,
				settingsSwitch8,
				settingsDescription2,
				settingsSwitch9,
				settingsSwitch10,
				settingsDescription3,
				settingsSwitch11,
				settingsDescription4,
				settingsDescription5,
				settingsText1,
				settingsText2,
				settingsText3,
				settingsDescription6,
				settingsSwitch12,
				settingsText4,
				settingsText5,
				settingsDescription7,
				settingsText6,
				settingsSwitch13,
				settingsSwitch14,
				firstButton,
				secondButton,
				fragmentContainer,
				titleText,
				thirdButton,
				divider,
				fourthButton,
				fifthButton,
				footerText);
	}
}
