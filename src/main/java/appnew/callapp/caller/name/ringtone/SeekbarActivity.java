/*
 * Lets the user set the ring, alarm and music stream volumes with three seek bars. Each bar's
 * range is the stream's maximum index, and it starts at the current index. Dragging a bar applies
 * the volume at once, and OK only closes the screen. The class extends MainActivity, so its
 * onCreate first runs all of MainActivity's setup, then replaces the layout.
 */
package appnew.callapp.caller.name.ringtone;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

public class SeekbarActivity extends MainActivity {
	
	Button btn_ok;
	AudioManager audioManager;
	private SeekBar volumeControl = null;
	private SeekBar volumeControl1 = null;
	private SeekBar volumeControl2 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs MainActivity.onCreate in full: ad loading, the activity_main layout, toggle
		// wiring and phone listener registration. That layout is then replaced by the next line.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seekbar);
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Example: a ring maximum of 7 with current volume 5 gives a bar from 0 to 7 at position
		// 5. Bar positions map one to one onto volume indexes.
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
		int maxVolume1 = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
		int curVolume1 = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
		int maxVolume2 = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curVolume2 = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		 volumeControl = (SeekBar) findViewById(R.id.volume_bar);
		 volumeControl1 = (SeekBar) findViewById(R.id.volume_bar1);
		 volumeControl2 = (SeekBar) findViewById(R.id.volume_bar2);
		volumeControl.setMax(maxVolume);
		// Progress is set before any listener is attached, so filling in the current volumes does
		// not call setStreamVolume.
		volumeControl.setProgress(curVolume);
		volumeControl1.setMax(maxVolume1);
		volumeControl1.setProgress(curVolume1);
		volumeControl2.setMax(maxVolume2);
		volumeControl2.setProgress(curVolume2);

		volumeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
	    {
	        int progressChanged = 0;

	        @Override
	        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	        {
	            progressChanged = progress;

	            // fromUser is ignored, so any progress change sets the volume. FLAG_PLAY_SOUND
	            // plays a feedback tone, and FLAG_ALLOW_RINGER_MODES lets the ringer mode change,
	            // for example at 0.
	            audioManager.setStreamVolume(AudioManager.STREAM_RING, 
	                    progress, 
	                    AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
	        }

	        @Override
	        public void onStartTrackingTouch(SeekBar seekBar)
	        {
	           
	        }

	        @Override
	        public void onStopTrackingTouch(SeekBar seekBar)
	        {
	        	
	        }
	    });
		volumeControl1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
	    {
	        int progressChanged = 0;

	        @Override
	        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	        {
	            progressChanged = progress;

	            // Same handling for the alarm stream and its own index range.
	            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, 
	                    progress, 
	                    AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
	        }

	        @Override
	        public void onStartTrackingTouch(SeekBar seekBar)
	        {
	           
	        }

	        @Override
	        public void onStopTrackingTouch(SeekBar seekBar)
	        {
	        	
	        }
	    });
		volumeControl2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
	    {
	        int progressChanged = 0;

	        @Override
	        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	        {
	            progressChanged = progress;

	            // Same handling for the music stream and its own index range.
	            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 
	                    progress, 
	                    AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
	        }

	        @Override
	        public void onStartTrackingTouch(SeekBar seekBar)
	        {
	           
	        }

	        @Override
	        public void onStopTrackingTouch(SeekBar seekBar)
	        {
	        	
	        }
	    });
		 btn_ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// Volumes were already applied while dragging, so finishing has nothing to
					// save.
					finish();
					
				}
			});
		
	}

}
