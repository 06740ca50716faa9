/*
 * Shows the un_auth_activity layout briefly, then opens StatusAuthActivity after 1.5 seconds and
 * closes itself.
 */
package com.melnotia.financeapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.mine.StatusAuthActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ShowUnAuthActivity extends Activity {
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.un_auth_activity);
        timer = new Timer();
        // First run comes after 1500 ms; the 2000 ms period never repeats because the task cancels
        // itself on its first run.
        timer.schedule(new TimeT(), 1500, 2000);

    }

    @Override
    protected void onDestroy() {
        // Stops the timer, so leaving the screen early prevents the pending jump.
        timer.cancel();
        super.onDestroy();
    }
    class TimeT extends TimerTask{

        @Override
        public void run() {
            Intent intent = new Intent(ShowUnAuthActivity.this, StatusAuthActivity. class);
            startActivity(intent);
            finish();
            cancel();
        }
    }
}
