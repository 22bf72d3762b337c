/*
 * View binding for a layout whose root is itself a FragmentContainerView, so root and container
 * refer to the same view.
 */
package views.container;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import app.layout.LayoutIds;

/**
 * View binding for a layout whose root is a container for fragments
 */
public final class ContainerBinding implements androidx.viewbinding.ViewBinding
{
    @NonNull
    private final FragmentContainerView root;

    /**
     * The same object as root, exposed under the container name.
     */
    @NonNull
    public final FragmentContainerView container;

    private ContainerBinding( @NonNull FragmentContainerView rootView
                            , @NonNull FragmentContainerView container
                            )
    {
        this.root = rootView;
        this.container = container;
    }

    @NonNull
    public static ContainerBinding from( @NonNull View v )
    {
        // This explicit check also covers callers that ignore the NonNull annotation.
        if ( v == null) { throw new NullPointerException( "rootView" ); }
        // The cast throws ClassCastException when the root is not a FragmentContainerView.
        return new ContainerBinding( ( FragmentContainerView ) v
                                   , ( FragmentContainerView ) v
                                   );
    }

    @NonNull
    public static ContainerBinding inflate( @NonNull LayoutInflater inflater )
    {
        return inflate( inflater, null, false );
    }

    @NonNull
    public static ContainerBinding inflate( @NonNull LayoutInflater inflater
                                          , @Nullable ViewGroup parent
                                          , boolean attachToParent
                                          )
    {
        // The view is inflated unattached and added manually, because inflating with attach true
        // would return the parent instead of the layout root.
        View root = inflater.inflate( LayoutIds.CONTAINER, parent, false );
        if ( attachToParent )
        {
            // attachToParent requires a non-null parent.
            parent.addView( root );
        }
        return from( root );
    }

    @NonNull
    @Override
    public FragmentContainerView getRoot()
    {
        return root;
    }
}
