/*
 * Statistic record whose type string comes from the subclass through a final accessor.
 */
package com.iflytek.stat;

/** 一条统计，子类给出类型 */
public abstract class BaseStat {
	protected abstract String getType();

	public final String getStatType() {
		return getType();
	}
}
