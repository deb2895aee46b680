package kotlinx.coroutines.experimental.scheduling

/**
 * A unit of work held by [WorkQueue]; [submissionTime] is read from [SchedulerConstants.clock].
 */
internal class Task(@JvmField val submissionTime: Long)
