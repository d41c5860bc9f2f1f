package appnew.callapp.caller.name.ringtone;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Service that speaks the sender of an incoming SMS, by contact name when known, otherwise as
 * "unknown number".
 */
public class TTS1 extends Service implements TextToSpeech.OnInitListener {
	
	SharedPreferences sharedPreferences ;
	  
    private TextToSpeech mTts;

    private String spokenText = "message received from";
    String n,sender,body,n1,senderName;
	String messageOrNumberToSpeak = "";
	boolean message = false;
	boolean btn1 = false;
	boolean btn2 = false;
	
	
	
	/**
	 * Read on every start command, so a toggle change applies to the next message. The defaults of
	 * true match MainActivity.
	 */
	private void LoadPreferences() {
	    SharedPreferences sharedPrefs = this.getSharedPreferences("appnew.callapp.caller.name.ringtone", MODE_PRIVATE);
	    
	    btn1 = sharedPrefs.getBoolean("btn1", true);
	    btn2=sharedPrefs.getBoolean("btn2", true);
	}
	
	@Override
    public void onCreate() {
        super.onCreate();
	}

   //when TTS 1st called, the returned status passed determines 
    //what to do with the supplied text
	  @Override
	    public void onInit(int status) {
	        // status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR.
	        if (status == TextToSpeech.SUCCESS) {
	           
	            // US English is requested regardless of the device locale.
	            int result = mTts.setLanguage(Locale.US);

	            //if we can't set TTS language, stay silent
	            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
	   {
	            } 
	           
	            else {
	                //if TTS can operate in the nominated language, speak words
	                	if(btn2==false){
	   // The sender is announced here only while body reading (btn2) is off, because TTS2 already
	   // names the sender after the body.
	   if(message){
	                	
	                if(senderName != null){
	                		
	                		// QUEUE_FLUSH drops anything this engine still has queued, so only the
	                		// newest announcement is heard.
	                		mTts.speak("message received from"+" "+senderName, TextToSpeech.QUEUE_FLUSH, null);
	                	
	                	}
	                		
	                	else{
	                		mTts.speak("message received from"+"  "+"unknown number",TextToSpeech.QUEUE_FLUSH, null);
	                		
	                	}
	               
	            	}//end if "message"
	                
	   }//end if "btn2"
	        
	        }//end block for tts ready to operate
	            
	        }//end tts onInit successful
	            
	    }//end method 
   
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	LoadPreferences();
        if (intent != null)
        {
            Bundle extras = intent.getExtras();
            if (extras != null)
            		{
            	senderName = extras.getString("name1");
            	sender = extras.getString("msg_from");
            	body = extras.getString("msg_body");
            		        }
            	}
          // No extras at all means no engine is created and nothing is spoken.
          if(senderName == null && sender==null && body==null){
        	  message = false;
          }
          else{
	   message = true;
	   // Speaking waits for onInit, which reads senderName and message, so those fields must be
	   // assigned before the engine is constructed. The previous message's engine is released
	   // first, so only the newest announcement is heard.
	   if (mTts != null) {
		   mTts.stop();
		   mTts.shutdown();
	   }
	   mTts = new TextToSpeech(this, this);
      }
        
        
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
	    public void onDestroy() {
    	//close down the speech engine
    	    	 if (mTts != null) {
    	             mTts.stop();
    	             mTts.shutdown();
    	         }
    	        super.onDestroy();
    	    }

    @Override
	    public IBinder onBind(Intent arg0) {
	        return null;
	    }


}//end class
