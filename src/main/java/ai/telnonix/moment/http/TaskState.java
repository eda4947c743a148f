package ai.telnonix.moment.http;

/**
 * Defines states of the task.
 */
public enum TaskState {

    /**
     * Declaration order sets each ordinal(), so reordering changes ordinal() values.
     */
    IDLE,

    RUNNING,

    FINISHED,

}
