/*
 * Mutable holder tying one ActiveOrderServerInfo to a position and a tag string; the constructor
 * only stores all three public fields.
 */
package unnamed;

import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;

public final class ActiveOrderEntry {
	public int position;
	public ActiveOrderServerInfo serverInfo;
	public String tag;

	public ActiveOrderEntry(final int position, final ActiveOrderServerInfo serverInfo, final String tag) {
		this.position = position;
		this.serverInfo = serverInfo;
		this.tag = tag;
	}
}
