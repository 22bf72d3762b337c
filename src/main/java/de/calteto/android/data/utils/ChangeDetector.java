package de.calteto.android.data.utils;

import de.calteto.android.data.entities.DataEntity;
import de.calteto.android.data.entities.DataListEntity;
import de.calteto.android.data.entities.EpisodeEntity;
import de.calteto.android.data.entities.EpisodeListEntity;
import de.calteto.android.data.entities.TagEntity;

import java.util.Objects;

import java.util.List;

import logging.Logger2;

/**
 * Utility for determining changes in data state and for consolidating entities with the same ID.
 */
public final class ChangeDetector
{
    private static final String TAG = ChangeDetector.class.getSimpleName();

    private static final String VIOLATION_MESSAGE = "Cannot consolidate unequal entities, severe data state error";

    /**
     * Throwing here also blocks creating an instance through reflection.
     */
    private ChangeDetector()
    {
        throw new AssertionError( "Static util class, do not instantiate" );
    }

    /**
     * <p>Checks whether two data state snapshots differ, either by equality or by deep equality</p>
     *
     * @param a first entity to be checked
     * @param b second entity to be checked
     * @param <T> an entity type
     * @return true if data changed, false otherwise
     */
    public static <T extends DataEntity> boolean hasChanged( T a, T b )
    {
        // Two nulls count as unchanged. A single null makes Objects.equals false on the next line,
        // so deepEquals is reached only when both are non-null.
        if ( a == null && b == null ) return false;

        // Plain equals is checked first. deepEquals runs only after it holds, as a second,
        // stricter check.
        if ( !Objects.equals( a, b ) ) return true;
        if ( !a.deepEquals( b ) ) return true;

        return false;
    }

    private static void logViolation()
    {
        Logger2.tag( TAG ).error( VIOLATION_MESSAGE );
    }

    /**
     * <p>Checks whether two list entity snapshots differ, either by equality, by deep equality or in their
     * child elements</p>
     *
     * @param a first entity to be checked
     * @param b second entity to be checked
     * @param <T> an entity type
     * @param <V> the type of child element in the list
     * @return true if data changed, false otherwise
     */
    public static <T extends DataListEntity<V>, V extends DataEntity> boolean hasChanged( T a, T b )
    {
        if ( a == null && b == null ) return false;

        if ( !Objects.equals( a, b ) ) return true;
        if ( !a.deepEquals( b ) ) return true;
        // Child elements are compared last, through the list overload.
        if ( hasChanged( a.getElements(), b.getElements() ) ) return true;

        return false;
    }

    /**
     * <p>Checks whether two lists of entities differ, either by list equality or in any of their entries</p>
     *
     * @param a first list of entities to be checked
     * @param b second list of entities to be checked
     * @param <T> an entity type
     * @return true if data changed, false otherwise
     */
    public static <T extends DataEntity> boolean hasChanged( List<T> a, List<T> b )
    {
        if ( a == null && b == null ) return false;

        // Lists that are equal have the same size, so every index below is valid in both. Each
        // pair is then re-checked with deepEquals.
        if ( !Objects.equals( a, b ) ) return true;

        for ( int i = 0; i < a.size(); i++ )
        {
            if ( hasChanged( a.get( i ), b.get( i ) ) )
            {
                return true;
            }
        }

        return false;
    }

    /**
     * <p>Simple convenience method for consolidating two {@link TagEntity}s by copying differing
     * non-ID attributes from the target into the source. Logs an error if the IDs differ.</p>
     *
     * @param source the first tag entity
     * @param target the second tag entity
     * @return a consolidated tag
     */
    public static TagEntity consolidate( TagEntity source, TagEntity target )
    {
        // A null target or a different ID only logs an error. The source is returned unchanged and
        // nothing is thrown.
        if ( target == null || !source.getId().equals( target.getId() ) )
        {
            logViolation();
            return source;
        }

        // The source is modified in place and returned. Name and tag type always follow the
        // target, while parent ID and logo are copied only when the target has a non-null value,
        // so a null never clears them.
        if ( !source.getName().equals( target.getName() ) )
        {
            source.setName( target.getName() );
        }

        if ( source.getTagType() != target.getTagType() )
        {
            source.setTagType( target.getTagType() );
        }

        if ( target.getParentId() != null && !target.getParentId().equals( source.getParentId() ) )
        {
            source.setParentId( target.getParentId() );
        }

        if ( target.getLogo() != null && !target.getLogo().equals( source.getLogo() ) )
        {
            source.setLogo( target.getLogo() );
        }

        return source;
    }

    /**
     * <p>Simple convenience method for consolidating two {@link EpisodeEntity}s by copying differing
     * non-ID attributes from the target into the source. Logs an error if the IDs differ.</p>
     *
     * @param source the first episode entity
     * @param target the second episode entity
     * @return a consolidated episode
     */
    public static EpisodeEntity consolidate( EpisodeEntity source, EpisodeEntity target )
    {
        if ( !source.getId().equals( target.getId() ) )
        {
            logViolation();
            return source;
        }

        if ( !source.getTitle().equals( target.getTitle() ) )
        {
            source.setTitle( target.getTitle() );
        }

        if ( !source.getDescription().equals( target.getDescription() ) )
        {
            source.setDescription( target.getDescription() );
        }

        if ( !source.getParentId().equals( target.getParentId() ) )
        {
            source.setParentId( target.getParentId() );
        }

        // The null-safe comparison means a null publish date in the target also clears the
        // source's date.
        if ( !Objects.equals( source.getPublishDate(), target.getPublishDate() ) )
        {
            source.setPublishDate( target.getPublishDate() );
        }

        // Duration is taken from the target only while the source has none (zero or negative). A
        // positive source duration is kept even if the target differs.
        if ( source.getDuration() <= 0 && !Objects.equals( source.getDuration(), target.getDuration() ) )
        {
            source.setDuration( target.getDuration() );
        }

        if ( target.getLogo100x100() != null && !target.getLogo100x100().equals( source.getLogo100x100() ) )
        {
            source.setLogo100x100( target.getLogo100x100() );
        }

        return source;
    }

    /**
     * <p>Simple convenience method for consolidating two {@link EpisodeListEntity}s by copying differing
     * non-ID attributes from the target into the source. Logs an error if the IDs differ.</p>
     *
     * @param source the first episode list entity
     * @param target the second episode list entity
     * @return a consolidated episode list
     */
    public static EpisodeListEntity consolidate( EpisodeListEntity source, EpisodeListEntity target )
    {
        if ( target == null || source.getId() != target.getId() )
        {
            logViolation();
            return source;
        }

        if ( target.getTitle() != null && !target.getTitle().equals( source.getTitle() ) )
        {
            source.setTitle( target.getTitle() );
        }

        // Zero in the target means unset and never overwrites. For example, a target total count
        // of 0 leaves a source count of 25 as it is.
        if ( target.getLastModified() != 0 && target.getLastModified() != source.getLastModified() )
        {
            source.setLastModified( target.getLastModified() );
        }

        if ( target.getTotalCount() != 0 && target.getTotalCount() != source.getTotalCount() )
        {
            source.setTotalCount( target.getTotalCount() );
        }

        if ( target.getLastLocalModified() != 0 && target.getLastLocalModified() != source.getLastLocalModified() )
        {
            source.setLastLocalModified( target.getLastLocalModified() );
        }

        return source;
    }
}
