/*
 * A radio button that stands for one Product, which is stored as the view's tag. The button is
 * styled and weighted to share a row, and its label is the product's formatted price. When the
 * product has discounts, the price is struck through and each discount's description follows on
 * its own line. A single StrikethroughSpan per button is created lazily on first use.
 */
package de.calteto.android.appbase.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import app.billing.Discount;
import app.billing.Product;

import kotlin.jvm.functions.Function0;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.resources.Colors;
import app.resources.Dimens;
import app.resources.Drawables;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.util.StringUtils;

public final class StrikethroughRadioButton extends AppCompatRadioButton {
    /**
     * Created by StrikethroughSpanFactory on the first getStrikethroughSpan call and reused after
     * that.
     */
    private final Lazy strikethroughSpan = LazyKt.lazy(StrikethroughSpanFactory.INSTANCE);

    public StrikethroughRadioButton(Context context, Product model) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        // The Product is stored as the tag; this class does not read it back.
        setTag(model);
        setBackgroundResource(Drawables.radioBackground);
        setButtonDrawable(Drawables.radioButtonDrawable);
        setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, Colors.buttonTint)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int buttonPaddingStart = getResources().getDimensionPixelSize(Dimens.radioPaddingStart);
        int buttonPaddingVertical = getResources().getDimensionPixelSize(Dimens.radioPaddingVertical);
        int buttonPaddingBottom = getResources().getDimensionPixelSize(Dimens.radioPaddingVertical);
        // Top and bottom both use the radioPaddingVertical dimension, start uses
        // radioPaddingStart, and the end keeps its current padding.
        setPaddingRelative(buttonPaddingStart, buttonPaddingVertical, getPaddingEnd(), buttonPaddingBottom);
        // With weight 1, the button shares the remaining space with its sibling buttons by weight.
        layoutParams.weight = 1.0f;
        setLayoutParams(layoutParams);
        setTypeface(getTypeface(), Typeface.BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        setText(buildText(model, context));
    }

    private CharSequence buildText(Product model, Context parent) {
        List discounts = model.getDiscounts();
        Resources viewResources = getResources();
        Intrinsics.checkNotNullExpressionValue(viewResources, "getResources(...)");
        String regularPrice = model.formatPrice(viewResources);
        CharSequence text = regularPrice;
        Collection collection = discounts;
        // A null or empty discount list leaves the plain price string as the label; otherwise the
        // label becomes a multi-line spannable.
        if (!(collection == null || collection.isEmpty())) {
            // strike through the regular price and list the discounts below it
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // The span covers only the regular price, so the discount lines appended after it are
            // not struck through.
            ssb.setSpan(getStrikethroughSpan(), 0, regularPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Iterator it = discounts.iterator();
            // next() cannot run past the end here, because the list was checked to be non-empty.
            Discount firstDiscount = (Discount) it.next();
            // append returns the same builder, so each line is added to ssb itself. The first
            // discount is formatted with true as the second argument and later ones with false.
            // For example, a price P with two discounts gives three lines: P struck through, then
            // one capitalized line per discount.
            SpannableStringBuilder firstLine = ssb.append("\n");
            Resources firstDiscountResources = parent.getResources();
            Intrinsics.checkNotNullExpressionValue(firstDiscountResources, "getResources(...)");
            firstLine.append(StringUtils.capitalize(firstDiscount.formatDescription(firstDiscountResources, true, false)));
            while (it.hasNext()) {
                SpannableStringBuilder nextLine = ssb.append("\n");
                Discount discount = (Discount) it.next();
                Resources discountResources = parent.getResources();
                Intrinsics.checkNotNullExpressionValue(discountResources, "getResources(...)");
                nextLine.append(StringUtils.capitalize(discount.formatDescription(discountResources, false, false)));
            }
            text = ssb;
        }
        return text;
    }

    private final StrikethroughSpan getStrikethroughSpan() {
        return (StrikethroughSpan) strikethroughSpan.getValue();
    }

    static final class StrikethroughSpanFactory extends Lambda implements Function0 {
        public static final StrikethroughSpanFactory INSTANCE = new StrikethroughSpanFactory();

        @Override
        public final StrikethroughSpan invoke() {
            return new StrikethroughSpan();
        }

        StrikethroughSpanFactory() {
            super(0);
        }
    }
}
