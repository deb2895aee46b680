package kotlinx.coroutines.experimental.scheduling

/**
 * Work-stealing settings: a task younger than [WORK_STEALING_TIME_RESOLUTION_NS] stays with a
 * victim whose buffer holds at most [WORK_STEALING_MIN_QUEUE_SIZE] tasks.
 */
internal object SchedulerConstants {
    const val WORK_STEALING_TIME_RESOLUTION_NS = 100_000L
    const val WORK_STEALING_MIN_QUEUE_SIZE = 16

    @JvmStatic
    var clock: Clock = NanoTimeClock
}

internal object NanoTimeClock : Clock() {
    override fun now(): Long = System.nanoTime()
}
