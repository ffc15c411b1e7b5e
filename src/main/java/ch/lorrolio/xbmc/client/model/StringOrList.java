/*
 * Normalizes a JSON value that is either one primitive or an array into a list of strings, exposed
 * raw or formatted through FileNameUtils.
 */
package ch.lorrolio.xbmc.client.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import app.util.FileNameUtils;

public class StringOrList {
	private List<String> list;

	/**
	 * Null, JSON null and JSON objects give an empty list; any exception while reading elements
	 * throws away items already added, so ["a", {}] yields an empty list rather than ["a"].
	 */
	public StringOrList(final JsonElement value) {
		if (value == null) {
			this.list = new ArrayList<>();
		} else {
			this.list = new ArrayList<>();
			try {
				if (value.isJsonPrimitive()) {
					this.list.add("" + value.getAsString());
				} else if (value.isJsonArray()) {
					final JsonArray array = value.getAsJsonArray();
					for (final JsonElement element : array) {
						this.list.add("" + element.getAsString());
					}
				}
			} catch (final Throwable e) {
				this.list = new ArrayList<>();
			}
		}
	}

	public String getListAsString() {
		return FileNameUtils.formatList(list);
	}

	public String getString() {
		return FileNameUtils.joinValues(list);
	}

	public List<String> getList() {
		return list;
	}
}
