package kotlinx.coroutines.experimental.scheduling

/**
 * Time source used by work stealing.
 */
internal abstract class Clock {
    abstract fun now(): Long
}
