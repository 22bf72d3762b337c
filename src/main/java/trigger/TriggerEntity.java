/*
 * Mutable data holder for one trigger: its type, goal and progress, an optional JSON predicate, a
 * cancellation flag and the id of its parent schedule. toString prints every field.
 */
package trigger;

import com.urbanairship.json.JsonPredicate;

public class TriggerEntity {

    /**
     * Package-private, unlike the other fields.
     */
    int id;

    public int triggerType;

    public double goal;

    public JsonPredicate jsonPredicate;

    public boolean isCancellation;

    public double progress;

 public String parentScheduleId;

    @Override
    public String toString() {
        return "TriggerEntity{" +
                "id=" + id +
                ", triggerType=" + triggerType +
                ", goal=" + goal +
                ", jsonPredicate=" + jsonPredicate +
                ", isCancellation=" + isCancellation +
                ", progress=" + progress +
                ", parentScheduleId='" + parentScheduleId + '\'' +
                '}';
    }
}
