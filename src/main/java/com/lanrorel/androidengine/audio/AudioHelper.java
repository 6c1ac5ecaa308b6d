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
	
	public int loadSound(int ResId){
		return mSoundManager.load(mActivity, ResId, 1);
	}
	
	public boolean unloadSound(int id){
		return mSoundManager.unload(id);
	}
	
	/**
	 * Plays at the current music volume as a fraction of its maximum, e.g. level 7 of 15 gives
	 * 0.47 on both channels.
	 */
	public void playSound(int id){
		float current_volume = (float)mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float max_volume = (float)mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float left_volume = current_volume/max_volume;
		float right_volume = left_volume;
		
		int success = 0;
		
		// Retry until the pool accepts the sound (play returns 0 while not yet loaded)
		while(success==0){
			success = mSoundManager.play(id, left_volume, right_volume, 1,0, 1.0f);
		}
	}
	
	/**
	 * Loads, plays and unloads in one call.
	 */
	public void playNotLoadedSound(int resId){
		int id = loadSound(resId);
		playSound(id);
		unloadSound(id);
	}

}
