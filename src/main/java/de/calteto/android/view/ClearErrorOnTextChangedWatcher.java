package de.calteto.android.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Set error to null, while text was changed.
 *
 * Quick solution for not displaying an input-error message while the user changes the input.
 */
public abstract class ClearErrorOnTextChangedWatcher implements TextWatcher
{
    private final EditText mEditText;

    public ClearErrorOnTextChangedWatcher( EditText editText )
    {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after )
    {
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count )
    {
        if ( mEditText != null )
        {
            mEditText.setError( null );
        }
    }

    @Override
    public void afterTextChanged( Editable s )
    {
    }
}
