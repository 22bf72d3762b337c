package app.state.flow

import app.coroutines.Job
import app.coroutines.ensureActive
import app.state.flow.shared.AbstractSharedFlow
import app.state.flow.shared.StateFlowKt
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.coroutineContext

// Holds a single conflated value; null is stored as StateFlowKt.NULL.
internal class StateFlowImpl(
        initialState: Any
) : AbstractSharedFlow<StateFlowSlot>(), MutableStateFlow<Any?>, CancellableFlow<Any?> {
    @Volatile
    private var _state = initialState

    // Odd while an update is notifying the slots
    private var sequence = 0

    override var value: Any?
        get() {
            val state = stateUpdater.get(this)
            return if (state === StateFlowKt.NULL) null else state
        }
        set(value) {
            // The setter passes no expected value, so it always overwrites. Null is stored as the
            // NULL sentinel, so the state field never holds null.
            compareAndSet(null, value ?: StateFlowKt.NULL)
        }

    private fun compareAndSet(expect: Any?, update: Any): Boolean {
        var curSequence: Int
        var curSlots: Array<StateFlowSlot?>?
        synchronized(this) {
            val current = stateUpdater.get(this)
            // A null expect means an unconditional set. Otherwise the update fails unless the
            // current state equals expect.
            if (expect != null && current != expect) return false // CAS support
            // This compares with equals, so an equal but distinct value is not stored and wakes no
            // collector.
            if (current == update) return true // Don't signal a thing if no changes
            stateUpdater.set(this, update)
            // Is another update currently notifying the slots?
            curSequence = sequence
            // An odd sequence means another thread is in the notify loop below. Adding 2 keeps it
            // odd but changes it (3 becomes 5), so that thread's check fails and it notifies the
            // slots again.
            if (curSequence and 1 != 0) { // Update in progress
                sequence = curSequence + 2 // Increment sequence so the running update notices it
                return true
            }
            curSequence++
            sequence = curSequence // Make sequence odd (locked)
            curSlots = slots
        }
        // Slots are notified outside the lock. Each pass rereads the slots so collectors added
        // meanwhile are also marked pending.
        while (true) {
            curSlots?.forEach { it?.makePending() }
            synchronized(this) {
                if (sequence == curSequence) { // check that sequence did not change
                    sequence = curSequence + 1 // make sequence even again
                    return true // we are done
                }
                val newSequence = sequence
                curSlots = slots // retrieve latest slots
                curSequence = newSequence // continue with a new value
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        val slot = allocateSlot()
        try {
            val job = coroutineContext[Job]
            var oldState: Any? = null // previously emitted T!! | NULL (null -- nothing emitted yet)
            // This loop is conflated as needed (may skip highly-frequent updates)
            while (true) {
                val newState = stateUpdater.get(this) // T | NULL
                job?.ensureActive()
                // A null oldState means nothing has been emitted yet. Since null values are stored
                // as the non-null NULL sentinel, even a null first value is emitted once.
                if (oldState == null || oldState != newState) {
                    collector.emit(if (newState === StateFlowKt.NULL) null else newState)
                    oldState = newState
                }
                // Pending is checked after emitting, so an update that lands during emit is picked
                // up on the next pass rather than lost.
                if (!slot.takePending()) { // try fast-path without suspending first
                    slot.awaitPending() // only suspend for new values when needed
                }
            }
        } finally {
            // The slot is freed on cancellation or on a failing collector too, so it never leaks.
            freeSlot(slot)
        }
    }

    override fun tryEmit(value: Any?): Boolean {
        this.value = value
        return true
    }

    override suspend fun emit(value: Any?) {
        this.value = value
    }

    override fun createSlot() = StateFlowSlot()
    override fun createSlotArray(size: Int): Array<StateFlowSlot?> = arrayOfNulls(size)

    companion object {
        private val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(StateFlowImpl::class.java, Any::class.java, "_state")
    }
}
