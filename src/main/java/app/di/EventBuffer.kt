/*
 * Holds processed events in a concurrent in-memory queue behind the MeasurementQueue contract.
 * createBatch adds events once its result is subscribed and passes the added list to stateSubject.
 * drain then polls out whatever is queued, and drainAll removes the given events.
 */
package app.di

import de.infonline.lib.iomb.measurements.common.processor.StandardProcessedEvent

import java.util.concurrent.ConcurrentLinkedQueue

import uh.p_2

/**
 * Queues [StandardProcessedEvent]s in memory.
 */
internal class EventBuffer : MeasurementQueue {

    private val stateSubject: pi.a_2<List<StandardProcessedEvent>> =
        pi.a_2.e0(emptyList<StandardProcessedEvent>())

    override fun getState(): uh.i_2<List<StandardProcessedEvent>> = stateSubject

    /**
     * Subscribing will insert [events] into the queue.
     */
    override fun createBatch(events: List<StandardProcessedEvent>): uh.a_2 = uh.a_2.h {
        queue.addAll(events)
        // Only this batch is passed on, not the whole queue contents.
        stateSubject.c(events)
        true
    }

    override fun drain(count: Int, batchSize: Int): p_2<List<StandardProcessedEvent>> {
        val events = mutableListOf<StandardProcessedEvent>()
        // Loops until poll returns null, so every queued event is removed and returned; an empty
        // queue gives an empty list.
        while (true) {
            events.add(queue.poll() ?: break)
        }

        return p_2.l(events)
    }

    override fun drainAll(events: List<StandardProcessedEvent>): p_2<State?> {
        events.forEach {
            // Events that are no longer queued are skipped without error.
            queue.remove(it)
        }

        return p_2.l(State())
    }

    override fun release(): uh.a_2 {
       // no-op, nothing to release
        return uh.a_2.d()
    }

    data class State(
        override val inQueue: List<StandardProcessedEvent> = emptyList(),
        override val inDispatch: List<StandardProcessedEvent> = emptyList(),
    ) : MeasurementQueue.Callback

    private var queue = ConcurrentLinkedQueue<StandardProcessedEvent>()
}
