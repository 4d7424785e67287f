/*
 * Keeps one global switch as a mutable static field, false until assigned.
 */
package com.selnevio.lib.config;

public final class LibConfig {
	// 供求模式：详情页的其它模块显示供应/需求
	public static boolean supplyDemandMode;
}
