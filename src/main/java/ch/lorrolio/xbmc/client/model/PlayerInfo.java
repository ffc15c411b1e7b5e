package ch.lorrolio.xbmc.client.model;

import ch.lorrolio.xbmc.client.v4.player.UpdatePlayerResponse;

import java.util.List;

/**
 * Audio stream and subtitle information of a player
 */
public class PlayerInfo {

	/**
	 * No constructor fills these fields; all four stay null until set. The v4 response types are
	 * held directly rather than copied into model classes.
	 */
	private List<UpdatePlayerResponse.Audiostreams> audiostreams;
	private UpdatePlayerResponse.Currentaudiostream currentaudiostream;
	private UpdatePlayerResponse.Currentsubtitle currentsubtitle;
	private List<UpdatePlayerResponse.Subtitles> subtitles;

	/**
	 * @return the audiostreams
	 */
	public List<UpdatePlayerResponse.Audiostreams> getAudiostreams() {
		return audiostreams;
	}

	/**
	 * @return the currentaudiostream
	 */
	public UpdatePlayerResponse.Currentaudiostream getCurrentaudiostream() {
		return currentaudiostream;
	}

	/**
	 * @return the currentsubtitle
	 */
	public UpdatePlayerResponse.Currentsubtitle getCurrentsubtitle() {
		return currentsubtitle;
	}

	/**
	 * @return the subtitles
	 */
	public List<UpdatePlayerResponse.Subtitles> getSubtitles() {
		return subtitles;
	}

	/**
	 * @param audiostreams the audiostreams to set
	 */
	public void setAudiostreams(List<UpdatePlayerResponse.Audiostreams> audiostreams) {
		this.audiostreams = audiostreams;
	}

	/**
	 * @param currentaudiostream the currentaudiostream to set
	 */
	public void setCurrentaudiostream(UpdatePlayerResponse.Currentaudiostream currentaudiostream) {
		this.currentaudiostream = currentaudiostream;
	}

	/**
	 * @param currentsubtitle the currentsubtitle to set
	 */
	public void setCurrentsubtitle(UpdatePlayerResponse.Currentsubtitle currentsubtitle) {
		this.currentsubtitle = currentsubtitle;
	}

	/**
	 * @param subtitles the subtitles to set
	 */
	public void setSubtitles(List<UpdatePlayerResponse.Subtitles> subtitles) {
		this.subtitles = subtitles;
	}

}
