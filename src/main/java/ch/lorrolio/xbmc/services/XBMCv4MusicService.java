/*
 * A music service that adds nothing; onCreate only calls BaseMusicService.
 */
package ch.lorrolio.xbmc.services;

public class XBMCv4MusicService extends BaseMusicService {
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

}
