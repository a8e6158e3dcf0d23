/*
 * Retrofit endpoints for image upload. Two overloads post to file/batchUpload, one as annotated
 * multipart parts and one as a prebuilt body, and one method posts a single part to file/upload.
 */
package com.norvelin.api.upload;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * api接口
 */
public interface UploadService {


    /**
     * 上传多张图片
     *
     * @param businessType 图片类型
     * @param description  描述
     * @param fileMap
     * @return
     */
    @Multipart
    @POST("file/batchUpload")
    Observable<String> uploadImages(@Part("businessType") RequestBody businessType,
                                    @Part("description") RequestBody description,
                                    @PartMap Map<String, RequestBody> fileMap);

    @POST("file/batchUpload")
    Observable<String> uploadImages(@Body MultipartBody requestBody);


    /**
     * 上传单张图片
     *
     * @param businessType 图片类型
     * @param description  描述
     * @param file
     * @return
     */
    @Multipart
    @POST("file/upload")
    Observable<String> uploadImage(@Part("businessType") RequestBody businessType,
                                   @Part("description") RequestBody description,
                                   @Part MultipartBody.Part file);


}
