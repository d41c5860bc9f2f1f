package appnew.callapp.caller.name.ringtone;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Service that speaks the SMS body, then the sender's contact name or "Unknown number".
 */
public class TTS2 extends Service implements TextToSpeech.OnInitListener {
	  
    private TextToSpeech mTts;

    private String spokenText = "message received from ";
    String n,sender,body,n1,senderName;
	 private String spokenText1 = "and the message is ";
	 boolean message = false;
     boolean btn1 = false;
     boolean btn2 = false;
	
	
	
	/**
	 * Whether this service runs at all follows the enabled state of
	 * CustomBroadcastReceiversmsContent, which the btn2 toggle sets.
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
            // Nothing is spoken on an engine error, when US English is unavailable, or when no
            // message was received.
            if (status == TextToSpeech.SUCCESS) {
               
                 int result = mTts.setLanguage(Locale.US);

                     //if TTS can operate in the nominated language, speak words
                  	  	if(result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED && message){
                  	  	
                    if(senderName != null){
                    		
                    		// For example, body "See you" from contact Ann is spoken as " See you
                    		// message received from Ann".
                    		mTts.speak(" "  +body+ "   "+spokenText +senderName, TextToSpeech.QUEUE_FLUSH, null);
                    
                    	}
                    	
                    else{
                            // Without a contact match, the same body is spoken as "See you
                            // message received from  Unknown number".
                            mTts.speak( body+ "   "+spokenText +" "+ "Unknown number", TextToSpeech.QUEUE_FLUSH, null);
                    
                    }
                  	}
            }
        }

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
		   // Speaking waits for onInit, which reads senderName, body and message, so those fields
		   // must be assigned before the engine is constructed. The previous message's engine is
		   // released first, so only the newest message is heard.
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
