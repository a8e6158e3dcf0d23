/*
 * Compresses one image, then uploads it with business type and description text parts as a single
 * part named file. setCompressFile stores the compressed file and calls goHttp. getObservable then
 * builds the call from that stored file, so that step must finish first.
 */
package com.norvelin.api.upload;

import android.content.Context;

import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.compress.compressor.ImageCompressor;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.request.BaseRequest;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SingleImageUploadRequest extends BaseRequest {

    /**
     * Null until a compression succeeds; though public, within this code it is set only through
     * the private setter from onNext.
     */
    public File imageFile;
    /**
     * Empty strings by default, sent as empty text parts when not set.
     */
    private String businessType = "";
    private String description = "";
    private Context context;

    /**
     * Same setup as the other upload requests: no cache and the method string upload.
     */
    public SingleImageUploadRequest(Context context) {
        setCache(false);
        setMothed("upload");
        this.context = context;
    }


    private void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 执行压缩，回调在主线程
     *
     * @param file 需要压缩上传的文件
     * @param listener 压缩完成的监听器
     */
    public void setCompressFile(File file, final CompressListener listener) {
        listener.compressStart();
        // On failure imageFile keeps its previous value, so a later getObservable would upload
        // that earlier file, or meet null if there was none.
        ImageCompressor.getDefault(context)
                .compressToFileAsObservable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("图片压缩出现异常");
                        listener.compressError();
                    }

                    @Override
                    public void onNext(File file) {
                        // Stored before goHttp so the listener can start the request right away.
                        setImageFile(file);
                        listener.goHttp();

                    }
                });
    }


    /**
     * api接口
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        UploadService service = retrofit.create(UploadService.class);
        RequestBody typePlain = RequestBody.create(MediaType.parse("text/plain"), businessType);

        RequestBody descriptionPlain = RequestBody.create(MediaType.parse("text/plain"), description);

        RequestBody image = RequestBody.create(MediaType.parse("image/jpeg"), imageFile);

        // The image body is wrapped in the library's progress body; the listener given here has an
        // empty onProgress, so progress values are dropped.
        return service.uploadImage(typePlain, descriptionPlain, MultipartBody.Part.createFormData("file",
                imageFile.getName(), new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload.ProgressRequestBody(image,
                        new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload.UploadProgressListener() {
                    @Override
                    public void onProgress(long progress, long max) {

                    }
                })));
    }


}
