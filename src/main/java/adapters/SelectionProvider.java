/*
 * Reports whether selection mode is on and which items are selected.
 */
package adapters;

import androidx.annotation.NonNull;

import java.util.List;

public interface SelectionProvider {

    boolean isSelectionMode();

    @NonNull
    List getSelectedItems();
}
