/*
 * Keeps one shared timer, reached through getInstance, that refreshes a mainCurrentMatchsadapter
 * by calling notifyDataSetChanged. The first refresh runs 30 seconds after startTimer, then every
 * 60 seconds. startTimer replaces any runnable already scheduled, so only the latest adapter is
 * refreshed, and a null adapter stops the timer. new Handler() binds to the calling thread's
 * Looper, so startTimer must be called from a thread that has one.
 */
package com.mellalia.star.utility;

import android.os.Handler;

import com.mellalia.star.adapter.mainCurrentMatchsadapter;

public class UpdateCurrentAndNextEveryMinute {
    private Handler timerHandler;
    private Runnable timerRunnable;
    static UpdateCurrentAndNextEveryMinute instance;

    public static  UpdateCurrentAndNextEveryMinute  getInstance(){
        if (instance==null){
            instance =new  UpdateCurrentAndNextEveryMinute();
        }
        return instance;
    }

    public void stopTimer(){
        try {
            timerHandler.removeCallbacks(timerRunnable);
            timerHandler=null;
            timerRunnable=null;
        } catch (Exception e) {

        }
    }


    public void startTimer(mainCurrentMatchsadapter adapter){

        if (adapter==null){
            stopTimer();
            return;
        }

        if (timerHandler==null) {
            timerHandler = new Handler();
        }

            timerHandler.removeCallbacks(timerRunnable);

        timerRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println("UPDATENOWWWW");
                    if (adapter!=null) {
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    System.out.println("RESETNOWWWWWW222: " + e.getMessage());
                }
                // The runnable reschedules itself after the catch, so a failing refresh does not
                // end the cycle; only stopTimer does.
                timerHandler.postDelayed(this, 1000*60);
            }
        };
        timerHandler.postDelayed(timerRunnable, 1000*30);
    }

}
