package unnamed;

/**
 * Sends a network request to server.
 */
final class AddressRefreshRunnable implements Runnable
{
	final AddressRefreshListener owner;

	AddressRefreshRunnable(final AddressRefreshListener owner)
	{
		this.owner = owner;
	} /* AddressRefreshRunnable */

	@Override
	public final void run()
	{
		// This tag must match the one OrderHistoryReceiver checks, or a successful result is
		// ignored.
		WampApiClient.getInstance().getOrderHistory("***AddressListActivity");
	} /* run */
} /* class AddressRefreshRunnable */
