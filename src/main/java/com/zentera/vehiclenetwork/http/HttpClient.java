/*
 * Sends asynchronous GET, JSON POST and multipart upload requests through OkHttp, and hands each
 * reply to an HttpCallback on the handler's thread. Every send method stores the caller's callback
 * and builds a Request whose URL serverUrl may retarget. It may add a Basic Authorization header
 * from UserSession, then enqueues the request with this object as the OkHttp Callback. onResponse
 * and onFailure only post a Message, and handleMessage then calls the stored callback. An instance
 * therefore serves one request at a time, because a later call replaces the callback that earlier
 * replies reach.
 */
package com.zentera.vehiclenetwork.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.UserSession;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class HttpClient implements Callback {
    public static final MediaType JSON_TYPE
            = MediaType.parse("application/json; charset=utf-8");
    OkHttpClient client = new OkHttpClient();
    Request request;
    HttpCallback callback;
    // Delivers response bodies on the handler's thread: what 1 = HTTP 200, anything else = failure
    Handler handler = new Handler(new Handler.Callback() {
        // The Handler was built without a Looper, so this runs on the thread that constructed the
        // HttpClient, and that thread must have one.
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==1)
            {
                callback.onSuccess((String) msg.obj);
            }else{
                callback.onFailure((String) msg.obj);
            }
            return true;
        }
    });

    /**
     * Takes the first non-empty of token, user id and user name as the Basic user name, paired
     * with the session password; token "" and user id "42" give Credentials.basic("42", password).
     */
    private String buildAuthHeader(){
        String token;
        if(!UserSession.getToken().isEmpty())
            token = UserSession.getToken();
        else if(!UserSession.getUserId().isEmpty())
            token = UserSession.getUserId();
        else if(!UserSession.getUserName().isEmpty())
            token = UserSession.getUserName();
        else
            token = "";
        return Credentials.basic(token,UserSession.getPassword());
    }

    // The system property "vehiclenetwork.server" (e.g. http://127.0.0.1:8080), when set, takes every request's scheme, host and port
    private static String serverUrl(String url){
        String server = System.getProperty("vehiclenetwork.server");
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        HttpUrl parsed = HttpUrl.parse(url);
        // An unset, empty or unparseable property, or an unparseable url, leaves the url as given.
        if(target == null || parsed == null)
            return url;
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    public Request postJson(String url, Map<String, String> data, boolean hasAuth, HttpCallback callback){
        this.callback = callback;
        String paramJson = new Gson().toJson(data);
        Request.Builder uploadBuilder = new Request
                .Builder()
                .url(serverUrl(url))
                .tag("");
        uploadBuilder.post(RequestBody.create(JSON_TYPE,paramJson));
        // With auth only Authorization is set; without it the JSON content-type and Accept headers
        // are added instead.
        if(hasAuth)
            request = uploadBuilder.header("Authorization", buildAuthHeader()).build();
        else
            request = uploadBuilder.header("content-type", "application/json").addHeader("Accept", "application/json").build();
        client.newCall(request).enqueue(this);
        return request;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Only status 200 is success; any other code, even another 2xx, reaches onFailure with the
        // body text.
        if(response.code()==200) {
            Message message = Message.obtain();
            message.what = 1;
            // string() reads the whole body and closes it on OkHttp's thread, and the Message
            // carries the result over to the handler's thread.
            message.obj = response.body().string();
            handler.sendMessage(message);
        }else{
            Message message = Message.obtain();
            message.what = 0;
            message.obj = response.body().string();
            handler.sendMessage(message);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Message message = Message.obtain();
        message.what = 0;
        // valueOf turns a null exception message into "null", so the callback always gets a
        // String.
        message.obj = String.valueOf(e.getMessage());
        handler.sendMessage(message);
    }

    public void uploadFile(File photoFile, String url, Map<String, String> data, HttpCallback callback){
        this.callback = callback;
        String auth = buildAuthHeader();
        MultipartBody.Builder uploadBuilder = new MultipartBody.Builder();
        if(photoFile!=null)
            uploadBuilder.addFormDataPart("photo",photoFile.getAbsolutePath() ,RequestBody.create(MediaType.parse("image/png"), photoFile));
        if(data!=null)
        {
            for(Map.Entry<String,String> item : data.entrySet()){
                uploadBuilder.addFormDataPart(item.getKey(),item.getValue());
            }
        }
        MultipartBody uploadRequestBody = uploadBuilder
                .setType(MultipartBody.FORM)
                .build();
        request = new Request.Builder()
                .url(serverUrl(url))
                .header("Authorization",auth)
                .post(uploadRequestBody)
                .build();
        client.newCall(request).enqueue(this);
    }

    /**
     * Appends the query straight onto url, so url must not already hold one; pairs are
     * percent-encoded and each ends in "&": {car_id: "A 1"} gives "?car_id=A%201&". Null data adds
     * nothing, and an empty map adds a lone "?".
     */
    public Request getJson(String url, Map<String,String> data, boolean hasAuth, HttpCallback callback){
        String params = "";
        if(data!=null){
            StringBuilder paramsBuilder = new StringBuilder("?");
            for(Map.Entry<String,String> item:data.entrySet()){
                paramsBuilder.append(Uri.encode(item.getKey())+"="+Uri.encode(item.getValue())+"&");
            }
            params = paramsBuilder.toString();
        }
        this.callback = callback;
        Request.Builder reqBuilder = new Request
                .Builder()
                .url(serverUrl(url+params))
                .tag("");
        if(hasAuth)
            request = reqBuilder.header("Authorization", buildAuthHeader()).build();
        else
            request = reqBuilder.header("content-type", "application/json").addHeader("Accept", "application/json").build();
        client.newCall(request).enqueue(this);
        return request;
    }
}
