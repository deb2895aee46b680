package kotlinx.coroutines.experimental.scheduling

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class WorkQueueTest {
    private var time = 1_000_000_000L
    private val globalQueue = GlobalQueue()

    init {
        SchedulerConstants.clock = object : Clock() {
            override fun now() = time
        }
    }

    @After
    fun restoreClock() {
        SchedulerConstants.clock = NanoTimeClock
    }

    private fun queueOf(count: Int) = WorkQueue().apply { repeat(count) { addTask(Task(time), globalQueue) } }

    @Test
    fun workStealingRules() {
        // poll: the LIFO slot first, then the buffer in the order the tasks came
        val queue = WorkQueue()
        val (first, second, third) = List(3) { Task(time) }
        queue.pushLifoSlot(first, globalQueue)
        queue.pushLifoSlot(second, globalQueue)
        queue.pushLifoSlot(third, globalQueue)
        assertSame(third, queue.poll())
        assertSame(first, queue.poll())
        assertSame(second, queue.poll())
        assertNull(queue.poll())

        // recent tasks of a small victim stay with it
        val victim = queueOf(5)
        val thief = WorkQueue()
        assertFalse(thief.stealFrom(victim, globalQueue))
        assertEquals(5, victim.size())

        // once old enough, half of them (at least one) are taken
        time += SchedulerConstants.WORK_STEALING_TIME_RESOLUTION_NS
        assertTrue(thief.stealFrom(victim, globalQueue))
        assertEquals(3, victim.size())
        assertEquals(2, thief.sizeWithLifoSlot())
        val single = queueOf(1)
        time += SchedulerConstants.WORK_STEALING_TIME_RESOLUTION_NS
        assertTrue(WorkQueue().stealFrom(single, globalQueue))
        assertEquals(0, single.size())

        // a full buffer moves half of its tasks to the global queue and answers false
        val full = queueOf(127)
        assertTrue(globalQueue.isEmpty())
        assertFalse(full.addTask(Task(time), globalQueue))
        assertEquals(63, globalQueue.size)
        assertEquals(65, full.size())
    }
}
