/*
 * Wraps the app's HTTP calls behind one lazily created instance. It covers register, login and
 * logout, device reset, backup upload and download, firmware version lookup, and firmware
 * download, storage and removal. Most calls build a LinkedHashMap payload and let
 * RequestBodyManagerSY wrap it in a header/payload JSON body, with or without the stored token.
 * They enqueue it through RetrofitManager's service and report to a ResultCallBack via onSuccess
 * or onError. Login writes the token and uid to SpData, where later calls read the token back.
 * getBaidu and convertUrlToByte block the calling thread, and the file helpers share the directory
 * that getFilePath builds.
 */
package com.dradafen.radar.iot.http;

import android.util.Log;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.FileUtil;
import com.dradafen.radar.common.GsonUtils;
import com.dradafen.radar.common.MD5;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.OnProgressListener;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.http.bean.Version;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.manager.UserManager;
import com.telink.ble.mesh.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpManagerSY {


    /**
     * volatile makes the instance written inside the lock visible to threads that read it without
     * locking in getInstance.
     */
    private volatile static HttpManagerSY instance;

    public static HttpManagerSY getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two racing threads from each building one.
        if (null == instance) {
            synchronized (HttpManagerSY.class) {
                if (null == instance) {
                    instance = new HttpManagerSY();
                }
            }
        }
        return instance;
    }

    private HttpManagerSY() {
    }

    private static final String TAG = "HttpManager";

    /**
     * 测试百度网络是否连接
     */
    public boolean getBaidu() {
        // execute() runs the request on the calling thread and waits for it. Any status other than
        // 200, or an IOException, gives false.
        Call<String> call = RetrofitManager.getInstance().getService().getBaidu();
        try {
            Response<String> body = call.execute();
            int code = body.code();
            return code == 200;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 注册用户
     */
    public void userRegister(String name, String password, final ResultCallBack callBack) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("userPhone", name);
        linkedHashMap.put("password", MD5.MD5Encode(password));
        // No token is passed, so the request header carries only the timestamp and nonce.
        Call<String> call = RetrofitManager.getInstance().getService().userRegister(RequestBodyManagerSY.getRequestMapBody(linkedHashMap, null));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable error, String data, String message) {
                if (error == null) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(data, message);
                }
            }
        });
    }


    /**
     * 用户登录
     *
     * @param account  用户名
     * @param password 密码
     */
    public void userLogin(final String account, String password, String agentCode, final ResultCallBack callBack) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("username", account);
        // Unlike userRegister, the MD5 text is lowercased before sending.
        linkedHashMap.put("password", MD5.MD5Encode(password).toLowerCase());
        linkedHashMap.put("agentCode", agentCode);
        Call<String> call = RetrofitManager.getInstance().getService().userLogin(RequestBodyManagerSY.getRequestMapBody(linkedHashMap, null));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable error, String data, String message) {
                if (error == null) {
                    try {
                        // 登录成功保存信息
                        JSONObject object = new JSONObject(data);
                        // data must be a JSON object with an int uid and a string token. If either
                        // is missing, the exception is only logged and onSuccess is still called
                        // below.
                        int uid = object.getInt("uid");
                        String token = object.getString("token");
                        SpData.getInstance().setToken(token);
                        SpData.getInstance().setUid(uid);
                         // The inner try keeps a failed file write from skipping setLoginData. The
                         // token is removed first, so the file written under "ttttt" holds only
                         // the remaining fields.
                         try {
                             object.remove("token");
                             FileUtil.writeLinesToRadarDirectory(App.getApp(), "ttttt", new String[]{object.toString()});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        UserManager.getInstance().setLoginData(account, token, uid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(data, message);
                }
            }
        });
    }

    /**
     * 登出
     */
    public void userLogout(final ResultCallBack callBack) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        // Empty payload; the stored token travels only in the header.
        Call<String> call = RetrofitManager.getInstance().getService().userLogout(RequestBodyManagerSY.getRequestMapBody(linkedHashMap, SpData.getInstance().getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable error, String data, String message) {
                if (error == null) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(data, message);
                }
            }
        });
    }

    /**
     * 重置设备
     */
    public void resetGateway(int deviceId, final ResultCallBack callBack) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("deviceId", deviceId);
        // resetGateway sends only deviceId and no token.
        Call<String> call = RetrofitManager.getInstance().getService().resetGateway(RequestBodyManagerSY.getRequestMapBody(linkedHashMap, null));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable error, String data, String message) {
                if (error == null) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(data, message);
                }
            }
        });
    }

    /**
     * 上传备份
     */
    public void updateBackup(File file, final ResultCallBack callBack) {
        // The file is sent as text/plain under the part name backUpFile with the fixed file name
        // a.txt, whatever its real name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("text/plain"), file);
        // The request part is the usual header/payload envelope with an empty payload; it carries
        // the token for this multipart call.
        RequestBody filename = RequestBodyManagerSY.getRequestMapBody(new LinkedHashMap<>(), SpData.getInstance().getToken());
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("request", "", filename)
                .addFormDataPart("backUpFile", "a.txt", requestFile)
                .build();
        Call<String> call = RetrofitManager.getInstance().getService().updateBackup(body);
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable error, String data, String message) {
                if (error == null) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(data, message);
                }
            }
        });
    }

    /**
     * 获取备份名字
     */
    public void getBackupName(final ResultCallBack callBack) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        Call<String> call = RetrofitManager.getInstance().getService().getBackupName(RequestBodyManagerSY.getRequestMapBody(linkedHashMap, SpData.getInstance().getToken()));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable error, String data, String message) {
                if (error == null) {
                    try {
                        JSONObject object = new JSONObject(data);
                        // A reply without a filename field is reported through onError with the
                        // original data and message.
                        String filename = object.getString("filename");
                        callBack.onSuccess(filename);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onError(data, message);
                    }
                } else {
                    callBack.onError(data, message);
                }
            }
        });
    }

    /**
     * 下载备份文件
     */
    public void downloadBackup(String name, final ResultCallBack callBack) {
        // Uses a plain Retrofit Callback on the raw body and maps outcomes to this package's Error
        // entries: no body gives ERROR_119, a read failure ERROR_120, and a transport failure
        // ERROR_100.
        Call<ResponseBody> responseBodyCall = RetrofitManager.getInstance().getService().downloadBackup(name);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        callBack.onError(Error.ERROR_119.getCodeStr(), Error.ERROR_119.getHint());
                    } else {
                        // string() reads the whole backup into memory as text before handing it
                        // over.
                        callBack.onSuccess(response.body().string());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onError(Error.ERROR_120.getCodeStr(), Error.ERROR_120.getHint());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onError(Error.ERROR_100.getCodeStr(), Error.ERROR_100.getHint());
            }
        });
    }

    /**
     * 获取设备最新升级信息
     */
    public void getOTAVersion(final ResultCallBack callBack) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();

        RetrofitManager.getInstance().getService().getOTAVersion(RequestBodyManagerSY.getRequestMapBody(linkedHashMap, SpData.getInstance().getToken())).
                enqueue(new RequestCallback() {
                    @Override
                    public void callback(Throwable error, String data, String message) {
                        try {
                            if (error == null) {
                                JSONObject object = new JSONObject(data);
                                // The version field is itself JSON text, which Gson parses a
                                // second time into Version. Any parse failure goes to onError with
                                // the original data and message.
                                String version = object.getString("version");
                                final Version v = GsonUtils.getGson().fromJson(version, Version.class);
                                callBack.onSuccess(v);
                            } else {
                                callBack.onError(data, message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.onError(data, message);
                        }
                    }
                });
    }

    /**
     * 获取设备最新升级信息
     */
    public void getOTAVersion(final String pid, final ResultCallBack callBack) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("pid", pid);
        RetrofitManager.getInstance().getService().getOTAVersion(RequestBodyManagerSY.getRequestMapBody(linkedHashMap, SpData.getInstance().getToken())).
                enqueue(new RequestCallback() {
                    @Override
                    public void callback(Throwable error, String data, String message) {
                        try {
                            if (error == null) {
                                JSONObject object = new JSONObject(data);
                                String version = object.getString("version");
                                final Version v = GsonUtils.getGson().fromJson(version, Version.class);
                                // When the returned version belongs to another pid, only a toast
                                // is shown and the callback gets neither onSuccess nor onError. A
                                // null Version is passed on to onSuccess.
                                if (v != null && !pid.equals(v.getPid())) {
                                    ToastUtils.show(App.getApp().getString(R.string.key_1200));
                                } else {
                                    callBack.onSuccess(v);
                                }
                            } else {
                                callBack.onError(data, message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.onError(data, message);
                        }
                    }
                });
    }

    /**
     * 下载升级文件
     */
    public void downloadOTA(final String url, final ResultCallBack callBack) {
        Call<ResponseBody> responseBodyCall = RetrofitManager.getInstance().getService().downloadOTA(url);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                BufferedInputStream bis = null;
                FileOutputStream out = null;
                try {
                    ResponseBody body = response.body();
                    // The body is streamed in 8 KB chunks to the path that AppHelper.getOtaPath
                    // derives from the url, so at most one buffer is held in memory.
                    long contentLength = body.contentLength();
                    bis = new BufferedInputStream(body.byteStream());
                    File file = new File(AppHelper.getOtaPath(url));
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int len = 0;
                    long currentLength = 0;
                    while ((len = bis.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        out.flush();
                        currentLength += len;
                        long progress = 100L * currentLength / contentLength;
                    }
                    bis.close();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    closeQuietly(bis);
                    closeQuietly(out);
                    callBack.onError(Error.ERROR_120.getCodeStr(), Error.ERROR_120.getHint());
                    return;
                }
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onError(com.dradafen.radar.common.Error.ERROR_100.getCodeStr(), Error.ERROR_100.getHint());
            }
        });
    }


    /**
     * 获取文件的路径
     */
    public String getFilePath(String name) {

        // Files live in the app's external files directory. The directory is created if absent,
        // but the file itself is not.
        String path = App.getApp().getExternalFilesDir(null) + "";
        String filePath = path + "/" + name;
        try {

            File file = new File(path);

            if (!file.exists()) {
                file.mkdirs();// 这个方法是用来创建文件夹的，注意这里，不是创建文件
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filePath;
    }

    /**
     * Lets getOTAUrl add a slash only when the base lacks one.
     */
    private boolean isUrlEndWith(String str) {
        return str.endsWith("/");
    }

    /**
     * Accepts null for streams that were never opened and swallows IOException from close, so
     * cleanup never replaces the earlier failure.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }


    /**
     * OTA升级文件地址
     *
     * @param str
     * @return 系统URl HTTP_URL + "/garageLight/version/getVersionFile/" + str;
     */
    public String getOTAUrl(String str) {
        String url = AppHelper.getHttpURL();
        // For example, base "h/api" gives "h/api/garageLight/version/getVersionFile/v1", and
        // "h/api/" gives the same without a doubled slash.
        url = url + (isUrlEndWith(url) ? "" : "/") + "garageLight/version/getVersionFile/" + str;
        Log.d(TAG, "getOTAUrl() called with: str = [" + url + "]");

        return url;
    }

    /**
     * 下载OTA升级文件
     */
    public byte[] convertUrlToByte(String name, OnProgressListener listener) {
        byte[] temp = null;
        InputStream in = null;
        FileOutputStream fos = null;
        FileInputStream fin = null;
        try {

            String filePath = getFilePath(name);

            // Blocking URLConnection download on the calling thread. It both saves the file under
            // getFilePath(name) and returns its bytes.
            URL url = new URL(getOTAUrl(name));
            URLConnection conn = url.openConnection();
            conn.connect();
            in = conn.getInputStream();
            int contentLength = conn.getContentLength();
            // A missing or zero Content-Length counts as failure, since both the buffer size and
            // the percentage depend on it.
            if (contentLength <= 0) {
                throw new RuntimeException(App.getApp().getString(R.string.key_1201));
            }
            if (in == null) {
                throw new RuntimeException("stream is null");
            }
            fos = new FileOutputStream(filePath);  //文件输出流

            // The buffer is sized to the whole content, but each read may fill only part of it, so
            // only the first i bytes are written each round.
            temp = new byte[contentLength];
            int i = in.read(temp);  // 从下载的内容中读取一段到缓冲区

            int bytereadTatol = 0;// 已下载的字节数

            while (i != -1) {

                fos.write(temp, 0, i);

                bytereadTatol += i;

                if (listener != null) {
                    // Progress is bytes so far over Content-Length; for example, 500 of 2000 bytes
                    // reports 25.
                    listener.onProgress((int) (bytereadTatol * 100.0 / contentLength));
                }

                i = in.read(temp);
            }

            in.close();  // 关闭输入流
            fos.close(); // 关闭输出流

            // The saved file is read back from disk. The array is sized from available(), which
            // for a local file is its remaining length.
            fin = new FileInputStream(filePath);//开始字节输入流获取文件的字节
            temp = new byte[fin.available()]; // 生成这个文件大小的 字节 数组  作为buffer
            int j = fin.read(temp);  // 读取内容放入缓冲区 字节 数组中

            int filereadTatol = 0;

            while (j != -1) { // 等于-1 说明已读到文件末尾

                filereadTatol += j;
                j = fin.read(temp);
            }

            fin.close();//  关闭输入流
            // Only a non-empty read returns here. Any exception sets temp to null, and the finally
            // block closes all three streams on every path.
            if (filereadTatol > 0) {
                return temp;
            }

        } catch (Exception e) {
            LogUtil.e(TAG,"error: "+ e.getMessage(),e);
            temp = null;
        } finally {
            closeQuietly(in);
            closeQuietly(fos);
            closeQuietly(fin);
        }
        return temp;
    }

    /**
     * 获取本地OTA文件
     */
    public byte[] getFirmware(String name) {
        // Reads a firmware file that convertUrlToByte saved earlier under the same name. A missing
        // file throws inside the try and yields null.
        String filePath = getFilePath(name);
        byte[] temp = null;
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(filePath);//开始字节输入流获取文件的字节
            temp = new byte[fin.available()]; // 生成这个文件大小的 字节 数组  作为buffer
            int j = fin.read(temp);  // 读取内容放入缓冲区 字节 数组中

            int filereadTatol = 0;

            while (j != -1) { // 等于-1 说明已读到文件末尾

                filereadTatol += j;
                j = fin.read(temp);
            }

            fin.close();//  关闭输入流
            if (filereadTatol > 0) {
                return temp;
            }
        } catch (Exception e) {
            e.printStackTrace();
            temp = null;
        } finally {
            closeQuietly(fin);
        }
        return temp;
    }

    /**
     * 删除本地OTA升级文件
     */
    public void deleteFirmware(String name) {
        String path = getFilePath(name);
        File file = new File(path);
        try {
            // delete() returns false instead of throwing when the file does not exist, so the
            // result is only logged.
            boolean delete = file.delete();
            Log.d(TAG, "deleteFirmware() called with: versionName = [" + name + "] result= " + delete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearAllFirmware() {
        // Passes the directory that getFilePath uses to FileUtil.delFiles and shows the count it
        // returns in a toast.
        String path = App.getApp().getExternalFilesDir(null) + "";
        int delFiles = FileUtil.delFiles(path);
        String str = App.getApp().getString(R.string.key_1203, delFiles);
        ToastUtils.show(str);
    }
}
