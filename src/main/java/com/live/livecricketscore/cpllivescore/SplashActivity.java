package com.live.livecricketscore.cpllivescore;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import com.live.livecricketscore.cpllivescore.model.AppVersion;
import com.live.livecricketscore.cpllivescore.model.SquadLists;
import com.live.livecricketscore.cpllivescore.network.HttpClient;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    HashMap<String,String> requestParams;
    String updateUrl;
    ArrayList<AppVersion> updates;
    CountDownTimer splashTimer;

    private void checkForUpdate() {
        try{
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            requestParams = new HashMap<String, String>();
            requestParams.put("Package",pInfo.packageName);
            new UpdateCheckTask(updateUrl).execute();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    public class UpdateCheckTask extends AsyncTask<Void, Void, String> {

        String updateUrl;
        public UpdateCheckTask(String url){
            this.updateUrl = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpClient httpClient = new HttpClient();
            String response = httpClient.post(SplashActivity.this.updateUrl, requestParams);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try{
                JSONObject mainObject = new JSONObject(s);
                String responseCode = mainObject.getString("ResponseCode");
                if(responseCode != null && responseCode.equalsIgnoreCase("1")){
                    if(mainObject.has("data")){
                        JSONArray array = mainObject.getJSONArray("data");
                        if(array != null && array.length() > 0){
                            if(updates != null && updates.size() > 0){
                                updates.clear();
                            }
                            String packageName = "", version = "", isUpdate = "";
                            for(int i =0; i< array.length(); i++){
                                JSONObject appObj = array.getJSONObject(i);
                                if(appObj.has("packageName")){
                                    packageName = appObj.getString("packageName");
                                }
                                if(appObj.has("version")){
                                    version = appObj.getString("version");
                                }
                                if(appObj.has("isUpdate")){
                                    isUpdate = appObj.getString("isUpdate");
                                }
                                if(!isUpdate.isEmpty() && isUpdate.equalsIgnoreCase("1")){
                                    updates.add(new AppVersion(packageName, version, isUpdate));
                                }
                            }
                            SquadLists.appUpdates = updates;
                        }
                    }
                }else{
                    splashTimer.cancel();
                    startActivity(new Intent(getBaseContext(),MainActivity.class));
                    finish();
                }
            }catch (JSONException e){
                e.printStackTrace();
                splashTimer.cancel();
                startActivity(new Intent(getBaseContext(),MainActivity.class));
                finish();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashTimer = new CountDownTimer(4000, 3000) {

            public void onTick(long millisUntilFinished) {
                // not using
            }
            public void onFinish() {
                startActivity(new Intent(getBaseContext(), MainActivity.class));
                finish();
            }
        }.start();
        updates = new ArrayList<>();
        updateUrl = "https://app-updates.example/api/appUpdate.php";
        checkForUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
