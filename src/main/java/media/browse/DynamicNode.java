/*
 * Represents a browse node identified by a type and an id, written as a media id of the form
 * TYPE#id. The string constructor parses that form and getNodeId builds it back. The other
 * constructors derive the type from a playable, an episode or a media identifier. Equality and
 * hashing use both id and type.
 */
package media.browse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.Playable;

import java.util.Objects;

import java.util.Locale;

public class DynamicNode {

    private final String id;
    private final NodeType type;

    public enum NodeType {
        PODCAST(true), STATION(false), EPISODE(false), RECOMMENDATION_CONTAINER(true), HIGHLIGHT_CONTAINER(true);

        private final boolean expandable;

        NodeType(boolean expandable) {
            this.expandable = expandable;
        }
    }


    private static Pair<NodeType,String> parseId(final String id) {
        // The split is at the last '#', e.g. "STATION#abc" gives STATION and "abc". With no '#',
        // the index is -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
        final int separator= id.lastIndexOf('#');
        final String type = id.substring(0, separator);
        final String slug = id.substring(separator + 1);
        // valueOf is case-sensitive and throws IllegalArgumentException when the prefix names no
        // constant, including a prefix that still holds a '#'.
        return new Pair<>(NodeType.valueOf(type), slug);
    }

    private String buildId() {
        // This form parses back to the same node only when the id contains no '#'.
        return String.format(Locale.ROOT,"%s#%s", type.name(), id);
    }

    @NonNull
    public NodeType getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public DynamicNode(final String mediaId) {
        final Pair<NodeType,String> pair = parseId(mediaId);
        this.type = pair.first;
        this.id = pair.second;
    }

    public DynamicNode(final String id, final @NonNull NodeType type) {
        this.id = id;
        this.type = type;
    }

    public DynamicNode(final @NonNull Playable playable) {
        // Any playable type other than STATION becomes PODCAST.
        this(playable.getId(), playable.getType() == PlayableType.STATION ? NodeType.STATION : NodeType.PODCAST);
    }

    public DynamicNode(final @NonNull Episode playable) {
        this(playable.getId(), DynamicNode.NodeType.EPISODE);
    }

    public DynamicNode(final @NonNull MediaIdentifier identifier) {
        // Any media type other than STATION becomes EPISODE.
        this(identifier.getSlug(), identifier.getType() == MediaType.STATION ? NodeType.STATION : NodeType.EPISODE);
    }

    public String getNodeId() {
        return buildId();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DynamicNode that = (DynamicNode) o;
        return Objects.equals(id, that.id) &&
            type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type);
    }

    @Override
    public String toString() {
        return "DynamicNode{" +
            "mItemId='" + id + '\'' +
            ", mNodeType=" + type +
            '}';
    }
}
