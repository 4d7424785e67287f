/*
 * Immutable holder for a group id; MainActivity keeps the current one in a static field.
 */
package com.selnevio.lib.model;

public class GroupInfo {
	private final int gid;

	public GroupInfo(int gid) {
		this.gid = gid;
	}

	public int getGid() {
		return gid;
	}
}
