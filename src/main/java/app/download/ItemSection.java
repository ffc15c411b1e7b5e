/*
 * A named group of items. The list is stored by reference. With the name-only constructor it stays
 * null until setItems is called.
 */
package app.download;

import java.util.List;

public class ItemSection {

	private String name;
	private List items;

	public List getItems() {
		return this.items;
	}

	public String getName() {
		return this.name;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public ItemSection(String name) {
		this.name = name;
	}

	public ItemSection(String name, List items) {
		this.name = name;
		this.items = items;
	}
}
