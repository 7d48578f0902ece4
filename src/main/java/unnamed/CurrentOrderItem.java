/*
 * One row of CurrentOrdersAdapter: type 1 is a day header with its label and a null order, and
 * type 0 is an order with an empty header.
 */
package unnamed;

import com.braranix.android.cab4crowd.provider.ActiveOrderServerInfo;

public final class CurrentOrderItem {

	public int type;
	public ActiveOrderServerInfo order;
	public String header;

	public CurrentOrderItem(int type, ActiveOrderServerInfo order, String header) {
		this.type = type;
		this.order = order;
		this.header = header;
	}

}
