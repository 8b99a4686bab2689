package com.belsaren.bang.listener;

/**
 * Callers pass the widget id and one argument of any type.
 */
public interface MyOnClickListener {

	/**
	 * @param id 当前widget的id
	 * @param obj 参数
	 */
	void onClick(int id, Object obj);
}
