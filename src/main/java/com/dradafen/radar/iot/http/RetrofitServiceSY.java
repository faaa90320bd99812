package com.dradafen.radar.iot.http;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * The app server's HTTP interface. Paths are relative to the base URL (AppHelper.getHttpURL()).
 * JSON requests carry {header:{timeStamp, nonce, token}, payload} (RequestBodyManagerSY); JSON
 * answers carry a payload object that RequestCallback reads.
 */
public interface RetrofitServiceSY {

    /**
     * Connectivity probe: only the HTTP status is read.
     */
    @GET("garageLight/ping")
    Call<String> getBaidu();

    @POST("garageLight/user/register")
    Call<String> userRegister(@Body RequestBody body);

    @POST("garageLight/user/login")
    Call<String> userLogin(@Body RequestBody body);

    @POST("garageLight/user/logout")
    Call<String> userLogout(@Body RequestBody body);

    @POST("garageLight/device/resetGateway")
    Call<String> resetGateway(@Body RequestBody body);

    /**
     * Multipart form: "request" (the JSON with the token) and "backUpFile" (the backup).
     */
    @POST("garageLight/backup/upload")
    Call<String> updateBackup(@Body MultipartBody body);

    @POST("garageLight/backup/getName")
    Call<String> getBackupName(@Body RequestBody body);

    @GET("garageLight/backup/download/{name}")
    Call<ResponseBody> downloadBackup(@Path("name") String name);

    /**
     * Latest firmware version, for the product id in the payload ("pid") when one is given.
     */
    @POST("garageLight/version/getVersion")
    Call<String> getOTAVersion(@Body RequestBody body);

    @GET
    Call<ResponseBody> downloadOTA(@Url String url);
}
