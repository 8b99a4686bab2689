package com.belsaren.bang.mars.remote;

/**
 * Key names for task option values; it holds only constants, so the constructor is private.
 */
public final class MarsTaskProperty {

    /**
     * <pre>
     * host string.
     * </pre>
     */
    public static final String OPTIONS_HOST = "host";

    /**
     * <pre>
     * cgi path string.
     * </pre>
     */
    public static final String OPTIONS_CGI_PATH = "cgi_path";

    /**
     * <pre>
     * cmdid of the task.
     * </pre>
     */
    public static final String OPTIONS_CMD_ID = "cmd_id";

    /**
     * <pre>
     * taskid of the task.
     * </pre>
     */
    public static final String OPTIONS_TASK_ID = "task_id";

    /**
     * Keys for whether a task may use the short or the long channel.
     */
    public static final String OPTIONS_CHANNEL_SHORT_SUPPORT = "short_support";

    public static final String OPTIONS_CHANNEL_LONG_SUPPORT = "long_support";

    private MarsTaskProperty() {
    }
}
