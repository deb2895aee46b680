package kotlinx.coroutines.experimental.scheduling

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * SPMC (single-producer-multiple-consumer) queue of [Task]s backed by a ring buffer of 128 slots,
 * with an additional LIFO slot holding the most recently pushed task.
 * The owner pushes and polls, other queues take tasks through [stealFrom].
 */
internal class WorkQueue {
    private val buffer: AtomicReferenceArray<Task> = AtomicReferenceArray(128)
    /** LIFO slot, holds a [Task] or `null`. */
    @Volatile private var f: Any? = null
    /** Tail index: position of the next write. */
    @Volatile @JvmField internal var a: Int = 0
    /** Head index: position of the next read. */
    @Volatile @JvmField internal var c: Int = 0

    /**
     * Estimation of the number of tasks in the buffer
     */
    fun size(): Int = a - c

    /**
     * Estimation of the number of tasks including the LIFO slot
     */
    fun sizeWithLifoSlot(): Int = if (f != null) size() + 1 else size()

    /**
     * The new task always takes the LIFO slot, and any task it displaces moves to the buffer.
     * Returns false only if that move found the buffer full and drained half of it to globalQueue.
     */
    fun pushLifoSlot(task: Task, globalQueue: GlobalQueue): Boolean {
        val previous = lifoSlotUpdater.getAndSet(this, task) as Task?
        return previous?.let { addTask(it, globalQueue) } ?: true
    }

    /**
     * Polls for the task in lifo slot or buffer
     */
    fun poll(): Task? {
        // Swapping in null hands the LIFO task to exactly one caller, even when other queues are
        // stealing at the same time.
        val lifoSlot = lifoSlotUpdater.getAndSet(this, null) as Task?
        if (lifoSlot != null) return lifoSlot
        while (true) {
            val oldHead = c
            val newHead = oldHead + 1
            // Indices are compared by subtraction, so this check stays correct after the Int head
            // and tail wrap around.
            if (oldHead - a == 0) return null
            // A null at the head means another consumer has already moved the head and is clearing
            // this slot. Re-read the head and try again.
            if (buffer.get(oldHead and 0x7f) == null) {
                continue
            }
            if (headUpdater.compareAndSet(this, oldHead, newHead)) {
                return buffer.getAndSet(oldHead and 0x7f, null)
            }
        }
    }

    fun stealFrom(victim: WorkQueue, globalQueue: GlobalQueue): Boolean {
        val time = SchedulerConstants.clock.now()
        val bufferSize = victim.size()
        if (bufferSize == 0) {
            return stealLifoSlot(time, victim, globalQueue)
        }
        // Takes half the victim's buffer, and at least one task. Example: 5 tasks gives 2 steals,
        // 1 task gives 1.
        val half = (bufferSize / 2).coerceAtLeast(1)
        for (i in 0 until half) {
            while (true) {
                val oldHead = victim.c
                val newHead = oldHead + 1
                // Returns true if at least one task was taken before the victim ran empty.
                if (oldHead - victim.a == 0) return i != 0
                val index = oldHead and 0x7f
                val value = victim.buffer.get(index) ?: continue // Try again

                // Recently submitted tasks stay with the victim unless its queue is large enough
                if (time - value.submissionTime < SchedulerConstants.WORK_STEALING_TIME_RESOLUTION_NS
                    && victim.size() <= SchedulerConstants.WORK_STEALING_MIN_QUEUE_SIZE
                ) {
                    return i != 0
                }
                if (headUpdater.compareAndSet(victim, oldHead, newHead)) {
                    val stolen = victim.buffer.getAndSet(index, null) ?: return i != 0
                    // Stolen tasks go through this queue's LIFO slot, so the last one stolen is
                    // the next one polled.
                    pushLifoSlot(stolen, globalQueue)
                    break
                }
            }
        }

        return true
    }
    private fun stealLifoSlot(time: Long, victim: WorkQueue, globalQueue: GlobalQueue): Boolean {
        val lifoSlot = victim.f as Task? ?: return false
        // A task in the victim's LIFO slot that is newer than the time resolution stays with the
        // victim.
        if ((time - lifoSlot.submissionTime < SchedulerConstants.WORK_STEALING_TIME_RESOLUTION_NS)) return false
        if (lifoSlotUpdater.compareAndSet(victim, lifoSlot, null)) {
            pushLifoSlot(lifoSlot, globalQueue)
            return true
        }
        return false
    }

    /**
     * Returns false if the buffer was full at least once and half of it was moved to globalQueue
     * to make room.
     */
    fun addTask(task: Task, globalQueue: GlobalQueue): Boolean {
        var result = true
        while (!offer(task)) {
            drainBuffer(globalQueue)
            result = false
        }
        return result
    }

    private fun drainBuffer(globalQueue: GlobalQueue) {
        val half = (size() / 2).coerceAtLeast(1)
        var i = 0
        while (i < half) {
            var task: Task? = null
            while (true) {
                val oldHead = c
                val newHead = oldHead + 1
                if (oldHead - a == 0) break
                val index = oldHead and 0x7f
                // Retry while the element is not yet published or another consumer took it
                if (buffer.get(index) != null && headUpdater.compareAndSet(this, oldHead, newHead)) {
                    task = buffer.getAndSet(index, null)
                    break
                }
            }

            task ?: return
            // Move the polled task to the global queue
            globalQueue.addLast(task)
            ++i
        }
    }

    private fun offer(value: Task): Boolean {
        // Holds at most 127 tasks. The mask 0x7f maps indices into 0..127.
        if (size() == 127) return false
        val type = a and 0x7f
        // The slot may still be waiting to be cleared by a consumer that has already moved the
        // head.
        if (buffer.get(type) != null) return false
        // The slot is written before the tail moves, so a consumer that sees the new tail finds
        // the task, or sees null and retries.
        buffer.lazySet(type, value) // implicit wmb
        tailUpdater.incrementAndGet(this)
        return true
    }

    companion object {
        private val lifoSlotUpdater = AtomicReferenceFieldUpdater.newUpdater(
            WorkQueue::class.java, Any::class.java, "f"
        )

        @JvmField
        internal val tailUpdater: AtomicIntegerFieldUpdater<WorkQueue> =
            AtomicIntegerFieldUpdater.newUpdater(
                WorkQueue::class.java, "a"
            )
        @JvmField
        internal val headUpdater: AtomicIntegerFieldUpdater<WorkQueue> =
            AtomicIntegerFieldUpdater.newUpdater(
                WorkQueue::class.java, "c"
            )
    }
}
