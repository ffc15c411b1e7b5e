/*
 * Serializable bean copying a version-4 or version-5 video stream's aspect, codec, duration,
 * height and width into version-neutral fields.
 */
package ch.lorrolio.xbmc.client.model;

import java.io.Serializable;

public class Video implements Serializable {
	private Number aspect;
	private String codec;
	private Number duration;
	private Number height;
	private Number width;

	/**
	 * There is no null check: a null argument throws NullPointerException at the first getter
	 * call, so callers must filter out nulls. Values are copied without validation, so a null or
	 * zero width stays as given.
	 */
	public Video(final ch.lorrolio.xbmc.client.v4.objects.Video video) {
		setAspect(video.getAspect());
		setCodec(video.getCodec());
		setDuration(video.getDuration());
		setHeight(video.getHeight());
		setWidth(video.getWidth());
	}

    /**
     * Same copy for the version-5 stream type.
     */
    public Video(final ch.lorrolio.xbmc.client.v5.objects.Video video) {
        setAspect(video.getAspect());
        setCodec(video.getCodec());
        setDuration(video.getDuration());
        setHeight(video.getHeight());
        setWidth(video.getWidth());
    }

	public Number getAspect() {
		return aspect;
	}

	public String getCodec() {
		return codec;
	}

	public Number getDuration() {
		return duration;
	}

	public Number getHeight() {
		return height;
	}

	public Number getWidth() {
		return width;
	}

	public void setAspect(final Number aspect) {
		this.aspect = aspect;
	}

	public void setCodec(final String codec) {
		this.codec = codec;
	}

	public void setDuration(final Number duration) {
		this.duration = duration;
	}

	public void setHeight(final Number height) {
		this.height = height;
	}

	public void setWidth(final Number width) {
		this.width = width;
	}
}
