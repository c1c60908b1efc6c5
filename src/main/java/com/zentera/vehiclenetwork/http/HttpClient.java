package com.zentera.vehiclenetwork.http;

import android.os.Handler;
import android.os.Message;

import b.aa;
import b.ab;
import b.e;
import b.f;
import b.n;
import b.u;
import b.v;
import b.w;
import b.z;

import com.google.gson.Gson;
import com.zentera.vehiclenetwork.carmonitor.UserSession;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class HttpClient implements f {
    public static final u JSON_TYPE
            = u.a("application/json; charset=utf-8");
    w client = new w();
    z request;
    HttpCallback callback;
    // Delivers response bodies on the handler's thread: what 1 = HTTP 200, anything else = failure
    Handler handler = new Handler(new Handler.Callback() {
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
        String credientials = n.a(token,UserSession.getMobile());
        return credientials;
    }

    public z postJson(String url, Map<String, String> data, boolean hasAuth, HttpCallback callback){
        this.callback = callback;
        String paramJson = new Gson().toJson(data);
        z.a_2 uploadBuilder = new z
                .a_2()
                .a(url)
                .a((Object) "");
        uploadBuilder.a(aa.a(JSON_TYPE,paramJson));
        if(hasAuth)
            request = uploadBuilder.a("Authorization", buildAuthHeader()).a();
        else
            request = uploadBuilder.a("content-type", "application/json").b("Accept", "application/json").a();
        client.a(request).a(this);
        return request;
    }

    @Override
    public void a(e call, ab response) throws IOException {
        if(response.b()==200) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = response.e().e();
            handler.sendMessage(message);
        }else{
            Message message = Message.obtain();
            message.what = 0;
            message.obj = response.e().e();
            handler.sendMessage(message);
        }
    }

    @Override
    public void a(e call, IOException e) {

    }

    public void uploadFile(File photoFile, String url, Map<String, String> data, HttpCallback callback){
        this.callback = callback;
        String auth = buildAuthHeader();
        v.a_2 uploadBuilder = new v.a_2();
        if(photoFile!=null)
            uploadBuilder.a("photo",photoFile.getAbsolutePath() ,aa.a(u.a("image/png"), photoFile));
        if(data!=null)
        {
            for(Map.Entry<String,String> item : data.entrySet()){
                uploadBuilder.a(item.getKey(),item.getValue());
            }
        }
        v uploadRequestBody = uploadBuilder
                .a(v.e)
                .a();
        request = new z.a_2()
                .a(url)
                .a("Authorization",auth)
                .a(uploadRequestBody)
                .a();
        client.a(request).a(this);
    }

    public z getJson(String url, Map<String,String> data, boolean hasAuth, HttpCallback callback){
        String params = "";
        if(data!=null){
            StringBuilder paramsBuilder = new StringBuilder("?");
            for(Map.Entry<String,String> item:data.entrySet()){
                paramsBuilder.append(item.getKey()+"="+item.getValue()+"&");
            }
            params = paramsBuilder.toString();
        }
        this.callback = callback;
        z.a_2 reqBuilder = new z
                .a_2()
                .a(url+params)
                .a((Object) "");
        if(hasAuth)
            request = reqBuilder.a("Authorization", buildAuthHeader()).a();
        else
            request = reqBuilder.a("content-type", "application/json").b("Accept", "application/json").a();
        client.a(request).a(this);
        return request;
    }
}
