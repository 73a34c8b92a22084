/*
 * Splash that shows the splash layout for three seconds and then opens saif_Scanner and finishes
 * itself.
 */
package fenritec.com.allfilesrecoverynew.audios.saif_Activitics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;

import fenritec.com.allfilesrecoverynew.R;

public class SplashActivity extends Activity{
	/**
	 * Set once the timer has fired or the activity is destroyed, so each of those two steps runs
	 * at most once.
	 */
	private boolean finishFlag = false;
	private CountDownTimer counter1;
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        
        // Runs for 3000 ms in total, ticking each 1000 ms with nothing done on a tick.
        counter1=new CountDownTimer(3000, 1000) {

		     public void onTick(long millisUntilFinished) {
		    
		     }

		     public void onFinish() {
		    
		     // The flag stops a second navigation if onFinish ran after the activity was already
		     // torn down.
		     if(!finishFlag)
			     {
			     startActivity(new Intent(SplashActivity.this, saif_Scanner.class));
			     finish();
			     }  
		     finishFlag=true;}
  	};
	counter1.start(); 
	 
    }
	protected void onDestroy() {
		// Cancelling stops a pending onFinish from starting saif_Scanner after this activity is
		// gone.
		if(!finishFlag)
			counter1.cancel();  
		finishFlag = true;
        super.onDestroy();
    }
}
