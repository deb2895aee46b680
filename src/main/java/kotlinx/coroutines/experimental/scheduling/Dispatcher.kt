package kotlinx.coroutines.experimental.scheduling

/**
 * Reports the [TaskMode] of its tasks and can be started.
 */
internal interface Dispatcher {
    val taskMode: TaskMode

    fun start()
}
