/*
 * Base for handlers that process a received push message and return a boolean.
 */
package com.belsaren.bang.mars.core;

import com.belsaren.bang.mars.remote.PushMessage;

public abstract class BusinessHandler {
	/**
	 * 处理接收的消息
	 */
	public abstract boolean handleRecvMessage(final PushMessage pushMessage);

}
