package kotlinx.coroutines.experimental.scheduling

import java.util.concurrent.ConcurrentLinkedDeque

/**
 * Shared queue that takes the tasks a full [WorkQueue] moves out of its buffer.
 */
internal class GlobalQueue : ConcurrentLinkedDeque<Task>()
