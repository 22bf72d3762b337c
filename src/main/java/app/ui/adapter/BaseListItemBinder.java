/*
 * Shared binding logic for RecyclerView rows handled by AdapterDelegate subclasses: it wires a
 * row's selection checkbox, drag handle, position label and play/pause and equalizer views to the
 * listener and touch helper passed in at construction. Subclasses call the protected bind methods
 * from their own binding code. bindSelection first sets the parent's layout transition, then binds
 * the drag handle and the checkbox. The nested ListItemPayload turns the positional list built by
 * createPayload or createPayloadWithTag back into typed fields, and falls back to defaults for
 * missing, mistyped or absent entries.
 */
package app.ui.adapter;

import android.animation.LayoutTransition;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ContentListView;

import app.listeners.RecyclerListener;
import app.listeners.TextListener;

import de.calteto.android.appbase.ui.views.EqualizerView;
import de.calteto.android.appbase.ui.views.play.PlayPauseButton;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.UiListItem;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

/**
 * Abstract, so concrete delegates supply view-type matching, holder creation and binding; this
 * class only keeps the collaborators and helpers they share.
 */
public abstract class BaseListItemBinder extends com.hannesdorfmann.adapterdelegates4.AdapterDelegate {

    /**
     * Short tag under which ListItemPayload logs malformed payloads, reached through getLogTag
     * from the static nested class.
     */
    private static final String TAG = "q";

    /**
     * Receives checkbox changes; may be null, in which case check changes are dropped.
     */
    protected final TextListener listener;
    protected final ContentListView selectionHelper;

    /**
     * May be null; when it is, drag handles are hidden and no touch is forwarded.
     */
    private final RecyclerListener touchHelper;

    /**
     * Not assigned in this class; left for subclasses to set and use.
     */
    protected View.OnClickListener clickListener;

    protected BaseListItemBinder(final TextListener listener,
                                 final ContentListView selectionHelper,
                                 final RecyclerListener touchHelper) {
        this.listener = listener;
        this.selectionHelper = selectionHelper;
        this.touchHelper = touchHelper;
    }

    static String getLogTag() {
        return TAG;
    }

    /**
     * Maps a checkbox toggle to the listener: checking calls onTextSubmitted with the item id and
     * two null arguments, and unchecking calls onTextChanged with the id. The compound button
     * argument is not read.
     */
    private void onCheckChanged(final UiListItem uiListItem, final CompoundButton cb, final boolean isChecked) {
        if (listener != null) {
            if (isChecked) {
                listener.onTextSubmitted(uiListItem.getId(), null, null);
            } else {
                listener.onTextChanged(uiListItem.getId());
            }
        }
    }

    /**
     * Forwards only the ACTION_DOWN of a touch on the drag handle, together with the row's holder,
     * to the touch helper. Returning false leaves the event unconsumed, so the view still gets its
     * normal handling. This is only attached when touchHelper is non-null.
     */
    private boolean onTouch(final RecyclerView.ViewHolder holder, final View view, final MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchHelper.onViewHolderBound(holder);
        }
        return false;
    }

    private void bindCheckBox(final UiListItem uiListItem, final List selectedIds, final CheckBox checkBox) {
        checkBox.setVisibility(View.VISIBLE);
        // The old listener is removed first because setChecked notifies any attached listener;
        // without this, rebinding a recycled row would report a check change for the item that row
        // showed before.
        checkBox.setOnCheckedChangeListener(null);
        // Checked when the item's id is in selectedIds, e.g. id "a" with selectedIds ["a", "b"]
        // gives a checked box, and id "c" an unchecked one.
        checkBox.setChecked(selectedIds.contains(uiListItem.getId()));
        // The new lambda captures this call's uiListItem, so toggles report the item currently
        // bound to the row.
        checkBox.setOnCheckedChangeListener((cb, isChecked) ->
                onCheckChanged(uiListItem, cb, isChecked));
    }

    /**
     * With a touch helper, the row's own click listener is cleared, and the handle is shown and
     * forwards touches. Without one, the handle is set to GONE so it takes no space.
     */
    private void bindDragHandle(final RecyclerView.ViewHolder holder, final View dragHandle) {
        if (touchHelper != null) {
            holder.itemView.setOnClickListener(null);
            dragHandle.setVisibility(View.VISIBLE);
            dragHandle.setOnTouchListener((v, event) ->
                    onTouch(holder, v, event));
        } else {
            dragHandle.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a 1-based number only for NUMBERED_LIST items: adapter position 0 shows "1" and
     * position 4 shows "5". Other display types hide the label with GONE.
     */
    protected void bindPosition(final Playable playable, final TextView positionTextView, final int position) {
        if (playable.getDisplayType() == DisplayType.NUMBERED_LIST) {
            positionTextView.setVisibility(View.VISIBLE);
            positionTextView.setText(String.valueOf(position + 1));
        } else {
            positionTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Dims the button while isPlaying is true and undims it otherwise; nothing else on the button
     * changes.
     */
    protected void updatePlayPause(PlayPauseButton playPause, boolean isPlaying) {
        playPause.setDimmed(isPlaying);
    }

    /**
     * Selection mode turns off the CHANGING layout animation on parent, and leaving selection mode
     * turns it back on; then the drag handle and checkbox are bound. parent must already have a
     * LayoutTransition, since a null one would throw here. selectionModeOn does not affect the
     * checkbox, which is made visible on every call.
     */
    protected void bindSelection(final UiListItem uiListItem,
                                 final RecyclerView.ViewHolder holder,
                                 boolean selectionModeOn,
                                 final List selectedIds,
                                 final View dragHandle,
                                 final CheckBox checkBox,
                                 final ViewGroup parent) {
        if (selectionModeOn) {
            //noinspection ConstantConditions
            parent.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
        } else {
            //noinspection ConstantConditions
            parent.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }

        bindDragHandle(holder, dragHandle);
        bindCheckBox(uiListItem, selectedIds, checkBox);
    }

    /**
     * Only hides the checkbox; holder is not read.
     */
    protected void hideCheckBox(final RecyclerView.ViewHolder holder, final CheckBox checkBox) {
        checkBox.setVisibility(View.GONE);
    }

    /**
     * The row counts as active only when a playback state exists and activeItemId equals the
     * item's id. Any other case, including a null id, shows the button paused and stops the
     * equalizer. For the active row the raw state goes to the button, and the equalizer animates
     * only for STATE_PLAYING, so a buffering or paused state leaves it still. equalizer is
     * optional and skipped when null.
     */
    protected void bindPlayback(UiListItem uiListItem, PlayPauseButton playPause, EqualizerView equalizer,
                                PlaybackStateCompat playbackState, String activeItemId) {
        if ((playbackState == null) || (activeItemId == null) || !(activeItemId.equals(uiListItem.getId()))) {
            playPause.showPaused();
            if (equalizer != null) {
                equalizer.setPlayPause(false);
            }
        } else {
            playPause.updatePlaybackState(playbackState.getState());
            if (equalizer != null) {
                equalizer.setPlayPause(playbackState.getState() == PlaybackStateCompat.STATE_PLAYING);
            }
        }
    }

    /**
     * Read-only view of one bind payload. The positional layout is: 0 playing, 1 expanded, 2
     * selected ids, 3 playback state, 4 media id, 5 active, 6 position, 7 tag.
     */
    public static final class ListItemPayload {

        private final boolean playing;
        private final boolean expanded;
        private final List selectedIds;
        private final PlaybackStateCompat playbackState;
        private final String mediaId;
        private final boolean active;
        private final int position;
        private final String tag;

        private ListItemPayload(boolean playing, boolean expanded, List selectedIds, PlaybackStateCompat playbackState,
                                String mediaId, boolean active, int position, String tag) {
            this.playing = playing;
            this.expanded = expanded;
            this.selectedIds = selectedIds;
            this.playbackState = playbackState;
            this.mediaId = mediaId;
            this.active = active;
            this.position = position;
            this.tag = tag;
        }

        /**
         * Builds the seven-entry list that parsePayload reads. Autoboxing stores playing and
         * active as Boolean and position as Integer, which the instanceof checks expect. With no
         * eighth entry, the parsed tag is null.
         */
        public static List createPayload(boolean playing, boolean expanded, List selectedIds, PlaybackStateCompat playbackState,
                                         String mediaId, boolean active, int position) {
            List payload = new ArrayList<>();
            payload.add(playing);
            payload.add(expanded);
            payload.add(selectedIds);
            payload.add(playbackState);
            payload.add(mediaId);
            payload.add(active);
            payload.add(position);
            return payload;
        }

        /**
         * Same layout as createPayload with the tag added at index 7, giving eight entries.
         */
        public static List createPayloadWithTag(boolean playing, boolean expanded, List selectedIds, PlaybackStateCompat playbackState,
                                         String mediaId, boolean active, int position, String tag) {
            List payload = new ArrayList<>();
            payload.add(playing);
            payload.add(expanded);
            payload.add(selectedIds);
            payload.add(playbackState);
            payload.add(mediaId);
            payload.add(active);
            payload.add(position);
            payload.add(tag);
            return payload;
        }

        /**
         * Only the first payload is read; any later ones passed by RecyclerView are ignored. Null
         * or empty payloads, as in a full bind, give the defaults: not playing, not expanded, an
         * empty selection, null state, id and tag, inactive, and position 0.
         */
        public static ListItemPayload fromPayloads(List payloads) {
            if (payloads != null && !payloads.isEmpty()) {
                return parsePayload(payloads.get(0));
            } else {
                // create empty list item payload with default values
                return new ListItemPayload(false, false, new ArrayList<>(), null, null, false, 0, null);
            }
        }

        /**
         * Returns index 4 when the list is long enough and holds a String there, otherwise null.
         */
        private static String extractMediaId(List listItemPayloadList) {
            String mediaId = null;
            if (listItemPayloadList.size() > 4) {
                Object listItemPayload4 = listItemPayloadList.get(4);
                if (listItemPayload4 instanceof String) {
                    mediaId = (String)listItemPayload4;
                }
            }
            return mediaId;
        }

        /**
         * Returns index 5 when it exists and is a Boolean, otherwise false.
         */
        private static boolean extractActive(List listItemPayloadList) {
            boolean active = false;
            if (listItemPayloadList.size() > 5) {
                Object listItemPayload5 = listItemPayloadList.get(5);
                if (listItemPayload5 instanceof Boolean) {
                    active = (Boolean)listItemPayload5;
                }
            }
            return active;
        }

        /**
         * The payload must be a non-empty List, and its first entry decides the format. A Boolean
         * there is read as playing and the rest is read by position, each field keeping its
         * default when the list is too short or the entry has another type. Any other first entry
         * is logged as malformed and yields the defaults. Example: createPayload(true, false, ids,
         * state, "m", true, 3) parses to playing, not expanded, ids, state, "m", active and
         * position 3, with tag null because size 7 is not above 7.
         */
        private static ListItemPayload parsePayload(Object obj) {
            List listItemPayloadList = (List)obj;
            Object listItemPayload0 = listItemPayloadList.get(0);

            if (listItemPayload0 instanceof Boolean) {
                boolean playing = (Boolean) listItemPayload0;
                List selectedIds = new ArrayList<>();
                boolean expanded = false;

                // Index 1 may hold either the expanded flag or a selected-ids list, so its type
                // decides which field it fills.
                if (listItemPayloadList.size() > 1) {
                    Object listItemPayload1 = listItemPayloadList.get(1);
                    if (listItemPayload1 instanceof Boolean) {
                        // index 1 is expanded
                        expanded = (Boolean) listItemPayload1;
                    } else if (listItemPayload1 instanceof List) {
                        // index 1 and index 2 should be List<String> with selected ids.
                        // index 2 overrides index 1. In case if both index 1 and index 2 exist.
                        selectedIds = (List) listItemPayload1;
                    }
                }
                if (listItemPayloadList.size() > 2) {
                    Object listItemPayload2 = listItemPayloadList.get(2);
                    if (listItemPayload2 instanceof List) {
                        // index 1 and index 2 should be List<String> with selected ids.
                        // index 2 overrides index 1. In case if both index 1 and index 2 exist.
                        selectedIds = (List) listItemPayload2;
                    }
                }

                PlaybackStateCompat playbackState = extractPlaybackState(listItemPayloadList);

                String mediaId = extractMediaId(listItemPayloadList);
                boolean active = extractActive(listItemPayloadList);
                int position = extractPosition(listItemPayloadList);
                String tag = extractTag(listItemPayloadList);
                return new ListItemPayload(playing, expanded, selectedIds, playbackState, mediaId, active, position, tag);
            } else {
                Timber.tag(getLogTag()).e("Malformed payload [%s] found", listItemPayloadList);
                return new ListItemPayload(false, false, new ArrayList<>(), null, null, false, 0, null);
            }
        }

        /**
         * Returns index 3 when it exists and is a PlaybackStateCompat, otherwise null.
         */
        private static PlaybackStateCompat extractPlaybackState(List listItemPayloadList) {
            PlaybackStateCompat playbackState = null;
            if (listItemPayloadList.size() > 3) {
                Object listItemPayload3 = listItemPayloadList.get(3);
                if (listItemPayload3 instanceof PlaybackStateCompat) {
                    playbackState = (PlaybackStateCompat)listItemPayload3;
                }
            }
            return playbackState;
        }

        /**
         * Returns index 6 when it exists and is an Integer, otherwise 0; a list from createPayload
         * has size 7, which passes the size > 6 check.
         */
        private static int extractPosition(List listItemPayloadList) {
            int position = 0;
            if (listItemPayloadList.size() > 6) {
                Object listItemPayloadList6 = listItemPayloadList.get(6);
                if (listItemPayloadList6 instanceof Integer) {
                    position = (Integer) listItemPayloadList6;
                }
            }
            return position;
        }

        /**
         * Returns index 7 only for an eight-entry list such as createPayloadWithTag builds;
         * shorter lists give null.
         */
        private static String extractTag(List listItemPayloadList) {
            String tag = null;
            if (listItemPayloadList.size() > 7) {
                Object listItemPayloadList6 = listItemPayloadList.get(7);
                if (listItemPayloadList6 instanceof String) {
                    tag = (String) listItemPayloadList6;
                }
            }
            return tag;
        }

        boolean isPlaying() {
            return playing;
        }

        boolean isExpanded() {
            return expanded;
        }

        /**
         * Either the list taken from the payload or a new empty list when none was found.
         */
        List getSelectedIds() {
            return selectedIds;
        }

        PlaybackStateCompat getPlaybackState() {
            return playbackState;
        }

        String getMediaId() {
            return mediaId;
        }

        boolean isActive() {
            return active;
        }

        public String getTag() {
            return tag;
        }
    }
}
