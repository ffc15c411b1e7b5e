/*
 * Keeps the current GUI window's id and label from a v5 GUI properties response; both stay null
 * when the response or its parts are missing.
 */
package ch.lorrolio.xbmc.client.model;

import ch.lorrolio.xbmc.client.v5.gui.GetPropertiesResponse;

public class CurrentWindow {

	private Number id;

	private String label;

	public CurrentWindow(GetPropertiesResponse response) {
		if (response != null) {
			// Any Throwable, such as one from a null result, is swallowed, so construction never
			// fails.
			try {
				GetPropertiesResponse.Currentwindow xw = response.getResult().getCurrentwindow();
				this.id = xw.getId();
				this.label = xw.getLabel();
			} catch (Throwable t) {
			}
		}
	}

	public Number getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public void setId(Number id) {
		this.id = id;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
