/*
 * Wraps the requirement list of a protobuf version requirement table, with one shared instance
 * standing for every table that has no requirements.
 */
package metadata.version

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.VersionRequirementTable as VersionRequirementTableProto

class VersionRequirementTable private constructor(
    private val requirements: List<*>
) {
    companion object {
        private val EMPTY = VersionRequirementTable(requirements = emptyList<Any>())

        fun empty(): VersionRequirementTable {
            return EMPTY
        }

        /**
         * A table with zero requirements maps to the shared empty instance, not a new wrapper.
         */
        fun create(table: VersionRequirementTableProto): VersionRequirementTable {
            return when {
                table.requirementCount == 0 -> empty()
                else -> VersionRequirementTable(requirements = table.requirementList)
            }
        }
    }
}
