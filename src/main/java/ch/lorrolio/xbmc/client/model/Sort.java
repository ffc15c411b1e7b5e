/*
 * Mutable holder for a sort method string and an order string; both stay null until set and are
 * never validated.
 */
package ch.lorrolio.xbmc.client.model;

public class Sort {
	private String method;
	private String order;

	public String getMethod() {
		return method;
	}

	public String getOrder() {
		return order;
	}

	public void setMethod(final String method) {
		this.method = method;
	}

	public void setOrder(final String order) {
		this.order = order;
	}
}
