package kotlinx.coroutines.experimental.scheduling

/**
 * Represents a mode in which task may be scheduled.
 */
public enum class TaskMode {
    NON_BLOCKING,

    PROBABLY_BLOCKING
}
