/*
 * Callback through which form views request one of four order actions for a component.
 */
package unnamed;

public interface OrderRequester
{
	enum OrderAction {
		SubmitOrder,
		UpdateOrder,
		RetryBuildOrder,
		RefreshVisibility,
	}
	void request(OrderAction action, BaseComponent2 data);
}
