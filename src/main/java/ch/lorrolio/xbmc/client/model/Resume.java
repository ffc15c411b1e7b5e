/*
 * Holds a playback position and a total as two Numbers, filled either empty or from the v4 or v5
 * protocol Resume.
 */
package ch.lorrolio.xbmc.client.model;

import java.io.Serializable;

public class Resume implements Serializable {
	private Number position;
	private Number total;

	/**
	 * Starts both values at 0, while the converting constructors leave them null when given a null
	 * source.
	 */
	public Resume() {
		total = position = 0;
	}

	public Resume(ch.lorrolio.xbmc.client.v4.objects.Resume resume) {
		if (resume != null) {
			setTotal(resume.getTotal());
			setPosition(resume.getPosition());
		}
	}

	public Resume(ch.lorrolio.xbmc.client.v5.objects.Resume resume) {
		if (resume != null) {
			setTotal(resume.getTotal());
			setPosition(resume.getPosition());
		}
	}

	public Number getPosition() {
		return position;
	}

	public Number getTotal() {
		return total;
	}

	public void setPosition(Number position) {
		this.position = position;
	}

	public void setTotal(Number total) {
		this.total = total;
	}
}
