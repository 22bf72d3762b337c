/*
 * Runs a Validator once and reflects a failure in the UI, either as an inline error on an EditText
 * or as a shake animation on a view. Both methods return the validity so callers can combine the
 * results of several fields.
 */
package de.calteto.android.util.validator;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.player.util.validator.Validator;

public class ValidationUtils
{
    private ValidationUtils()
    {
    }

    public static boolean validateField( EditText etField,
            Validator validator )
    {
        boolean isValid = validator.isValid();
        if ( !isValid )
        {
            // Only failures set the error text; a passing check leaves any earlier error on the
            // field untouched.
            etField.setError( validator.getMsg() );
        }
        return isValid;
    }

    public static boolean validateFieldShake( TextView view,
            Context c,
            Validator validator )
    {
        boolean isValid = validator.isValid();
        if ( !isValid )
        {
            Animation anim = AnimationUtils.loadAnimation( c, R.anim.shake );
            view.startAnimation( anim );
        }
        return isValid;
    }
}
