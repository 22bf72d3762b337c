/*
 * Chip model whose value, title and type are fixed while its selected flag can change. isSameAs
 * compares all four fields by content.
 */
package ui.sheet;

import java.util.Objects;

public class SelectableChip {

    private final String type;
    private final String title;
    private final String value;

    private boolean selected;

    /**
     * Argument order (value, title, selected, type) differs from the field order, so check
     * positions when calling.
     */
    public SelectableChip(String aValue, String aTitle, boolean aSelected, String aType) {
        title = aTitle;
        value = aValue;
        selected = aSelected;
        type = aType;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setSelected(boolean aSelected) {
        selected = aSelected;
    }

    /**
     * Compares content, including the selected flag, so a toggled chip no longer matches its
     * earlier copy. Objects.equals tolerates null strings. equals is not overridden, so
     * collections still compare chips by identity.
     */
    public boolean isSameAs(SelectableChip other) {
        return Objects.equals(title, other.getTitle()) &&
                Objects.equals(type, other.getType()) &&
                selected == other.isSelected() &&
                Objects.equals(value, other.getValue());
    }

    @Override
    public String toString() {

        // Labels carry an m prefix that the field names lack, and title and value are quoted while
        // type is not.
        return "SelectableChip{" +
                "mType=" + type +
                ", mTitle='" + title + '\'' +
                ", mValue='" + value + '\'' +
                ", mSelected=" + selected +
                '}';
    }
}
