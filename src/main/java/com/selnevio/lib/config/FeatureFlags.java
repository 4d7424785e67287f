/*
 * Keeps three global on/off switches as mutable static fields, all false until assigned.
 */
package com.selnevio.lib.config;

public final class FeatureFlags {
	public static boolean apiPostEnabled;
	public static boolean supplyEnabled;
	public static boolean surveyEnabled;
}
