package com.lanrorel.androidengine.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.lanrorel.androidengine.LanrorelEngine;

public class AudioHelper {
	
	private LanrorelEngine mEngine;
	private Activity mActivity;
	
	private SoundPool mSoundManager;
	private AudioManager mAudioManager;
	
	public AudioHelper(LanrorelEngine engine){
		mEngine = engine;
		mActivity = mEngine.getActivity();
		// At most two sounds play at once on the music stream.
		mSoundManager = new SoundPool(2,AudioManager.STREAM_MUSIC,100);
		mAudioManager = (AudioManager)mActivity.getSystemService(Context.AUDIO_SERVICE);
	}
	
	public SoundPool getSoundManager(){
		return mSoundManager;
	}
	
	public int loadSound(int resId){
		return mSoundManager.load(mActivity, resId, 1);
	}
	
	public boolean unloadSound(int id){
		return mSoundManager.unload(id);
	}
	
	/**
	 * Plays at the current music volume as a fraction of its maximum, e.g. level 7 of 15 gives
	 * 0.47 on both channels.
	 */
	public void playSound(final int id){
		float current_volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float max_volume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		final float left_volume = current_volume/max_volume;
		final float right_volume = left_volume;
		
		int success = mSoundManager.play(id, left_volume, right_volume, 1,0, 1.0f);
		
		// play returns 0 while the sound is not loaded yet: it then plays once its load completes,
		// and not at all if the load fails
		if(success==0){
			mSoundManager.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool pool, int sampleId, int status) {
					if(sampleId==id && status==0){
						pool.play(id, left_volume, right_volume, 1,0, 1.0f);
					}
				}
			});
		}
	}
	
	/**
	 * Loads, plays and unloads in one call. The sound plays once its load completes, and is
	 * unloaded then.
	 */
	public void playNotLoadedSound(int resId){
		// The listener is set before the load starts, so it is in place when the load completes.
		final int[] id = new int[1];
		mSoundManager.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool pool, int sampleId, int status) {
				if(sampleId==id[0]){
					if(status==0)
						playSound(id[0]);
					unloadSound(id[0]);
				}
			}
		});
		id[0] = loadSound(resId);
	}

}
